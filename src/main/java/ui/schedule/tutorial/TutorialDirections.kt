/*
 * Gathers the schedule tutorial's navigation actions, each of which forwards directly to
 * ScheduleDirections.
 */
package ui.schedule.tutorial

import androidx.navigation.NavDirections
import app.dialog.navigation.ScheduleDirections

class TutorialDirections {
    companion object Factory  {
        /**
         * Both dialog builders take the same arguments in the same order; note defaults to null
         * and isCallCenter to false, so callers may pass only phone, title, message and button.
         */
        fun buildCallCenterDirections(
            phone: String?,
            title: String,
            message: String,
            button: String,
            note: String? = null,
            isCallCenter: Boolean = false
        ): NavDirections = ScheduleDirections.openAlertDialog(phone, title, message, button, note, isCallCenter)

        /**
         * Differs from the first builder only in calling openAlertDialogDetails.
         */
        fun buildCallCenterAltDirections(
            phone: String?,
            title: String,
            message: String,
            button: String,
            note: String? = null,
            isCallCenter: Boolean = false
        ): NavDirections = ScheduleDirections.openAlertDialogDetails(phone, title, message, button, note, isCallCenter)

        fun buildDefaultDirections(): NavDirections = ScheduleDirections.openScheduleTutorialFragment()
    }
}
