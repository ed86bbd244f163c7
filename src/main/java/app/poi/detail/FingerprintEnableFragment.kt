/*
 * Shows the screen offering biometric sign-in inside an OverlayActivity, in one of two variants
 * chosen once by DeviceAuthHelper.hasSeenIntro for the host activity. The decline button always
 * goes through FingerprintViewModel.skipFingerprint before leaving. In the variant where
 * hasSeenIntro is true, the action button turns biometric login off. In the other variant it asks
 * the host to authenticate and leaves only when that callback runs. Every exit runs through
 * finishFlow, which depends on the fromSettings argument that newInstance stores.
 */
package app.poi.detail

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import app.ui.base.BaseLoginFragment
import app.util2.DeviceAuthHelper
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.databinding.FragmentEnableFingerprintBinding
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF

class FingerprintEnableFragment : BaseLoginFragment() {

    /**
     * viewModels() scopes the model to this fragment, so it survives configuration changes while
     * the fragment stays.
     */
    private val viewModel: FingerprintViewModel by viewModels()
    /**
     * Set in onCreate from the argument that newInstance writes under the same key, and read only
     * in finishFlow.
     */
    private var fromSettings: Boolean = false
    lateinit var binding: FragmentEnableFingerprintBinding

    /**
     * Read first in onViewCreated and cached for the fragment's lifetime, so the shown variant
     * does not change even after the action buttons update the stored flags.
     */
    private val firstTimeFlow: Boolean by lazy {
        checkFingerprintEnabled()
    }

    /**
     * The cast is deferred until first use and throws ClassCastException if the host is any other
     * activity type.
     */
    private val overlayActivity: OverlayActivity by lazy {
        requireOverlayActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance; getBoolean returns false if the key is absent.
        fromSettings = requireArguments().getBoolean(DSADF.dsadg("", ""))
    }

    private fun checkFingerprintEnabled(): Boolean =
        DeviceAuthHelper.hasSeenIntro(hostActivity)

    private fun requireOverlayActivity(): OverlayActivity =
        hostActivity as OverlayActivity

    companion object {
        /**
         * With the default of false, finishFlow navigates home instead of closing the overlay.
         */
        fun newInstance(fromSettings: Boolean = false): FingerprintEnableFragment {
            val fragment = FingerprintEnableFragment()
            fragment.arguments = bundleOf(
                DSADF.dsadg(
                    "",
                    ""
                ) to fromSettings
            )
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnableFingerprintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title key follows the same firstTimeFlow choice as the message and action button
        // below.
        with(overlayActivity) {
            setOverlayTitle(
                StringUtils.getStringfromJson(
                    DSADF.dsadg(
                        if (firstTimeFlow) "" else "",
                        ""
                    )
                )
            )
        }

        with(binding) {
            fingEnableKoBtn.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.TOUCH_ID_E_D_CLICK,
                    DSADF.dsadg("", "")
                )
                // The skip is recorded before leaving, so the stored state is updated even though
                // the screen closes right after.
                viewModel.skipFingerprint()
                finishFlow()
            }

            if (firstTimeFlow) {
                fingEnableMessage.text = StringUtils.getStringfromJson(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                fingEnableActionBtn.apply {
                    hint = StringUtils.getStringfromJson(
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    )
                    setOnClickListener {
                        // Login is turned off before the click is tracked and the flow ends, so
                        // the setting is stored before this screen closes.
                        DeviceAuthHelper.disableBiometricLogin(hostActivity)
                        hostActivity.trackClick(
                            TrackedClickType.TOUCH_ID_E_D_CLICK,
                            DSADF.dsadg("", "")
                        )
                        finishFlow()
                    }
                }
            } else {
                fingEnableMessage.text = StringUtils.getStringfromJson(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                fingEnableActionBtn.apply {
                    hint = StringUtils.getStringfromJson(
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    )
                    setOnClickListener {
                        // finishFlow is passed as the callback, so the screen stays open unless
                        // authenticateBiometric invokes it.
                        hostActivity.authenticateBiometric { finishFlow() }
                    }
                }
            }
        }
    }

    private fun finishFlow() {
        // From settings the overlay closes; overridePendingTransition called after finish applies
        // the slide-down exit animation to that close.
        if (fromSettings) {
            overlayActivity.finish()
            overlayActivity.overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
            return
        }
        // Otherwise the overlay activity navigates home.
        overlayActivity.navigateHome()
    }
}

/** The offer to sign in with the device's biometrics, as [FingerprintEnableFragment] shows it. */
class FingerprintViewModel(application: Application) : AndroidViewModel(application) {

    /** The user turned the offer down: biometric sign-in stays off and the offer counts as seen. */
    fun skipFingerprint() {
        val context = getApplication<Application>()
        DeviceAuthHelper.storeEnabled(context, false)
        DeviceAuthHelper.setFlag(context)
    }
}
