/*
 * Collects navigation factories for the EV schedule screens: an action to the detail fragment that
 * takes no arguments, an alias for that action, and a pass-through to
 * OpenAlertDialogDirections.openAlertDialog that uses the same parameters and defaults as the
 * detail directions.
 */
package app.brimeno.charge.overview

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections
import com.fca.myconnect.iap.R

class BrimenoEvScheduleDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries no arguments, so the destination receives an empty
         * bundle.
         */
        fun goToEvScheduleDetail(): NavDirections = ActionOnlyNavDirections(R.id.goToBPEvScheduleDetailFragment)

        /** To the charge schedule's detail screen. */
        fun actionDestBrimenoCharge(): NavDirections = goToEvScheduleDetail()

        fun openEvSchedule(
            type: String?,
            immediate: String,
            recurring: String,
            source: String,
            actionId: String? = null,
            isEditing: Boolean = false
        ): NavDirections = OpenAlertDialogDirections.openAlertDialog(type, immediate, recurring, source, actionId, isEditing)
    }
}
