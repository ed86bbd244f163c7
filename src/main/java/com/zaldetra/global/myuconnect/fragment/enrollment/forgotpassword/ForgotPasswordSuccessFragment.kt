/*
 * Shows the screen that follows a forgot-password request and lets the user ask for the reset
 * email again. The fragment shares the activity-scoped EmailViewModel, so it can reach the saved
 * pin and state from the earlier enrollment screens. A tap on the resend text calls
 * requestPasswordReset. Four LiveData observers then change the same resend text and icons as the
 * request runs, succeeds, fails or times out. Because they all write to resendTv, the text shown
 * is whatever the most recent emission set.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EmailViewModel
import app.ui.base2.HomeActivity
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setUnderlinedClickableText
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ForgotPasswordSuccessFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the activity, so savedPin and the LiveData streams are the same instances other
     * fragments of that activity use.
     */
    private val viewModel: EmailViewModel by activityViewModels()
    /**
     * These lateinit views are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resendTv: LocalizedTextView
    lateinit var resendIv: FrameLayout
    lateinit var resendIvPlaceholder: AppCompatImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding comes before the setup calls, because an observer whose LiveData already holds a
        // value runs during observe and touches these fields.
        resendTv = view.findViewById(R.id.resend_tv)
        resendIv = view.findViewById(R.id.resend_iv)
        resendIvPlaceholder = view.findViewById(R.id.resend_iv_placeholder)

        resendTv.setUnderlinedClickableText(lookupString("ENR_281"), "Generic_H5_Android_white")
        setupNavigation()
        setupResendEmailLoading()
        setupErrorEvent()

        setupForgotEmailEvent()

        setupResendObserver()
    }

    /*Disable the resend button while the timeout flag is set*/
    private fun setupResendObserver() {
        viewModel.getTimeoutFlagData().observe(viewLifecycleOwner) {
            if (it) {
                resendTv.isClickable = false
                show(resendIv)
            } else {
                // A false flag re-applies the underlined ENR_281 text, which replaces any ENR_167
                // or ENR_168 text the other observers set.
                makeGone(resendIv)
                resendTv.setUnderlinedClickableText(lookupString("ENR_281"), "Generic_H5_Android_white")
            }
        }
    }

    private fun setupNavigation() {
        view?.findViewById<LocalizedTextView>(R.id.resend_tv)?.setOnClickListener {
            // With no saved pin the tap does nothing.
            viewModel.savedPin?.let {
                viewModel.requestPasswordReset(it, requireActivity() as HomeActivity, true)
            }
        }

        view?.findViewById<LocalizedButton>(R.id.go_to_login_btn)?.setOnClickListener {
            // finish only schedules the activity's teardown, so the shared view model is still
            // reachable for retrySubmit on the next line.
            requireActivity().finish()
            viewModel.retrySubmit()
        }
    }

    private fun setupErrorEvent() {
        viewModel.getErrorEventData().observeData(viewLifecycleOwner) {
            showError()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupForgotEmailEvent() {
        viewModel.getNavigateEventData().observeData(viewLifecycleOwner) {
            // Each navigate event marks the resend as sent, shows both icons and raises a success
            // banner on the activity's fragment manager.
            resendTv.text = lookupString("ENR_168")
            show(resendIv)
            show(resendIvPlaceholder)

            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.SUCCESS, lookupString("ENR_206"), null
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupResendEmailLoading() {
        viewModel.getResetInProgressData().observe(viewLifecycleOwner) {
            // The loader is looked up on every emission; the null-safe calls skip it when the view
            // or loader is absent.
            val spinner = view?.findViewById<LottieAnimationView>(R.id.loader)

            if (it) {
                spinner?.let { loader -> show(loader) }
                makeGone(resendIvPlaceholder)
                resendTv.text = lookupString("ENR_167")
            } else {
                spinner?.let { loader -> makeGone(loader) }
                // Ending the request only hides the loader; the ENR_167 text stays until another
                // observer replaces it.
                show(resendIvPlaceholder)
            }
        }
    }
}
