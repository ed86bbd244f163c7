/*
 * Builds the navigation action that opens the alert dialog, passing the phone, email, web and
 * button arguments through a companion factory in the same order.
 */
package app.poi.detail

import androidx.navigation.NavDirections
import app.dialog.navigation.AlertDialogNavigation

class AltDirectionsFactory {
    companion object {
        /**
         * Callers may omit webUrl and showButtons, which then reach openAlertDialog as null and
         * false.
         */
        fun create(
            phoneNumber: String?,
            phoneNumberClickable: String,
            email: String,
            emailClickable: String,
            webUrl: String? = null,
            showButtons: Boolean = false
        ): NavDirections {
            return AlertDialogNavigation.openAlertDialog(
                phoneNumber,
                phoneNumberClickable,
                email,
                emailClickable,
                webUrl,
                showButtons
            )
        }
    }
}
