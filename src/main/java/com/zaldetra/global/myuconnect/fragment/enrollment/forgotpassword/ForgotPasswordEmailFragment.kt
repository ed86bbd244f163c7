/*
 * Runs the forgot-password email step: the user types an email, the shared EmailViewModel
 * validates it, and the screen reacts to the view model's LiveData and one-shot events.
 * onViewCreated wires the views and observers in a fixed sequence. Text edits flow into
 * updateEmailInput, and validation results switch the submit button on or off. Either a submit
 * click or a positive verify event calls sendForgotPasswordEmail. Later events navigate to the
 * resend or success screen, or close the activity with RESULT_OK.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.util.observeData
import app.util.showPopUp
import app.data.repository.ApiResult
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util2.lookupString
import app.util2.setLayoutText
import app.util2.setTextIfChanged
import app.enrollment.viewmodel.EmailViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.enrollment.EmailValidation

/**
 * ForgotPasswordEmailFragment screen contains email validation contents fo enrollment screen
 */
class ForgotPasswordEmailFragment : EnrollmentCallAgentFragment() {
    /**
     * Scoped to the host activity, so the email input, saved pin and events are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    private val viewModel by activityViewModels<EmailViewModel>()
    /**
     * Read by setupResetPasswordScreen; isResetPassword is false when the argument was not
     * supplied.
     */
    val args by navArgs<ForgotPasswordEmailFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_forgot_password_email, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val submitButton = view.findViewById<LocalizedButton>(R.id.submit_btn)
        submitButton.setStyles(LocalizedButton.Style.DEEPGRAY, LocalizedButton.Style.GREY)

        // Observers added with observe use viewLifecycleOwner and are dropped with the view; the
        // three observeData calls that pass this use the fragment itself as owner.
        setupExistingUserScreen()
        setupResetPasswordScreen()
        setUpDataLoading()
        setUpErrorEvent()
        setUpSearchEvent()
        setupPopUpListener()
        setUpSubmitButton()
        setUpEmailEditText()
        setupEmail()
        resendEmailEvent()
        forgotEmailEvent()
    }

    fun setupResetPasswordScreen() {
        view?.findViewById<LocalizedTextView>(R.id.title_tv)?.apply {
            // Example: with isResetPassword true the title and subtitle use keys RPD_01 and
            // RPD_02; otherwise they use ENR_238 and ENR_239.
            text = if (args.isResetPassword) lookupString("RPD_01") else lookupString("ENR_238")
        }
        view?.findViewById<LocalizedTextView>(R.id.subtitle_tv)?.apply {
            text = if (args.isResetPassword) lookupString("RPD_02") else lookupString("ENR_239")
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupExistingUserScreen() {
        // Runs only when the view model holds a savedPin. That value is pushed into the view model
        // input and the edit field, and the title and subtitle switch to ENR_293 and to ENR_294
        // plus ENR_295 joined by a space.
        viewModel.savedPin?.let { email ->
            viewModel.updateEmailInput(email)
            // The TextWatcher is added later in onViewCreated, so this write does not reach
            // afterTextChanged; the line above updates the input explicitly instead.
            view?.findViewById<LocalizedEditText>(R.id.email_editText_forgot_pwd)?.apply { setTextIfChanged(email) }
            view?.findViewById<LocalizedTextView>(R.id.title_tv)?.apply { text = lookupString("ENR_293") }
            view?.findViewById<LocalizedTextView>(R.id.subtitle_tv)?.apply { text = lookupString("ENR_294") + " " + lookupString("ENR_295") }
        }
    }

    private fun setupEmail() {
        // Mirrors each emailInputData change into the input layout through setLayoutText, for as
        // long as the view exists.
        viewModel.emailInputData.observe(viewLifecycleOwner, Observer {
            view?.findViewById<LocalizedTextInputLayout>(R.id.email_layout_forgot_pwd)?.apply { setLayoutText(it)}
        })
    }

    fun setUpEmailEditText() {
        view?.findViewById<LocalizedEditText>(R.id.email_editText_forgot_pwd)?.apply {
            viewModel.updateEmailInput(viewModel.savedRegion.toString())
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Each edit pushes the whole current text to the view model; a null editable
                    // becomes the string "null" through toString.
                    viewModel.updateEmailInput(editable.toString())
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) { // not needed
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do it after text is changed
                }
            })
        }
    }

    fun setUpErrorEvent() {
        // Any error event, whatever its payload, calls showErrorDialog.
        observeData(viewModel.errorEventData,viewLifecycleOwner) {
            showErrorDialog()
        }
    }

    fun setUpSearchEvent() {
        // A false result shows the verify-email popup; a true result sends the reset email for the
        // current input, which must be non-null or the !! throws.
        observeData(viewModel.verifyEventData, viewLifecycleOwner) { emailValidated ->
            if(!emailValidated) showVerifyEmailPopup()
            else viewModel.sendForgotPasswordEmail(viewModel.emailInputData.value!!, hostActivity)
        }
    }

    fun setUpDataLoading() {
        // True calls onPrimaryAction and false calls onSecondaryAction, so each busy change
        // switches between the two.
        viewModel.anyBusyData.observe(viewLifecycleOwner, Observer { it ->
            if (it) onPrimaryAction()
            else onSecondaryAction()
        })
    }

    fun setUpSubmitButton() {
        val submitBtn = view?.findViewById<LocalizedButton>(R.id.submit_btn)
        // Enabled only for ApiResult.Success carrying EMAIL_VALID; any other validation value or a
        // non-success result disables the button.
        viewModel.emailValidationData.observe(viewLifecycleOwner, Observer {
            if (it is ApiResult.Success) {
                when(it.value) {
                    EmailValidation.EMAIL_VALID -> submitBtn?.isEnabled = true
                    else -> submitBtn?.isEnabled = false
                }
            } else submitBtn?.isEnabled = false
        })

        // Sends without the verify step, since the button is enabled only for a valid email;
        // emailInputData.value must be set or the !! throws.
        submitBtn?.setOnClickListener {
            viewModel.sendForgotPasswordEmail(viewModel.emailInputData.value!!, hostActivity)
        }
    }

    private fun setupPopUpListener() {
        // Any popup result, whichever button produced it, restarts verification; the result value
        // is not read.
        observeData(viewModel.resultEvent, this) { result ->
            viewModel.startVerify()
        }
    }

    private fun resendEmailEvent() {
        // After a successful send, passes the current email as EmailResendFragmentArgs to the
        // resend screen.
        observeData(viewModel.successEventData, this) { success ->
            val email = viewModel.emailInputData.value!!
            val bundle = EmailResendFragmentArgs(email).toBundle()
            navController.navigate(R.id.openEmailResendFragment, bundle)
        }
    }

    fun forgotEmailEvent() {
        observeData(viewModel.navigateEventData, this) { forgotPasswordComplete ->
            if (viewModel.isHasSavedPin) {
                navController.navigate(R.id.openForgotPasswordSuccess)
            } else {
                val activity = requireActivity()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    fun showVerifyEmailPopup() {
        val title = lookupString("ENR_220")
        val body = lookupString("ENR_221")
        // Labels keep list order: ENR_166 first, ENR_222 second.
        val labels = arrayListOf(lookupString("ENR_166"), lookupString("ENR_222"))
        showPopUp(
            title,
            body,
            labels,
            1111
        )
    }
}
