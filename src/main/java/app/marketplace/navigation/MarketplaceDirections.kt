/*
 * Builds NavDirections for three marketplace destinations: the alert dialog, passed straight to
 * OpenAlertDialogDirections, and the consent and browser fragments, whose data classes pair an
 * action resource id with an arguments Bundle built from their fields.
 */
package app.marketplace.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class MarketplaceDirections {

    /**
     * The factory functions only wrap their parameters; the defaults leave the negative button
     * label null and both flags false.
     */
    companion object {

        // Delegates to the alert dialog directions
        fun marketplaceDirections(
            title: String?,
            message: String,
            buttonPositiveAction: String,
            positiveActionUrl: String,
            buttonNegativeAction: String? = null,
            isModal: Boolean = false
        ): NavDirections = OpenAlertDialogDirections.marketplaceDirections(
            title,
            message,
            buttonPositiveAction,
            positiveActionUrl,
            buttonNegativeAction,
            isModal
        )

        // Specific to marketplace feature
        fun consentDirections(url: String, openApp: Boolean = false): NavDirections =
            OpenMarketplaceConsentFragment(url, openApp)

        /**
         * destinationDomain defaults to null, and that null is still written into the bundle
         * rather than left out.
         */
        fun browserDirections(url: String, destinationDomain: String? = null): NavDirections =
            OpenMarketplaceBrowserFragment(url, destinationDomain)
    }

    data class OpenMarketplaceConsentFragment(
        val url: String,
        val openApp: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.openMarketplaceConsentFragment
        /**
         * Each read of arguments builds a new Bundle, so changing a returned bundle does not
         * affect the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // Argument keys come from DSADF.dsadg calls, run again each time the bundle is
                // built.
                putString(DSADF.dsadg("", ""), url)
                putBoolean(DSADF.dsadg("", ""), openApp)
            }
    }

    data class OpenMarketplaceBrowserFragment(
        val url: String,
        val destinationDomain: String? = null
    ) : NavDirections {
        override val actionId = R.id.openMarketplaceBrowserFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(DSADF.dsadg("", ""), url)
                putString(DSADF.dsadg("", ""), destinationDomain)
            }
    }
}
