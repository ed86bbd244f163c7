package app.poi.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import app.cache.crypto.createCipher
import app.cache.crypto.encrypt
import app.cache.crypto.encryptWith
import app.network.request.ServiceSchedulerApi
import app.ui.base.BaseLoginFragment
import app.util.PreferenceStore
import app.util2.hasSeenTutorial
import app.util2.lookupString
import app.util2.removeFlag
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.concurrent.Executors

class EnableBiometricFragment : BaseLoginFragment() {

    /**
     * Holds the PIN that PinActivity returns under request code 105. onActivityResult sets it, and
     * the biometric callback later reads it to encrypt and store it, so it must be set before the
     * prompt succeeds.
     */
    var pinCode: String? = null

    /**
     * Read once from the host activity on first access and fixed for the fragment's life. It
     * selects which of the two screen variants onViewCreated builds: one for turning the feature
     * off, one for turning it on.
     */
    private val biometricEnabled: Boolean by lazy {
        hostActivity.hasSeenTutorial()
    }

    /**
     * Casts the host on first use. The title, loader and finish calls all go through this
     * property, so the fragment works only inside an OverlayActivity.
     */
    private val overlayActivity: OverlayActivity by lazy {
        hostActivity as OverlayActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enable_fingerprint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title text depends on biometricEnabled and passes through
        // StringUtils.getStringfromJson before it is set on the overlay.
        val title = if (biometricEnabled) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
        overlayActivity.setOverlayTitle(StringUtils.getStringfromJson(title))

        val dismissBtn = view.findViewById<LocalizedButton>(R.id.fing_enable_ko_btn)
        // The dismiss button behaves the same in both variants: it records a click and closes the
        // overlay without setting a result.
        dismissBtn?.setOnClickListener { _ ->
            hostActivity.trackClick(
                TrackedClickType.TOUCH_ID_E_D_CLICK, DSADF.dsadg("", "")
            )
            finishOverlay()
        }

        // Both branches reuse the same message view and action button; only their text and click
        // handler differ.
        if (biometricEnabled) {
            val messageTv = view.findViewById<LocalizedTextView>(R.id.fing_enable_message)
            messageTv?.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            val disableBtn = view.findViewById<LocalizedButton>(R.id.fing_enable_action_btn)
            disableBtn?.let { btn ->
                btn.setHint(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
                // When the feature is already on, the action clears the stored flag with
                // removeFlag, records the click and closes the overlay.
                btn.setOnClickListener { _ ->
                    hostActivity.removeFlag()
                    hostActivity.trackClick(
                        TrackedClickType.TOUCH_ID_E_D_CLICK,
                        DSADF.dsadg("", "")
                    )
                    finishOverlay()
                }
            }
        } else {
            val messageTv = view.findViewById<LocalizedTextView>(R.id.fing_enable_message)
            messageTv?.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            val enableBtn = view.findViewById<LocalizedButton>(R.id.fing_enable_action_btn)
            enableBtn?.let { btn ->
                btn.setHint(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
                // When the feature is off, the action opens PinActivity for a result with request
                // code 105, which onActivityResult picks up. If FcaApplication reports restricted,
                // the tap does nothing.
                btn.setOnClickListener { _ ->
                    if (!FcaApplication.isRestricted()) {
                        val pinIntent = Intent(hostActivity, PinActivity::class.java)
                        pinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // The extras pass a true flag and this fragment's canonical class name to
                        // PinActivity, under keys from DSADF.dsadg.
                        pinIntent.putExtra(DSADF.dsadg("", ""), true)
                        pinIntent.putExtra(
                            DSADF.dsadg("", ""), EnableBiometricFragment::class.java.canonicalName
                        )
                        hostActivity.launchActivityWithIntent(
                            pinIntent, 105, R.anim.anim_slide_in_left
                        )
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 105 is handled. Both the first PIN entry and the retry started from
        // onEnableError use that code, so each PIN comes back through here.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the PIN is kept in pinCode and Base64-encoded for the server check.
                // Any other result, such as backing out of the PIN screen, finishes the host
                // activity.
                pinCode = data?.getStringExtra(DSADF.dsadg("", ""))
                val encoded = StringUtils.encodeBase64(pinCode!!)
                enableBiometric(encoded)
            } else {
                hostActivity.finish()
            }
        }
    }

    /**
     * Shows the loader, then asks the server to check the encoded PIN for the current user and
     * vehicle. The two method references are the result callbacks, and each one hides the loader
     * first.
     */
    private fun enableBiometric(encodedPin: String) {
        overlayActivity.showLoader()

        val api = serviceApi as ServiceSchedulerApi
        api.authenticatePin(
            appSettings.userId(), encodedPin, appSettings.currentVehicle().sdp, ::onEnableSuccess, ::onEnableError
        )
    }

    /**
     * The server accepted the PIN, so the flow moves on to the biometric prompt; the returned Pin
     * is not used.
     */
    private fun onEnableSuccess(pin: Pin) {
        overlayActivity.hideLoader()
        showBiometricPrompt()
    }

    private fun onEnableError(error: VolleyError?) {
        overlayActivity.hideLoader()

        // True only when the error wraps an ApiException whose inner exception is a VolleyError
        // that carries an HTTP response.
        val hasApiError = error?.cause != null &&
                (error.cause as ApiException).exception != null &&
                ((error.cause as ApiException).exception as VolleyError).networkResponse != null

        // Status 423 is the only code handled apart. For example, a response with statusCode 423
        // takes the first branch, while a 401 or a missing response takes the retry branch.
        val isAlreadyLinked = hasApiError &&
                ((error!!.cause as ApiException).exception as VolleyError).networkResponse.statusCode == 423

        if (isAlreadyLinked) {
            // The ApiException's errorName goes to PinActivity as an extra. This activity then
            // finishes, so the flow does not come back here.
            val deviceName = (error!!.cause as ApiException).errorName
            val intent = Intent(hostActivity, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            intent.putExtra(DSADF.dsadg("", ""), deviceName)
            intent.putExtra(DSADF.dsadg("", ""), EnableBiometricFragment::class.java.canonicalName)
            hostActivity.launchActivityWithIntent(
                intent, null, R.anim.anim_slide_in_left
            )
            hostActivity.finish()
        } else {
            // For every other failure PinActivity opens again with code 105, so a new PIN returns
            // through onActivityResult and the server check repeats.
            val intent = Intent(hostActivity, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            intent.putExtra(DSADF.dsadg("", ""), EnableBiometricFragment::class.java.canonicalName)
            hostActivity.launchActivityWithIntent(
                intent, 105, R.anim.anim_slide_in_left
            )
        }
    }

    /**
     * Callbacks run on a new single-thread executor rather than the main thread, which is why the
     * callback posts its work to the UI thread.
     */
    private fun showBiometricPrompt() {
        val executor = Executors.newSingleThreadExecutor()
        val callback = BiometricAuthCallback(this)

        val biometricPrompt = BiometricPrompt(hostActivity, executor, callback)
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(lookupString(DSADF.dsadg("", "")))
            .setSubtitle(lookupString(DSADF.dsadg("", "")))
            .setNegativeButtonText(lookupString(DSADF.dsadg("", "")))
            .build()

        // When createCipher returns a cipher, authentication is bound to it, and the success
        // result carries the unlocked cipher for encryption. Otherwise the prompt runs without a
        // crypto object, and saveEncryptedPin uses encrypt with a key named by DSADF.dsadg.
        val cipher = createCipher(DSADF.dsadg("", ""), true)
        if (cipher != null) {
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } else {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Closes the overlay with a slide-down exit animation. It is used by dismiss, disable, a
     * successful save and a cancel.
     */
    private fun finishOverlay() {
        overlayActivity.finish()
        overlayActivity.overridePendingTransition(
            R.anim.no_animation, R.anim.slide_out_down
        )
    }

    /**
     * Keeps the fragment so the companion helpers can reach its pinCode, host activity and
     * overlay.
     */
    private class BiometricAuthCallback(
        private val fragment: EnableBiometricFragment
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Saving is posted to the UI thread because it ends by setting the activity result and
            // finishing the overlay.
            fragment.hostActivity.runOnUiThread {
                saveEncryptedPin(result, fragment)
            }
        }

        // Only timeout and lockout errors close the overlay; other errors are ignored.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            when (errorCode) {
                BiometricPrompt.ERROR_TIMEOUT, BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    // Closing here sets RESULT_CANCELED, so whoever opened the overlay sees that
                    // the feature was not enabled.
                    fragment.hostActivity.runOnUiThread {
                        cancelAndClose(fragment)
                    }
                }
            }
        }

        companion object {
            private fun saveEncryptedPin(
                result: BiometricPrompt.AuthenticationResult, fragment: EnableBiometricFragment
            ) {
                // A cipher is present only when authenticate was given a CryptoObject, that is,
                // when createCipher succeeded.
                val cipher = result.cryptoObject?.cipher
                val encrypted = if (cipher != null) {
                    encryptWith(cipher, fragment.pinCode!!)
                } else {
                    encrypt(DSADF.dsadg("", ""), fragment.pinCode!!)
                }

                val prefs = PreferenceStore.getPreferences(fragment.hostActivity)
                // The encrypted PIN is written to the preferences from PreferenceStore under a key
                // from DSADF.dsadg; apply writes it asynchronously.
                prefs.edit().putString(DSADF.dsadg("", ""), encrypted).apply()

                // RESULT_OK with an empty Intent reports success to whoever started the overlay,
                // and then the overlay closes.
                fragment.overlayActivity.setResult(Activity.RESULT_OK, Intent())
                fragment.finishOverlay()
            }

            private fun cancelAndClose(fragment: EnableBiometricFragment) {
                fragment.overlayActivity.setResult(Activity.RESULT_CANCELED, Intent())
                fragment.finishOverlay()
            }
        }
    }
}
