/*
 * Shows a partner's consent screen inside MarketplaceActivity, hiding the activity toolbar and
 * loading the partner's stacked logo with Glide. The continue button acts only when the selected
 * partner's consent is applicable. With the box checked, it either submits the product through the
 * shared MarketplaceViewModel or, if consent already exists, opens the link from buildUrl(true).
 * With the box unchecked, it opens buildUrl(false). The submit result returns through
 * mutableStatus, whose observer accepts consent and opens the link on success, shows a banner on
 * error and blocks back presses while loading.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.data.repository.Resource
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util2.createLottieDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.vehicle.viewmodel.MarketplaceViewModel
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox

class MarketplaceConsentEngieFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity rather than this fragment, so partner selection and status live
     * beyond this screen.
     */
    private val mViewModel: MarketplaceViewModel by activityViewModels()

    // Consumes back presses while a consent request is loading
    private val mOnBackPressedCallback = object : OnBackPressedCallback(false) {
        // The empty body swallows the press; the callback starts disabled and only the status
        // observer enables it.
        override fun handleOnBackPressed() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, mOnBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_marketplace_consent_engie, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val button = view.findViewById<LocalizedButton>(R.id.positive_btn)
        // The cast throws ClassCastException if the host is not a MarketplaceActivity.
        val toolbar = (hostActivity as MarketplaceActivity).findViewById<View>(R.id.toolbar)

        toolbar.makeGone()
        hostActivity.stopProgress()

        // The Lottie loader is shown while the logo loads, and the error drawable replaces it if
        // loading fails.
        val lottieDrawable = context.createLottieDrawable(
            R.raw.lottie_fsloaderv2,
            0.5F
        )
        val selectedPartner = mViewModel.getSelectedPartner()

        val stackedLogo = selectedPartner?.partnerStackedLogo
        val partnerImageURL = MarketplaceModel.Companion.getFormattedImageUrl(
            stackedLogo, hostActivity.sharedState.language
        )
        Glide.with(this)
            .load(partnerImageURL)
            .placeholder(lottieDrawable)
            .error(R.drawable.marketplace_error_placeholder)
            .fitCenter()
            .into(view.findViewById<ImageView>(R.id.image_engie_logo))

        button.setTextColor(Color.WHITE)

        view.findViewById<AppCompatImageView>(R.id.close_engie_btn).setOnClickListener {
            // The screen is popped first; the exit click is tracked only when partnerName is
            // non-null.
            findNavController().popBackStack()
            mViewModel.partnerName?.let { partnerName ->
                hostActivity.trackClick(
                    TrackedClickType.MARKETPLACE_PARTNER_CONSENT_CLOSED_CLICK,
                    "marketplace-${partnerName}:exit",
                    label = partnerName
                )
            }
        }
        button.setOnClickListener {
            // When consent is not applicable or no partner is selected, the click does nothing and
            // tracks nothing.
            if (mViewModel.getSelectedPartner()?.isConsentApplicable == true) {
                // For partnerName "p" the action becomes "marketplace-p:continue-privacy-ok" or
                // "marketplace-p-continue"; a null name yields "marketplace-null".
                val partnerName = "marketplace-${mViewModel.partnerName}"
                var actionName = ""
                if (view.findViewById<LocalizedCheckBox>(R.id.consent_engie_check_box).isChecked) {
                    actionName = partnerName + ":continue-privacy-ok"
                    // A missing partner or consents object counts as no consent, which leads to a
                    // submit.
                    val consent = mViewModel.getSelectedPartner()?.consents?.consent ?: false
                    if (!consent) {
                        val selectedPartner = mViewModel.getSelectedPartner()
                        // The result arrives later through mutableStatus rather than here.
                        mViewModel.submitProduct(selectedPartner?.partnerID.toString())
                    } else {
                        openEngieExternalLink(
                            mViewModel.buildUrl(
                                true
                            )
                        )
                    }
                } else {
                    actionName = partnerName + "-continue"
                    openEngieExternalLink(
                        mViewModel.buildUrl(
                            false
                        )
                    )
                }
                mViewModel.partnerName?.let { partnerName ->
                    hostActivity.trackClick(
                        TrackedClickType.MARKETPLACE_PARTNER_CONSENT_ACCEPTED_CLICK,
                        actionName,
                        label = partnerName
                    )
                }
            }
        }

        mViewModel.mutableStatus.observe(viewLifecycleOwner) {
            it?.apply {
                // The status is cleared at once so that a redelivered value is not handled twice;
                // the null this sets is skipped by the it?.apply guard.
                mViewModel.mutableStatus.value = null

                // Any status other than SUCCESS or ERROR starts the progress indicator.
                when (this) {
                    Resource.Status.SUCCESS -> {
                        // Consent is recorded before the consented URL is built and opened.
                        mViewModel.acceptConcent()
                        openEngieExternalLink(mViewModel.buildUrl(true))
                    }
                    Resource.Status.ERROR -> {
                        DialogHelper.showTopBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.ERROR,
                            "MP_32".lookupString(),
                            "MP_33".lookupString()
                        )
                        hostActivity.stopProgress()
                    }
                    else -> hostActivity.startProgress()
                }

                // Back presses are swallowed only while LOADING; every other status lets them
                // through again.
                mOnBackPressedCallback.isEnabled = it == Resource.Status.LOADING
            }
        }
    }

    fun openEngieExternalLink(deepLink: String) {
        // An empty link is only logged, and the screen stays on the back stack.
        if (deepLink.isEmpty()) {
            AppLog.appendLog("DeepLink is empty: $deepLink")
            return
        }

        openUrlFromFragment(deepLink)
        // The screen is popped after the URL is handed off, so returning skips the consent screen.
        findNavController().popBackStack()
    }
}
