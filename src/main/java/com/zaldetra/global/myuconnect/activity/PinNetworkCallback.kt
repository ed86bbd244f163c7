/*
 * Reacts to network changes on the PIN screen. When a network becomes available, the bottom
 * connection-error banner is hidden. When it is lost, PinConnectionErrorFragment is shown in the
 * pin_connection_error container if that view exists, and otherwise a bottom connection-error
 * banner is shown with text read through StringUtils. Exceptions in both callbacks are logged and
 * not rethrown.
 */
package com.zaldetra.global.myuconnect.activity

import android.net.ConnectivityManager
import android.net.Network
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import app.dialog.DialogHelper
import app.poi.detail.PinConnectionErrorFragment
import app.util.AppLog
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

class PinNetworkCallback(
    private val manager: FragmentManager,
    private val activity: PinActivity
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        try {
            DialogHelper.hideBanner(manager, BannerType.ERROR_CONNECTION, BannerPosition.BOTTOM)
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    override fun onLost(network: Network) {
        // A null lookup means the current layout has no error container, which selects the banner
        // path.
        val container: FrameLayout? = activity.findViewById(R.id.pin_connection_error)
        try {
            if (container != null) {
                activity.runOnUiThread {
                    hideLayout(container)
                }
                // containerId is set before showFragment, so that showFragment runs with the error
                // container as the current containerId.
                activity.containerId = R.id.pin_connection_error
                activity.showFragment(PinConnectionErrorFragment.create(), addToBackStack = false)
            } else {
                val title = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                val description = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                DialogHelper.showBanner(
                    manager,
                    BannerType.ERROR_CONNECTION,
                    title,
                    description,
                    BannerPosition.BOTTOM
                )
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    companion object {

        private fun hideLayout(container: FrameLayout) {
            // Makes the container visible.
            container.show()
        }
    }
}
