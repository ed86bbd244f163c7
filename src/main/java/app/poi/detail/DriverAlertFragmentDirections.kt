/*
 * Builds the navigation actions used from the driver alert screen. One leads to schedule details
 * with no arguments; the other opens an alert dialog through AlertDialogNavigation.
 */
package app.poi.detail

import androidx.navigation.NavDirections
import app.dialog.navigation.AlertDialogNavigation
import com.fca.myconnect.iap.R

class DriverAlertFragmentDirections {
    companion object {
        /**
         * This is an action-only direction, so the destination gets no arguments.
         */
        fun toScheduleV1Details(): NavDirections =
            androidx.navigation.ActionOnlyNavDirections(R.id.goToScheduleV1DetailsFragment)
        /**
         * All values pass unchanged to openAlertDialog. Radius and isSliderAlert default to null
         * and false, for dialogs without a slider.
         */
        fun toDriverAlertSettings(
            title: String?,
            message: String,
            positiveButton: String,
            negativeButton: String,
            radius: String? = null,
            isSliderAlert: Boolean = false
        ): NavDirections = AlertDialogNavigation.openAlertDialog(
            title,
            message,
            positiveButton,
            negativeButton,
            radius,
            isSliderAlert
        )
    }
}
