package app.marketplace.navigation

import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections

/**
 * Provides navigation directions for the marketplace alert dialog.
 */
class MarketplaceConsentActions {

    companion object {


        /**
         * Creates navigation actions for a marketplace alert dialog.
         *
         * @param title The title of the dialog to display
         * @param message The message content to display in the dialog
         * @param positiveAction Label for the confirmation button
         * @param url The URL for the confirmation action
         * @param negativeAction Optional custom label for the cancel button
         * @param shouldFinish Passed to the dialog as its modal flag
         * @return Navigation action for the dialog
         */
        fun marketplaceDirections(
            title: String?,
            message: String,
            positiveAction: String,
            url: String,
            negativeAction: String? = null,
            shouldFinish: Boolean = false
        ): NavDirections = OpenAlertDialogDirections.marketplaceDirections(
            title = title,
            message = message,
            buttonPositiveAction = positiveAction,
            positiveActionUrl = url,
            buttonNegativeAction = negativeAction,
            isModal = shouldFinish
        )
    }
}
