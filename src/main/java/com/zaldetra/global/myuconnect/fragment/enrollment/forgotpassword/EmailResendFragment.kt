/*
 * Runs a screen that shows the email address passed in the navigation arguments and lets the user
 * request the email again. On view creation it binds the views, calls viewModel.startVerify(), and
 * registers LiveData observers on the activity-scoped EmailViewModel. sendInProgressData swaps a
 * loader for a placeholder, successEventData marks the resend as done and shows a success banner,
 * errorEventData shows an error banner, and timeoutFlagData disables or restores the resend link.
 * The system back press and the login button both go through goBackToLogin, which navigates away
 * and then calls retrySubmit on the view model.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import app.ui.base2.BaseActivity as MyBaseActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import app.dialog.showBanner
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EmailViewModel
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setUnderlinedClickableText
import app.util2.show

class EmailResendFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the activity, so every fragment of the same activity that uses activityViewModels
     * shares this state, and it outlives this fragment's view.
     */
    val viewModel: EmailViewModel by activityViewModels()
    lateinit var resendTv: LocalizedTextView
    lateinit var resendIv: FrameLayout
    lateinit var resendIvPlaceholder: AppCompatImageView
    val args: EmailResendFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_resend, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit views must be bound before the observers below are registered, because
        // the observer callbacks read them directly.
        resendTv = view.findViewById(R.id.resend_tv)
        resendIv = view.findViewById(R.id.resend_iv)
        resendIvPlaceholder = view.findViewById(R.id.resend_iv_placeholder)

        // Runs on every view creation, so recreating the view (for example after a configuration
        // change) triggers another call.
        viewModel.startVerify()

        view.findViewById<LocalizedTextView>(R.id.email_tv).text = args.email

        resendTv.setUnderlinedClickableText(
            lookupString("ENR_166"),
            "Generic_H5_Android_white",
        )

        // Only when this setting is on are the login button's label and formatted description
        // replaced; otherwise the layout's own text stays.
        if (appSettings.showAlternativeLoginLabel()) {
            val goToLoginBtn = view.findViewById<LocalizedButton>(R.id.go_to_login_btn)
            goToLoginBtn.text = lookupString("ENR_282")
            setFormattedDescription(
                goToLoginBtn,
                goToLoginBtn.resources.getTextArray(R.array.V_ENR_062)
            )
        }

        if (args.isPendingLabel) {
            view.findViewById<LocalizedTextView>(R.id.successfully_tv).text =
                lookupString("ENR_202")
        }

        // getView() is already set when onViewCreated runs, so the view lookups in setupNavigation
        // find their targets.
        setupNavigation()
        setupResendEmailLoading()
        setupErrorEvent()
        setupResendEmailEvent()
        setupResendObserver()

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBackToLogin()
                }
            }
        )
    }

    /**
     * Observes the timeout flag and updates the resend controls accordingly
     */
    private fun setupResendObserver() {
        // While the flag is true the link is made unclickable and the icon is shown. When it turns
        // false the icon is hidden and the underlined link and its description are applied again.
        viewModel.timeoutFlagData.observe(viewLifecycleOwner) { flag ->
            if (flag) {
                resendTv.isClickable = false
                resendIv.show()
            } else {
                resendIv.makeGone()

                resendTv.setUnderlinedClickableText(
                    lookupString("ENR_166"),
                    "Generic_H5_Android_white"
                )

                setFormattedDescription(resendTv, resources.getTextArray(R.array.V_ENR_047))
            }
        }
    }

    /**
     * Initializes the navigation within the screen
     */
    private fun setupNavigation() {
        view?.findViewById<LocalizedTextView>(R.id.resend_tv)?.setOnClickListener {
            viewModel.startVerify()
        }

        view?.findViewById<LocalizedButton>(R.id.go_to_login_btn)?.setOnClickListener {
            goBackToLogin()
        }
    }

    fun goBackToLogin() {
        (requireActivity() as MyBaseActivity).navigateToLogin(
            true,
            viewModel.savedAccepted != true
        )
        // Called after navigation has been requested, so the view model is reset while the login
        // screen is being shown.
        viewModel.retrySubmit()
    }

    /**
     * Displays the error banner when an error event is received
     */
    private fun setupErrorEvent() {
        observeData(viewModel.errorEventData, viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    /**
     * Displays the success banner when the email has been resent
     */
    @SuppressLint("SetTextI18n")
    private fun setupResendEmailEvent() {
        observeData(viewModel.successEventData, viewLifecycleOwner) {
            // Replaces the in-progress text set by the loading observer and reveals both the icon
            // and its placeholder.
            resendTv.text = lookupString("ENR_168")
            resendIv.show()
            resendIvPlaceholder.show()
            showBanner(
                requireActivity().supportFragmentManager,
                BannerType.SUCCESS,
                lookupString("ENR_206"),
                "${lookupString("ENR_207")} ${args.email}"
            )
        }
    }

    /**
     * Shows or hides the loader while the email is being resent
     */
    @SuppressLint("SetTextI18n")
    private fun setupResendEmailLoading() {
        // The loader is looked up on each emission. When loading ends, only the loader and the
        // placeholder change, so the text keeps its in-progress value until the success or timeout
        // observer replaces it.
        viewModel.sendInProgressData.observe(viewLifecycleOwner) { sendInProgress ->
            view?.findViewById<LottieAnimationView>(R.id.loader).also { loader ->
                if (sendInProgress) {
                    loader?.show()
                    resendIvPlaceholder.makeGone()
                    resendTv.text = lookupString("ENR_167")
                } else {
                    loader?.makeGone()
                    resendIvPlaceholder.show()
                }
            }
        }
    }
}
