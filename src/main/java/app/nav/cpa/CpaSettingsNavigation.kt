package app.nav.cpa

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class CpaSettingsNavigation {

    companion object Factory {
        fun openCpaSettings(): NavDirections = ActionOnlyNavDirections(R.id.openCpaSettingsFragment)
    }
}
