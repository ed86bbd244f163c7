/*
 * Creates the argument-free navigation directions for the action resource openNftBrowserFragment,
 * used to open the NFT browser.
 */
package app.nav.nftbrowser

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class NftBrowserDirections {
    companion object {
        fun toNftBrowser(): NavDirections {
            return ActionOnlyNavDirections(R.id.openNftBrowserFragment)
        }
    }
}
