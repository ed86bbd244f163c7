/*
 * Lets a user sign in to an existing account with a password, with the email already filled in
 * from the activity-scoped EmailViewModel. onViewCreated finds the views, merges the login view
 * model's loading state with the activity's busy state into one visibility flag, and then
 * registers the listeners and observers. Password text flows from the field into
 * LoginViewModel.password, and an observer writes that value back to the field. The login button
 * passes the email and password to the activity's startCheckEmail. Events from both view models
 * then trigger login, navigation, logout with database clearing, or error display.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EmailViewModel
import app.enrollment.viewmodel.LoginViewModel
import app.util.PreferenceStore
import app.util.observeData
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.setTextIfChanged
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ExistingAccountFragment: EnrollmentCallAgentFragment() {
    /**
     * Shared with the activity and its other fragments; supplies savedPin, savedCode,
     * isSavedEnabled, the visibility flag and the error and dismiss events.
     */
    val actViewModel: EmailViewModel by activityViewModels()
    /**
     * Scoped to this fragment; holds email, password, loading state and the login outcome events.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Both fields stay null until onViewCreated assigns them, so every later use goes through safe
     * calls.
     */
    var inputLayoutPassword: LocalizedTextInputLayout? = null
    var passwordEditText: LocalizedEditText? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_existing_account,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputLayoutPassword = view.findViewById(R.id.input_layout_password)
        // Throws if the layout has no input_layout_password or if its edit text is not a
        // LocalizedEditText.
        passwordEditText = inputLayoutPassword!!.editText as LocalizedEditText

        // Busy while either the login or the activity-wide work is running
        actViewModel.setVisibilityFlag(combineLiveDataArray(viewModel.isLoading,
                    actViewModel.getAnyBusyData()){ (b1,b2) ->
                    b1 == true || b2 == true
                })

        val loginButton =
            view.findViewById<LocalizedButton>(R.id.logIn_button)
        loginButton.setStyles(
            LocalizedButton.Style.BLACK,
            LocalizedButton.Style.GREY
        )

        val subtitleTextView =
            view.findViewById<LocalizedTextView>(R.id.subtitle_textView)
        // Joins two localized strings with a space; the first is filled with the saved code, or an
        // empty value if there is none.
        subtitleTextView.text = lookupString("ENR_284", actViewModel.savedCode ?: "") +
                " " + lookupString("ENR_285")

        setupProgressView()
        setExistingEmail()
        setupPassword()
        setupPasswordEditText()
        setupIsLoginEnabled()
        setupLoginButton()
        setupLoginEvent()
        setupClearDBAndDoLogout()
        setErrorEvent()
        setupForgotPassword()
        setupLinkAccountsEvent()
    }

    fun setExistingEmail() {
        // Seeds the login view model and the visible email field from the same savedPin, so the
        // email sent at login matches what is shown.
        viewModel.setEmail(actViewModel.savedPin)
        view?.findViewById<LocalizedEditText>(R.id.email_editText)?.setTextIfChanged(actViewModel.savedPin)

    }

    private fun setupProgressView() {
        // A true flag calls onPrimaryAction and a false flag calls onSecondaryAction.
        actViewModel.visibilityFlag.observe(viewLifecycleOwner){
            if(it)
                onPrimaryAction()
            else
                onSecondaryAction()
        }
    }

    private fun setupForgotPassword() {
        view?.findViewById<View>(R.id.forgotPassword)?.setOnClickListener {
            navController.navigate(R.id.openForgotPasswordFragment)
        }
    }

    private fun setupPassword() {
        viewModel.password.observe(viewLifecycleOwner){
            // This observer and the watcher in setupPasswordEditText make a two-way binding
            // between the field and viewModel.password.
            passwordEditText?.setTextIfChanged(it)
        }
    }

    private fun setupPasswordEditText() {
        passwordEditText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears an inline wrong-password error before the new text is pushed
                    // to the view model.
                    if (inputLayoutPassword?.isErrorEnabled == true) {
                        clearPwdError()
                    }
                    viewModel.setPassword(s?.toString())
                }
            })
    }

    private fun setupIsLoginEnabled() {
        viewModel.getIsLoginEnabled().observe(viewLifecycleOwner){
            view?.findViewById<LocalizedButton>(R.id.logIn_button)?.isEnabled = it
        }
    }

    private fun setupLoginButton() {
        view?.findViewById<LocalizedButton>(R.id.logIn_button)?.setOnClickListener {
            // The stored tokens are removed on every tap, even when the checks below return early.
            PreferenceStore.getPreferences().edit()
                .remove("STORED TOKENS KEY")
                .apply()

            // If email or password is null, the tap does nothing more and no check starts.
            val email = viewModel.email.value ?: return@setOnClickListener
            val pwd = viewModel.password.value ?: return@setOnClickListener
            actViewModel.startCheckEmail(email, pwd)
        }
    }

    private fun setupClearDBAndDoLogout() {
        observeData(viewModel.signUpEvent, viewLifecycleOwner){
            hostActivity.logoutAndClearDb()
        }
    }

    fun setupLinkAccountsEvent() {
        // A dismiss event from the activity view model starts a login on this fragment's view
        // model.
        observeData(actViewModel.dismissEventData,
            viewLifecycleOwner){
            viewModel.login()
        }
    }

    private fun setupLoginEvent() {
        observeData(viewModel.navigateToHome, viewLifecycleOwner) {
            // dispatchRequest runs before either branch. When isSavedEnabled is true, the activity
            // returns RESULT_OK and finishes; otherwise it goes home with the back stack cleared.
            hostActivity.dispatchRequest()
            if (actViewModel.isSavedEnabled) {
                hostActivity.setResult(AppCompatActivity.RESULT_OK)
                hostActivity.finish()
            } else hostActivity.navigateToHome(clearStack = true)
        }
    }

    private fun setErrorEvent() {
        observeData(viewModel.loginError, viewLifecycleOwner) {
            // Login errors pass their errorCode, while activity errors pass their value directly;
            // both go through handleError.
            handleError(it.errorCode)
        }
        observeData(actViewModel.errorEventData, viewLifecycleOwner){
            handleError(it)
        }
    }

    fun handleError(errorCode: String?) {
        // Only "wrongPwd" shows an inline error on the password field; any other code, including
        // null, opens the generic error dialog.
        if (errorCode == "wrongPwd") {
            inputLayoutPassword?.run {
                isErrorEnabled = true
                error = lookupString("ENR_292")
            }
        } else showErrorDialog()
    }

    private fun clearPwdError() {
        inputLayoutPassword?.run {
            isErrorEnabled = false
            // Turns the password visibility toggle back on whenever the error is cleared.
            isPasswordVisibilityToggleEnabled = true
        }
    }
}
