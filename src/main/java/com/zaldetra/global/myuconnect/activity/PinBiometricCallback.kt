/*
 * Handles the outcome of a BiometricPrompt on the PIN screen. On success the encrypted PIN is read
 * from preferences and decrypted with the prompt's cipher, or with a fixed key when there is none.
 * It is then stored on PinActivity and forwarded as a completed PIN entry. An exception on that
 * path, or a lockout error, calls DeviceAuthHelper.storeEnabled, shows an error banner and hides
 * the fingerprint button.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.biometric.BiometricPrompt

import app.cache.crypto.decrypt
import app.cache.crypto.decryptWith
import app.dialog.DialogHelper
import app.util.PreferenceStore
import app.util2.DeviceAuthHelper
import app.util2.hide
import app.util2.lookupString

import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF

class PinBiometricCallback(
    private val activity: PinActivity
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // All result handling, including the writes to activity fields, is posted to the UI
        // thread.
        activity.runOnUiThread { PinBiometricCallback.handleAuthResult(result, activity) }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Only lockout is acted on; every other error code, a user cancel included, returns with
        // no change.
        if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
            DeviceAuthHelper.storeEnabled(activity)
            activity.runOnUiThread { PinBiometricCallback.showLockoutError(activity) }
        }
    }

    companion object {

        private fun handleAuthResult(
            result: BiometricPrompt.AuthenticationResult,
            activity: PinActivity
        ) {
            try {
                val cipher = result.cryptoObject?.cipher
                val encryptedPinCode = PreferenceStore.getPreferences(activity)
                    .getString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                // Without a crypto object the stored PIN is decrypted with the fixed key
                val decryptedPinCode = if (cipher != null) {
                    // A null stored value makes either !! throw, and the catch below turns that
                    // into the same banner as a failed decryption.
                    decryptWith(cipher, encryptedPinCode!!)
                } else {
                    decrypt(DSADF.dsadg("", ""), encryptedPinCode!!)
                }
                // Both fields are set before forwardPinComplete is called, so they are already in
                // place when it runs.
                activity.resetFlow = true
                activity.enteredPin = decryptedPinCode
                PinActivity.forwardPinComplete(activity, decryptedPinCode)
            } catch (e: Exception) {
                DeviceAuthHelper.storeEnabled(activity)
                // This already runs on the UI thread, so runOnUiThread shows the banner at once.
                activity.runOnUiThread { PinBiometricCallback.showCryptoError(activity) }
            }
        }

        private fun showCryptoError(activity: PinActivity) {
            DialogHelper.showBanner(
                activity.supportFragmentManager,
                BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                lookupString(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", ""))
                )
            )
            // If the binding is unavailable, the banner still shows but the button stays visible.
            PinActivity.getBinding(activity)?.btnFingprint?.hide()
        }

        private fun showLockoutError(activity: PinActivity) {
            DialogHelper.showBanner(
                activity.supportFragmentManager,
                BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                lookupString(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", ""))
                )
            )
            PinActivity.getBinding(activity)?.btnFingprint?.hide()
        }
    }
}
