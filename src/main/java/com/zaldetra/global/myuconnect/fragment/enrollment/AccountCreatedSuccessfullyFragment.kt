/*
 * Shows the screen that follows account creation during enrollment, as either a PIN-confirmation
 * message or an email-verification view with a resend link. onViewCreated binds the views and then
 * branches on the shared profile view model's emailEditable flag. Only the email branch can fire
 * an initial resend request and registers the LiveData observers for the email address, resend
 * progress, resend events and errors. Both branches wire the button listeners and a loading
 * observer that toggles the progress overlay. Both view models are activity-scoped, so their state
 * is shared with the other fragments hosted by the same activity.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.util.dpToPxCeil
import app.util.observeData
import app.util2.customSpan
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class AccountCreatedSuccessfullyFragment : EnrollmentCallAgentFragment() {
    /**
     * Activity-scoped, so values such as email and emailEditable come from earlier enrollment
     * steps in the same activity.
     */
    val viewModel by activityViewModels<ProfileEnrollmentViewModel>()
    val enrViewModel by activityViewModels<EnrollmentViewModel2>()
    val args: AccountCreatedSuccessfullyFragmentArgs by navArgs()

    lateinit var resendTv: LocalizedTextView
    lateinit var resendIv: FrameLayout
    lateinit var emailIv: AppCompatImageView
    lateinit var emailTv: LocalizedTextView
    lateinit var resendIvPlaceholder: AppCompatImageView
    lateinit var goToDashBtn: LocalizedButton
    lateinit var linkTv: LocalizedTextView
    lateinit var successTv: LocalizedTextView
    lateinit var pinMessage: LocalizedTextView
    lateinit var rootContainer: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_created_successfully, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resendTv = view.findViewById(R.id.resend_tv)
        resendIv = view.findViewById(R.id.resend_iv)
        resendIvPlaceholder = view.findViewById(R.id.resend_iv_placeholder)
        emailTv = view.findViewById(R.id.email_tv)
        emailIv = view.findViewById(R.id.email_iv)
        goToDashBtn = view.findViewById(R.id.goTo_dashboard_btn)
        linkTv = view.findViewById(R.id.verification_link_tv)
        successTv = view.findViewById(R.id.successfully_tv)
        pinMessage = view.findViewById(R.id.pin_success_message)
        rootContainer = view.findViewById(R.id.root_container)

        // Comparing with true means a null value also takes this PIN-message branch and hides
        // every email and resend view.
        if (viewModel.emailEditable.value != true) {
            resendIv.makeGone()
            resendTv.makeGone()
            resendIvPlaceholder.makeGone()
            emailIv.makeGone()
            linkTv.makeGone()
            emailTv.makeGone()
            successTv.text = lookupString("ENR_287")
            pinMessage.text = lookupString("ENR_298")
            pinMessage.show()
        } else {
            configureUnderlinedResendButton()
            // Connected existing users get no automatic resend on entry; otherwise one request
            // goes out as soon as the view is created.
            if (!args.isConnectedExistingUserFlow) {
                viewModel.requestResend()
            }
            setupEmail()
            setupResendEmailEvent()
            setupResendEmailLoading()
            setupResendObserver()
            setupText()
            setupErrorEvent()
        }
        // Runs in both branches, so resendTv gets a click listener even when it has been hidden.
        setupNavigation()

        setupProgressView()
    }

    /**
     * While verifyingFlag is true the label is made unclickable and resendIv is shown; when it
     * turns false the icon is hidden and the underlined, clickable label is rebuilt.
     */
    fun setupResendObserver() {
        viewModel.verifyingFlag.observe(viewLifecycleOwner) { isBeingVerified ->
            if (isBeingVerified) {
                resendTv.isClickable = false
                resendIv.show()
            } else {
                resendIv.makeGone()
                // Rebuilding also replaces any text that setupResendEmailLoading or
                // setupResendEmailEvent put on resendTv.
                configureUnderlinedResendButton()
            }
        }
    }

    fun setupEmail() {
        viewModel.email.observe(viewLifecycleOwner) {
            emailTv.text = it
        }
    }

    fun setupNavigation() {
        resendTv.setOnClickListener { viewModel.requestResend() }
        goToDashBtn.setOnClickListener {
            // Only an EnrollmentActivity host loads dashboard data; any other host navigates home
            // and clears the back stack.
            val enrollmentActivity = hostActivity
            if (enrollmentActivity is EnrollmentActivity) {
                enrollmentActivity.loadDashboardData()
            } else {
                hostActivity.navigateToHome(clearStack = true)
            }
        }
    }

    fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    fun setupText() {
        if (args.isConnectedExistingUserFlow) {
            emailIv.makeGone()
            linkTv.makeGone()
            emailTv.makeGone()
            // Looked up through the fragment's view with safe calls, because the container is not
            // bound to a field.
            view?.findViewById<LinearLayout>(R.id.resend_container)?.makeGone()
            // wasEnrolled chooses between the ENR_301 and ENR_162 strings.
            successTv.text =
                if (enrViewModel.wasEnrolled) lookupString("ENR_301") else lookupString("ENR_162")
            pinMessage.show()
            pinMessage.text = lookupString("ENR_163")
            // This branch sets no top padding; the email branch below sets 50dp at the top, and
            // both set 20dp at the sides and 50dp at the bottom.
            rootContainer.setPadding(
                dpToPxCeil(20),
                0,
                dpToPxCeil(20),
                dpToPxCeil(50)
            )
        } else {
            emailIv.show()
            linkTv.show()
            emailTv.show()
            successTv.text = lookupString("ENR_61")
            pinMessage.makeGone()
            rootContainer.setPadding(
                dpToPxCeil(20),
                dpToPxCeil(50),
                dpToPxCeil(20),
                dpToPxCeil(50)
            )
        }
    }

    fun setupResendEmailLoading() {
        // True shows the Lottie loader in place of the placeholder icon and sets the ENR_167 text;
        // false shows the placeholder again but leaves resendTv's text unchanged.
        viewModel.resendRequested.observe(viewLifecycleOwner) { isRequestedAgain ->
            val loader = view?.findViewById<LottieAnimationView>(R.id.loader)
            if (isRequestedAgain) {
                loader?.show()
                resendIvPlaceholder.makeGone()
                resendTv.text = lookupString("ENR_167")
            } else {
                loader?.makeGone()
                resendIvPlaceholder.show()
            }
        }
    }

    fun setupErrorEvent() {
        // Each emission shows the error and restores the clickable underlined resend label.
        observeData(viewModel.error, viewLifecycleOwner) {
            showError()
            configureUnderlinedResendButton()
        }
    }

    fun setupResendEmailEvent() {
        // Each sendRequest emission sets the ENR_168 text and shows both resend icons.
        observeData(viewModel.sendRequest, viewLifecycleOwner) {
            resendTv.text = lookupString("ENR_168")
            resendIv.show()
            resendIvPlaceholder.show()
        }
    }

    /**
     * Builds the resend label from ENR_166 with the Generic_H5_Android_white style from
     * customSpan, underlines it, and makes resendTv clickable again after verifyingFlag or a
     * resend disabled it.
     */
    fun configureUnderlinedResendButton() {
        resendTv.isClickable = true
        val str = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()
        // The builder is still empty here, so start is 0 and the underline covers all text that
        // customSpan appends.
        val start = str.length
        str.customSpan("Generic_H5_Android_white") {
            append(lookupString("ENR_166"))
        }
        str.setSpan(underlineSpan, start, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Sets an immutable copy of the builder as the text, so later changes to str do not reach
        // the TextView.
        val finalContent = SpannedString(str)
        resendTv.text = finalContent
    }
}
