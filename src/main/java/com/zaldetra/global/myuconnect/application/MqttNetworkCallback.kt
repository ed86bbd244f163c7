/*
 * Whenever a network becomes available, it shows a bottom "connecting" banner on the current popup
 * host and starts an MQTT connection through the repository. It then hides the banner once that
 * connection's LiveData reports success.
 */
package com.zaldetra.global.myuconnect.application

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.Observer
import app.data.repository.Resource
import app.dialog.DialogHelper
import app.ui.base2.HomeActivity
import app.util2.lookupString
import com.zaldetra.global.myuconnect.activity.LoginActivity
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.MqttBannerKind
import com.xtn.seapsdk.DSADF

class MqttNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Nothing happens when no popup host is registered.
        val handler = FcaApplication.popupHandler ?: return
        // Login, overlay and splash screens never get the banner.
        if (handler !is LoginActivity && handler !is OverlayActivity && handler !is SplashActivity) {
            // Network callbacks can arrive off the main thread, so banner and observer work is
            // posted to the host's UI thread.
            handler.runOnUiThread { showConnectingBanner(handler) }
        }
    }

    private fun showConnectingBanner(host: HomeActivity) {
        with(host) {
            DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR_CONNECTION_MQTT, lookupString(DSADF.dsadg("", "")), null, BannerPosition.BOTTOM, MqttBannerKind.CONNECTING)
            with(FcaApplication.appRepository.connectMqtt(host)) {
                // The observer is tied to the host's lifecycle, so updates stop once that activity
                // is destroyed.
                observe(host, Observer<Resource<*>> { resource -> hideBannerWhenConnected(host, resource) })
            }
        }
    }

    private fun hideBannerWhenConnected(host: HomeActivity, resource: Resource<*>) {
        // Any other status leaves the banner showing.
        if (resource.status == Resource.Status.SUCCESS) {
            DialogHelper.hideBanner(host.supportFragmentManager, BannerType.ERROR_CONNECTION_MQTT, BannerPosition.BOTTOM)
        }
    }
}
