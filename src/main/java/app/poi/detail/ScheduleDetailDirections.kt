/*
 * Builds navigation directions for schedule screens: one action-only route by id, and three that
 * delegate to ScheduleDirections factories and pass their arguments through unchanged.
 */
package app.poi.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.ScheduleDirections
import com.fca.myconnect.iap.R

class ScheduleDetailDirections {
    companion object {

        /**
         * Carries only the action id, with no arguments.
         */
        fun toScheduleDetail(): NavDirections {
            return ActionOnlyNavDirections(R.id.goToScheduleV2DetailFragment)
        }

        fun toDetailWithArgs(
            appName: String?,
            en: String,
            ss: String,
            ja: String,
            vehicleType: String? = null,
            showTitle: Boolean = false
        ): NavDirections {
            return ScheduleDirections.openAlertDialog(appName, en, ss, ja, vehicleType, showTitle)
        }

        /**
         * Takes the same parameters and defaults as toDetailWithArgs, in the same order; only the
         * target factory differs.
         */
        fun toDetailWithOptions(
            appName: String?,
            en: String,
            ss: String,
            ja: String,
            vehicleType: String? = null,
            showTitle: Boolean = false
        ): NavDirections {
            return ScheduleDirections.openAlertDialogDetails(appName, en, ss, ja, vehicleType, showTitle)
        }

        fun toDefaultDetail(): NavDirections {
            return ScheduleDirections.openScheduleTutorialFragment()
        }
    }

}
