/*
 * Supplies navigation actions from AlertDialogDirections: create forwards phone, email, web URL
 * and button flag unchanged to openAlertDialog, with webUrl defaulting to null and showButtons to
 * false, while createDefault takes no input and returns the openScheduleTutorial action.
 */
package app.poi.detail

import androidx.navigation.NavDirections
import app.dialog.navigation.AlertDialogDirections

class VisitDirectionsFactory {
    companion object {
        fun create(
            phoneNumber: String?,
            phoneNumberClickable: String,
            email: String,
            emailClickable: String,
            webUrl: String? = null,
            showButtons: Boolean = false
        ): NavDirections {
            return AlertDialogDirections.openAlertDialog(
                phoneNumber,
                phoneNumberClickable,
                email,
                emailClickable,
                webUrl,
                showButtons
            )
        }

        fun createDefault(): NavDirections {
            return AlertDialogDirections.openScheduleTutorial()
        }
    }
}
