/*
 * Describes the move to the CPA edit-settings screen. Factory.openCpaEditSettings wraps the
 * profile name in an OpenCpaEditSettingsFragment, and the navigation library reads its actionId
 * and arguments from it.
 */
package app.nav.cpa

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class CpaNavigation {

    data class OpenCpaEditSettingsFragment(
        val profileName: String
    ): NavDirections {
        override val actionId: Int get() = R.id.openCpaEditSettingsFragment

        /**
         * A new Bundle is built on each read, with the profile name stored under the key from
         * DSADF.dsadg.
         */
        override val arguments: Bundle get()  = Bundle().apply {
            putString(DSADF.dsadg("", ""), profileName)
        }
    }

    companion object Factory {
        fun openCpaEditSettings(profileName: String): NavDirections =
            OpenCpaEditSettingsFragment(profileName)
    }
}
