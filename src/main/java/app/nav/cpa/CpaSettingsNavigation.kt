package app.nav.cpa

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class CpaSettingsNavigation {

    companion object Factory {
        fun openCpaSettings(): NavDirections = ActionOnlyNavDirections(R.id.openCpaSettingsFragment)

        /** This factory, as the profile screen reaches it to [build] the way to the settings. */
        val factory: Factory
            get() = this

        fun build(): NavDirections = openCpaSettings()
    }
}
