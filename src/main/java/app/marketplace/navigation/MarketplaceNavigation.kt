package app.marketplace.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * Provides navigation actions specific to marketplace features: the alert dialog,
 * the consent fragment and the browser fragment.
 */
class MarketplaceNavigation {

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

        /**
         * Creates navigation actions to the marketplace consent fragment
         * @param url The URL passed to the consent fragment
         * @param openApp The openApp flag passed to the consent fragment
         * @return Navigation action that opens the consent fragment
         */
        fun consentDirections(url: String, openApp: Boolean = false): NavDirections =
            OpenMarketplaceConsentFragment(url, openApp)

        fun browserDirections(url: String, destinationDomain: String? = null): NavDirections =
            OpenMarketplaceBrowserFragment(url, destinationDomain)
    }

    /**
     * Marketplace-specific action to open the consent fragment.
     *
     * @param url The URL passed to the consent fragment
     * @param openApp The openApp flag passed to the consent fragment
     */
    data class OpenMarketplaceConsentFragment(
        val url: String,
        val openApp: Boolean = false
    ) : NavDirections {

        // Returns the navigation action ID for opening the marketplace consent fragment
        override val actionId = R.id.openMarketplaceConsentFragment

        // Returns the arguments bundle containing the URL and openApp flag
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(DSADF.dsadg("", ""), url)
                    putBoolean(DSADF.dsadg("", ""), openApp)
                }
            }
    }

    data class OpenMarketplaceBrowserFragment(
        val url: String,
        val destinationDomain: String? = null
    ) : NavDirections {

        // Returns the navigation action ID for opening the marketplace browser fragment
        override val actionId = R.id.openMarketplaceBrowserFragment

        // Returns the arguments bundle containing the URL and destination domain
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(DSADF.dsadg("", ""), url)
                    putString(DSADF.dsadg("", ""), destinationDomain)
                }
            }
    }
}
