/*
 * Starts the login flow on a LoginActivity after a biometric prompt succeeds. The callback hands
 * control to handleAuthResult, a companion function that takes the activity as a parameter and so
 * can run without a callback instance. With a network connection it sets socialProvider, shows a
 * loader fragment, resets the email field, enters the loading state and checks the app version.
 * Without a connection it shows a connection error banner at the bottom, with texts looked up
 * through StringUtils.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.biometric.BiometricPrompt
import app.dialog.DialogHelper
import app.ui.base.LoginLoaderFragment
import app.util.NetworkHelper
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

class BiometricAuthCallback(private val activity: LoginActivity) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // handleAuthResult shows fragments and changes views, which belongs on the UI thread, so
        // the call is posted through runOnUiThread.
        activity.runOnUiThread { handleAuthResult(activity) }
    }

    companion object {
        fun handleAuthResult(activity: LoginActivity) {
            if (NetworkHelper.isNetworkAvailable(FcaApplication.context)) {
                activity.socialProvider = DSADF.dsadg("", "")
                activity.showFragment(
                    LoginLoaderFragment.newInstance(),
                    R.id.loader_container,
                    clearBackStack = true,
                    addToBackStack = false
                )
                activity.resetEmailField()
                activity.startLoadingState()
                activity.checkAppVersion()
            } else {
                DialogHelper.showBanner(
                    activity.supportFragmentManager,
                    BannerType.ERROR_CONNECTION,
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                    position = BannerPosition.BOTTOM
                )
            }
        }
    }
}
