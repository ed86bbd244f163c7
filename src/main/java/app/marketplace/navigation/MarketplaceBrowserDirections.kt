package app.marketplace.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class MarketplaceBrowserDirections {

    companion object {

        /**
         * @return [NavDirections] to navigate to [MarketplaceBrowserFragment].
         */
        fun openBrowser(
            url: String,
            destinationDomain: String? = null
        ):
                NavDirections = OpenMarketplaceBrowserFragment(url, destinationDomain)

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

    /**
     * Attributes of the [MarketplaceBrowserFragment] route.
     *
     * @property url The [String] into [MarketplaceBrowserFragment].
     * @property destinationDomain The [String] into [MarketplaceBrowserFragment].
     */
    data class OpenMarketplaceBrowserFragment(
        val url: String,
        val destinationDomain: String? = null
    ) : NavDirections {

        /**
         * The [Int] of the declared action.
         */
        override val actionId: Int = R.id.openMarketplaceBrowserFragment

        /**
         * The [Bundle] information to be passed between actions.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(DSADF.dsadg("", ""), url)
                putString(DSADF.dsadg("", ""), destinationDomain)
            }
    }
}
