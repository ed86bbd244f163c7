package app.marketplace.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections
import com.fca.myconnect.iap.R

class MarketplaceFragmentDirections {

    companion object {

        /**
         * @return [NavDirections] to navigate [MarketplaceFragment] to [MarketplaceProductsFragment].
         */
        fun openMarketplaceProducts(): NavDirections =
            ActionOnlyNavDirections(R.id.openMarketplaceProductsFragment)

        /**
         * @return [NavDirections] to navigate [MarketplaceFragment] to the partner marketplace products.
         */
        fun openPartnerMarketplaceProducts(): NavDirections =
            ActionOnlyNavDirections(R.id.openXevoMarketplaceProductsFragment)

        /**
         * @return [NavDirections] to navigate [MarketplaceFragment] to the marketplace consent.
         */
        fun openMarketplaceConsent(): NavDirections =
            ActionOnlyNavDirections(R.id.openMarketplaceConsentEngieFragment)

        /**
         * Builds the directions to the alert dialog.
         * @param backgroundImageUrl Optional, `null` by default.
         * @param cancellationAllowed `false` by default.
         */
        fun buildDirections(
            title: String?,
            confirmButtonName: String,
            cancelButtonName: String,
            primaryAlertDialogClientInterface: String,
            backgroundImageUrl: String? = null,
            cancellationAllowed: Boolean = false
        ): NavDirections =
            OpenAlertDialogDirections.Companion.openAlertDialog(
                title,
                confirmButtonName,
                cancelButtonName,
                primaryAlertDialogClientInterface,
                backgroundImageUrl,
                cancellationAllowed
            )
    }
}
