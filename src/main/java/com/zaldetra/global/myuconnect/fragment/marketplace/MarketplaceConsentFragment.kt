/*
 * Shows a partner consent screen inside the marketplace activity. It loads the partner logo with
 * Glide and fills the title, body and button texts from localized keys formatted with the partner
 * name, all taken from the activity-scoped MarketplaceViewModel. The continue button is enabled
 * only while the consent box is checked. Pressing it records a tracked click and asks the view
 * model to submit the selected partner's id. The view model's status LiveData then drives the
 * screen: loading shows progress, success opens the URL from the navigation arguments and pops
 * this screen, and error shows a top banner.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextView

import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.vehicle.viewmodel.MarketplaceViewModel
import app.dialog.DialogHelper
import app.util2.createLottieDrawable
import app.util2.lookupFormattedString
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.data.repository.Resource
import app.data.repository.DrmRemoteService

/**
 * A fragment for displaying a content of marketplace consent.
 */
class MarketplaceConsentFragment : BaseLoginFragment() {

    /**
     * Registered in onCreate; the status observer turns it on only while a submission is loading.
     */
    private val mOnBackPressedCallback: BackPressedCallback = BackPressedCallback()

    /**
     * Shared with the host activity, so the selected partner, partner name and submission status
     * are set outside this fragment; getSelectedPartner() must be non-null before the view is
     * created, or the !! calls below throw.
     */
    private val mViewModel: MarketplaceViewModel by activityViewModels()

    /**
     * Supplies the URL opened after a successful submission.
     */
    val mArgs: MarketplaceConsentFragmentArgs by navArgs()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize handler of `on back pressed` event
        requireActivity().onBackPressedDispatcher.addCallback(this, mOnBackPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate UI for current fragment
        return inflater.inflate(R.layout.fragment_marketplace_consent, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide toolbar
        val toolbar = (hostActivity as MarketplaceActivity).findViewById<View>(R.id.toolbar)
        toolbar.makeGone()

        // Find and initialize view's variables
        val imageLoader = context.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f)
        val logoImageView = view.findViewById<ImageView>(R.id.image_logo)
        // The logo URL combines the partner's stacked logo value with the activity's shared state
        // value.
        val imageUrl = MarketplaceModel.getFormattedImageUrl(
            mViewModel.getSelectedPartner()!!.partnerStackedLogo,
            hostActivity.sharedState.getStateValue()
        )

        // Apply settings of logo imageview
        Glide.with(this)
            .load(imageUrl)
            .placeholder(imageLoader)
            .error(R.drawable.marketplace_error_placeholder)
            .fitCenter()
            .into(logoImageView)

        val titleTextView = view.findViewById<LocalizedTextView>(R.id.title_label)
        titleTextView.text = "MP_12".lookupFormattedString(mViewModel.partnerName)

        val bodyTextView = view.findViewById<LocalizedTextView>(R.id.body_label)
        // Two formatted strings are joined with a blank line between them, both filled with the
        // partner name.
        bodyTextView.text = "${"MP_13".lookupFormattedString(mViewModel.partnerName)}\n\n${"MP_14".lookupFormattedString(mViewModel.partnerName)}"

        val positiveBtn = view.findViewById<LocalizedButton>(R.id.positive_btn)
        val negativeBtn = view.findViewById<LocalizedButton>(R.id.negative_btn)
        positiveBtn.text = "MP_48".lookupString()
        negativeBtn.text = "MP_16".lookupString()

        val consentCheckBox = view.findViewById<LocalizedCheckBox>(R.id.consent_check_box)

        val checkBoxStates = DrmRemoteService.getCheckBoxStates()

        // Falls back to black when the partner has no background color. The colors pair in order
        // with the check box states, so the first state gets the partner color and the second gets
        // black.
        val checkBoxColor = mViewModel.getSelectedPartner()!!.backgroundColor ?: Color.BLACK
        val checkBoxColors = intArrayOf(checkBoxColor, Color.BLACK)

        consentCheckBox.buttonTintList = ColorStateList(checkBoxStates, checkBoxColors)
        positiveBtn.setTextColor(GraphicStyles.getColorByName("AA-White"))

        val buttonStates = DrmRemoteService.getButtonStates()
        // Each entry of BACKGROUND_COLORS pairs in order with the matching button state.
        positiveBtn.backgroundTintList = ColorStateList(buttonStates, BACKGROUND_COLORS)

        // Matches the box's current state, so a box restored as checked starts with the button
        // enabled.
        positiveBtn.isEnabled = consentCheckBox.isChecked
        val closeBtn = view.findViewById<AppCompatImageView>(R.id.close_btn)
        closeBtn.setOnClickListener {
            handleBackNavigation()
        }
        negativeBtn.setOnClickListener {
            handleBackNavigation()
        }
        consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            positiveBtn.isEnabled = isChecked
        }
        positiveBtn.setOnClickListener {
            hostActivity.trackClick(
                type = TrackedClickType.MARKETPLACE_PARTNER_CONSENT_ACCEPTED_CLICK,
                value = "marketplace-" + mViewModel.partnerName + ":continue-privacy-ok",
                label = mViewModel.partnerName,
            )
            // Only the selected partner's id, as a string, is sent; the view model reports
            // progress through mutableStatus.
            val partnerId = mViewModel.getSelectedPartner()!!.partnerID.toString()
            mViewModel.submitProduct(partnerId)
        }

        // Add listener `status` of product submission
        mViewModel.mutableStatus.observe(viewLifecycleOwner) { status: Resource.Status? ->
            if (status == null) {
                // A null status means the last result was already handled.
                return@observe
            }
            when (status) {
                Resource.Status.SUCCESS -> {
                    // Reset before acting, so if LiveData delivers the last value again after the
                    // view is recreated, the null check skips it and the URL is not opened twice.
                    mViewModel.mutableStatus.value = null

                    // Get url from arguments and open it
                    val uri = try {
                        // On a parse failure the exception is logged and the observer returns
                        // early, so the screen stays open.
                        Uri.parse(mArgs.url)
                    } catch (e: Exception) {
                        Log.e(
                            MarketplaceConsentFragment::class.java.simpleName,
                            Log.getStackTraceString(e)
                        )
                        return@observe
                    }
                    openUrlFromFragment(uri.toString())

                    // Return back to the previous fragment
                    findNavController().popBackStack()
                    hostActivity.stopProgress()
                }
                Resource.Status.ERROR -> {
                    mViewModel.mutableStatus.value = null
                    // Show error banner
                    DialogHelper.showTopBanner(
                        manager = hostActivity.supportFragmentManager,
                        type = BannerType.ERROR,
                        title = "MP_26".lookupString(),
                        subtitle = "MP_27".lookupString(),
                    )
                    hostActivity.stopProgress()
                }
                else -> {
                    // Any other status, LOADING included, shows the progress indicator.
                    hostActivity.startProgress()
                }
            }
            // Change status of "onBackPressedListener"
            mOnBackPressedCallback.isEnabled = status == Resource.Status.LOADING
        }
    }

    /**
     * Return back to the previous fragment
     */
    private fun handleBackNavigation() {
        // Close and decline both come here: the screen is popped first, then an exit click is
        // tracked with the partner name.
        findNavController().popBackStack()
        hostActivity.trackClick(
            type = TrackedClickType.MARKETPLACE_PARTNER_CONSENT_CLOSED_CLICK,
            value = "marketplace-" + mViewModel.partnerName + ":exit",
            label = mViewModel.partnerName,
        )
    }

    companion object {
        @JvmField
        val BACKGROUND_COLORS = intArrayOf(Color.parseColor("#FF000000"), Color.parseColor("#663F3F3F"))
    }
}
