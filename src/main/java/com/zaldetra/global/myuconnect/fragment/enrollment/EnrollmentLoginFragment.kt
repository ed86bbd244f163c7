/*
 * Runs the enrollment login screen, with email, password, remember-me and social-provider sign-in,
 * kept in two-way sync with a LoginViewModel shared through the parent fragment. onViewCreated
 * first binds the views, then wires each field's observer and listener, the buttons, and observers
 * on events from four view models, so the view lookups must run before the setups that read them.
 * A successful login arrives as navigateToHome and goes to handleLogin, which picks the next step
 * from the SMS-flow argument, the vehicle's connected state and owner, and an isSocialFlow flag.
 * Failures arrive as loginError and are mapped by error code to banners, verification, a forced
 * password reset or legal-terms acceptance. Both activity launches return through one result
 * launcher that reruns handleLogin on RESULT_OK, and a busy flag combined from all four view
 * models drives the progress state.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.CreateAccountActivity
import com.zaldetra.global.myuconnect.activity.enrollment.ForgotPasswordActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword.EmailResendFragmentArgs
import com.zaldetra.global.myuconnect.model.enrollment.LoginError
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.EnrollmentDirections
import app.enrollment.navigation.VinInfoDialogFragment
import app.enrollment.viewmodel.EmailViewModel
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.LoginViewModel
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.util.PopUpHelper
import app.util.PreferenceStore
import app.util.dpToPxCeil
import app.util.getDealerCode
import app.util.observeData
import app.util2.combineLiveDataArray
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setTextIfChanged
import app.util2.setVisible

/**
 * Login step of enrollment; it reads its flow id and SMS flag from navigation arguments and hands
 * missing-data cases to the host through EnrollmentCallback.
 */
class EnrollmentLoginFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the parent fragment, not to this one, so the entered credentials and login events
     * live as long as the parent; requireParentFragment throws on first access if there is no
     * parent.
     */
    val viewModel: LoginViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    val actViewModel: EnrollmentViewModel2 by activityViewModels()
    val viewModelForgotPassword: EmailViewModel by activityViewModels()
    val createAccountViewModel: ProfileEnrollmentViewModel by activityViewModels()
    val args: EnrollmentLoginFragmentArgs by navArgs()
    /**
     * Set in onAttach only when the flow id is not -1 and the context implements
     * EnrollmentCallback; otherwise it stays null and onMissingDataBeforeTerms calls are skipped.
     */
    var callback: EnrollmentCallback? = null

    /**
     * These view references are null until onViewCreated looks them up, so every use goes through
     * a safe call.
     */
    var checkBoxRemember: LocalizedCheckBox? = null
    var inputLayoutPassword: LocalizedTextInputLayout? = null
    var passwordEndIcon: LocalizedImageView? = null
    var passwordEditText: LocalizedEditText? = null
    var inputLayoutEmail: LocalizedTextInputLayout? = null
    var emailEditText: LocalizedEditText? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A flow id of -1 marks the flow started from startAccountCreationForSMSSocialLoginFlow,
        // and that flow gets no callback.
        if (args.enrollmentFlowId != -1) {
            callback = context as? EnrollmentCallback
        }
    }
    /**
     * Registered as a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires. Both ForgotPasswordActivity and CreateAccountActivity are
     * launched through it, and RESULT_OK from either resumes the flow with handleLogin() and
     * isSocialFlow false.
     */
    val startForgotForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                handleLogin()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_enrollment_login_not_logged_in, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkBoxRemember = view.findViewById(R.id.checkBoxRemember)
        inputLayoutPassword = view.findViewById(R.id.input_layout_password)
        passwordEndIcon = view.findViewById(R.id.password_end_icon)
        inputLayoutEmail = view.findViewById(R.id.input_layout_email)
        emailEditText = view.findViewById(R.id.email_editText)

        // Press-and-hold reveal: ACTION_DOWN shows the password as plain text and ACTION_UP masks
        // it again. Other actions return false and change nothing.
        passwordEndIcon?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    hideShowPassword(false)
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    hideShowPassword(true)
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }

        // Must run before setupPassword and setupPasswordEditText, which use passwordEditText. The
        // !! and the unchecked cast throw if the layout has no edit text or it is not a
        // LocalizedEditText.
        passwordEditText = inputLayoutPassword!!.editText as LocalizedEditText
        view.findViewById<LocalizedButton>(R.id.logIn_button)
            .setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)

        // The screen counts as busy while any of the four sources reports true; a source that has
        // no value yet compares unequal to true and counts as idle.
        actViewModel.setEnrollmentStatus(
            combineLiveDataArray(
                arrayOf(
                    viewModel.isLoading,
                    actViewModel.anyLoading,
                    viewModelForgotPassword.getAnyBusyData(),
                    createAccountViewModel.loading
                )
            ) { values ->
                values[0] == true || values[1] == true || values[2] == true || values[3] == true
            })

        // Each field gets a model-to-view observer followed by a view-to-model listener.
        // setTextIfChanged and setCheckedIfChanged keep an echoed value from being written into
        // the field again.
        setupVehicleName()
        setupVehicleVin()
        setupEmail()
        setupEmailEditText()
        setupPassword()
        setupPasswordEditText()
        setupRememberMe()
        setupRememberMeCheckBox()
        setupForgotPassword()
        setupLoginButton()
        setupIsLoginEnabled()
        setupRegisterButton()
        setupCallAgentButton()

        setupLoginEvent()
        setupClearDBAndDoLogout()
        setupProgressView()

        // With social login off, the provider row is hidden and the email field, password field
        // and checkbox get larger top margins (45, 35 and 45 dp) to fill the gap. Assigning
        // layoutParams back to the view applies the change.
        if (createAccountViewModel.isSocialLoginDisabled) {
            view.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.makeGone()
            inputLayoutEmail?.run {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    topMargin = dpToPxCeil(45)
                    layoutParams = this
                }
            }
            inputLayoutPassword?.run {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    topMargin = dpToPxCeil(35)
                    layoutParams = this
                }
            }
            checkBoxRemember?.run {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    topMargin = dpToPxCeil(45)
                    layoutParams = this
                }
            }
        } else {
            initSocialLogin()
        }

        // 1001 is the request code of the Apple login pop-up
        observeData(actViewModel.submitResult, viewLifecycleOwner) {
            // The Apple icon does not log in directly. It only shows the popup tagged 1001, and
            // the Apple login starts when submitResult reports that code.
            if (it == 1001) {
                prepareLoginSocial("apple")
                hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "apple")
            }
        }


        setErrorEvent()

        setupInfoDialogButton()
        setupSearchForgotPasswordEvent()
        setupErrorForgotPasswordEvent()
        resendEmailEvent()
        setupForgotEmailEvent()
        setupCompleteVinEvent()
        setupMissingLegalTermsEvent()
    }

    /**
     * Logic regarding the info dialog button
     */
    private fun setupInfoDialogButton() {
        // Each tap builds a new VinInfoDialogFragment and shows it on the host activity's fragment
        // manager under the tag VIN_INFO_DIALOG.
        view?.findViewById<ImageView>(R.id.vehicle_info_button)?.apply {
            setOnClickListener {
                val vinInfoFragment = VinInfoDialogFragment()
                vinInfoFragment.show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
            }
        }
    }

    /**
     * Init all social login methods, checks for configuration, and will hide buttons accordingly
     */
    fun initSocialLogin() {
        // Apple
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.apple_imageView)
            ?.apply {
                setOnClickListener {
                    PopUpHelper.showPopUp(
                        lookupString("LP_106"),
                        lookupString("LP_107", getString(net.zetetic.database.R.string.app_name)),
                        arrayListOf(lookupString("BA_17")),
                        1001
                    )
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginAppleVisibility"))
            }

        // LinkedIn
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.linkedin_imageView)
            ?.apply {
                setOnClickListener {
                    prepareLoginSocial("linkedin")
                    hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "linkedin")
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginLinkedinVisibility"))
            }

        // Facebook
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.facebook_imageView)
            ?.apply {
                setOnClickListener {
                    prepareLoginSocial("facebook")
                    hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "facebook")
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginFbVisibility"))
            }

        // Twitter
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.twitter_imageView)
            ?.apply {
                setOnClickListener {
                    prepareLoginSocial("twitter")
                    hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "twitter")
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginTwitterVisibility"))
            }

        // Google
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.google_plus_imageView)
            ?.apply {
                setOnClickListener {
                    prepareLoginSocial("google")
                    hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "google")
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginGoogleVisibility"))
            }

        // Yahoo
        view?.findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.findViewById<LocalizedImageView>(R.id.yahoo_imageView)
            ?.apply {
                setOnClickListener {
                    prepareLoginSocial("yahoo")
                    hostActivity.trackClick(TrackedClickType.SOCIAL_CLICK, "social", "yahoo")
                }
                setVisible(this, Firebase.remoteConfig.getBoolean("socialLoginYahooVisibility"))
            }
    }

    /**
     * Prepare all infos or calls to login with the desired social media
     */
    fun prepareLoginSocial(type: String) {
        // The provider name is the only input. The outcome returns asynchronously through
        // navigateToHome or loginError, not through this call.
        viewModel.loginWithEmail(type)
    }

    private fun setupProgressView() {
        actViewModel.enrollmentStatus.observe(viewLifecycleOwner) {
            // true, meaning some view model is loading, calls onPrimaryAction; false calls
            // onSecondaryAction.
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    private fun setupVehicleName() {
        view?.findViewById<TextView>(R.id.vehicleName_textView)?.text =
            actViewModel.buildVehicleTitle(true)
    }

    /**
     * Builds the VIN line: a grey localized label, a space, then actViewModel.formatVin applied to
     * actViewModel.lastName in the default color.
     */
    fun setupVehicleVin() {
        view?.findViewById<TextView>(R.id.vin_textView)?.apply {
            val lastNameVehicle = actViewModel.lastName
            val builder = SpannableStringBuilder()

            // Use the color from R.color.grey_medium_light2 for the first part
            val greyColor = resources.getColor(R.color.grey_medium_light2, null)
            val greySpan = ForegroundColorSpan(greyColor)
            builder.apply {
                val start = this.length
                append(lookupString("ENR_80"))
                // The span covers only the label, from its start to its end. With
                // SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end is outside it: for a
                // three-character label the span is [0,3) and the space at index 3 stays
                // uncolored.
                setSpan(greySpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            builder.append(" ") // Space character

            // Use the default color for the second part
            builder.apply {
                append(actViewModel.formatVin(lastNameVehicle))
            }

            // SpannedString freezes the built text into an immutable copy before it is assigned.
            text = SpannedString(builder)
        }
    }

    private fun setupRememberMe() {
        viewModel.rememberMe.observe(viewLifecycleOwner) {
            // A null value is shown as unchecked.
            checkBoxRemember?.setCheckedIfChanged(it == true)
        }
    }

    private fun setupRememberMeCheckBox() {
        checkBoxRemember?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setRememberMe(isChecked)
        }
    }

    fun setupForgotPassword() {
        view?.findViewById<LocalizedTextView>(R.id.forgotPassword)
            ?.setOnClickListener {
                // Only the SMS flow checks the typed email against the regex from ENR_455 before
                // sending. An empty or non-matching value sets a field error, BA_67 or BA_66
                // depending on hasMinimumLength, and stops there.
                if (args.isSmsFlow) {
                    val emailFromUI = emailEditText?.text.toString()
                    val emailRegex = lookupString("ENR_455")
                    if (emailFromUI.isEmpty() || emailFromUI.isNotEmpty() && !emailRegex.toRegex()
                            .matches(emailFromUI)
                    ) {
                        inputLayoutEmail?.apply {
                            error =
                                if (hasMinimumLength(editText, 2))
                                    lookupString("BA_67")
                                else
                                    lookupString("BA_66")
                        }
                        return@setOnClickListener
                    }
                }
                // The request uses the view model's email, not the raw field text, and is skipped
                // when that value is null.
                viewModel.email.value?.let {
                    viewModelForgotPassword.sendRequest(it, hostActivity)
                }
            }
    }

    fun setupSearchForgotPasswordEvent() {
        observeData(
            viewModelForgotPassword.getVerifyEventData(),
            viewLifecycleOwner
        ) { found: Boolean ->
            if (!found) {
                // A search that finds no account shows a two-button popup tagged 1111; a found
                // result does nothing here.
                PopUpHelper.showPopUp(
                    lookupString("ENR_220"),
                    lookupString("ENR_221"),
                    arrayListOf(lookupString("ENR_166"), lookupString("ENR_222")),
                    1111
                )
            }
        }
    }

    fun setupForgotEmailEvent() {
        observeData(viewModelForgotPassword.getNavigateEventData(), viewLifecycleOwner) {
            // Each navigate event from the forgot-password model shows a success banner on the
            // activity's fragment manager.
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.SUCCESS,
                lookupString("ENR_227"),
                lookupString("ENR_228")

            )
        }
    }

    fun setupErrorForgotPasswordEvent() {
        observeData(viewModelForgotPassword.getErrorEventData(), viewLifecycleOwner) {
            showErrorBanner3()
        }
    }

    fun resendEmailEvent() {
        observeData(viewModelForgotPassword.getSuccessEventData(), viewLifecycleOwner) {
            // A successful forgot-password send opens ForgotPasswordActivity directly on
            // emailResendFragment and passes the current email as its arguments. The !! throws if
            // the view model's email is null at that moment.
            startActivity(
                Intent(
                    context,
                    ForgotPasswordActivity::class.java
                ).apply {
                    putExtra(
                        "START_DESTINATION",
                        R.id.emailResendFragment
                    )
                    putExtra(
                        "START_DESTINATION_ARGS_KEY",
                        EmailResendFragmentArgs(viewModel.email.value!!).toBundle()
                    )
                }
            )
        }
    }

    private fun setupEmail() {
        viewModel.email.observe(viewLifecycleOwner) {
            emailEditText?.setTextIfChanged(it)
        }
    }

    private fun setupEmailEditText() {
        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            // Any edit first clears an active email error, then pushes the text to the view model;
            // a null Editable is pushed as null.
            override fun afterTextChanged(editable: Editable?) {
                inputLayoutEmail?.run { if (isErrorEnabled) clearEmailError() }
                viewModel.setEmail(editable?.toString())
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
    }

    private fun setupPassword() {
        viewModel.password.observe(viewLifecycleOwner) {
            passwordEditText?.setTextIfChanged(it)
        }
    }

    private fun setupPasswordEditText() {
        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                // Editing after a failed login clears the error styling and restores the reveal
                // icon through clearPwdError before the new value reaches the view model.
                inputLayoutPassword?.run { if (isErrorEnabled) clearPwdError() }
                viewModel.setPassword(editable?.toString())
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })
    }

    fun setupIsLoginEnabled() {
        viewModel.canLogin.observe(viewLifecycleOwner) {
            // The button's enabled state follows canLogin alone; the click handler does not check
            // it again.
            view?.findViewById<LocalizedButton>(R.id.logIn_button)?.isEnabled = it
        }
    }

    fun setupLoginButton() {
        view?.findViewById<LocalizedButton>(R.id.logIn_button)
            ?.setOnClickListener {
                // Before every attempt the preference under STORED TOKENS KEY is removed, so the
                // login does not start from tokens stored there. apply() writes asynchronously,
                // and viewModel.login() does not wait for the write.
                PreferenceStore.getPreferences()
                    .edit()
                    .remove("STORED TOKENS KEY")
                    .apply()
                viewModel.login()
            }
    }

    fun setupRegisterButton() {
        view?.findViewById<TextView>(R.id.register_user_tv)?.apply {
            // The register link is made visible only in the SMS flow; otherwise it keeps the
            // visibility from the layout. The tap passes the current flow id and SMS flag on to
            // the create-profile screen.
            if (args.isSmsFlow) this.visibility = View.VISIBLE
            text = SpannedString(SpannableStringBuilder().apply {
                val start = this.length
                append(lookupString("ENR_41"))
                setSpan(UnderlineSpan(), start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            setOnClickListener {
                navController
                    .navigate(
                        EnrollmentDirections.openCreateProfile(
                            flowId = args.enrollmentFlowId,
                            isSmsFlow = args.isSmsFlow
                        )
                    )
            }
        }
    }

    fun setupClearDBAndDoLogout() {
        observeData(viewModel.signUpEvent, viewLifecycleOwner) {
            // A sign-up event logs the host out and clears its database.
            hostActivity.logoutAndClearDb()
        }
    }

    fun setupCompleteVinEvent() {
        observeData(actViewModel.vehicleResultData, viewLifecycleOwner) {
            // Only a vehicle result that carries a VIN moves on to the get-started screen, with
            // getDealerCode() passed as the email argument. The local args shadows the fragment's
            // args, hence the qualified reference for the flow id.
            if (it.vin != null) {
                val args = EnrollmentGetStartedFragmentArgs(
                    email = getDealerCode(),
                    flowId = this@EnrollmentLoginFragment.args.enrollmentFlowId
                )
                navController.navigate(
                    R.id.openGetStartedFragment, args.toBundle()
                )
            }
        }
    }

    fun setupLoginEvent() {
        observeData(viewModel.navigateToHome, viewLifecycleOwner) {
            handleLogin()
        }
    }

    /**
     * Call order matters: the host is told first, and the credentials are copied into
     * createAccountViewModel before any branch. Then the first match wins. In the SMS flow, a
     * connected vehicle leads to the legal agreement. A connected vehicle whose userId differs
     * from the signed-in user links the dealer and finishes the activity. A social flow goes to
     * get started, and anything else looks up the dealer. The calls here pass no argument, so
     * isSocialFlow is false for them.
     */
    fun handleLogin(isSocialFlow: Boolean = false) {
        hostActivity.onLoginCompleted()
        createAccountViewModel.updateEmail(
            value = viewModel.email.value
        )
        createAccountViewModel.updatePassword(viewModel.password.value)

        if (args.isSmsFlow) {
            // If vehicleDetails is null, the SMS branch is skipped and the owner check below also
            // fails, because null?.isConnectedVehicle() == true is false. Such a login ends in
            // lookupDealer.
            actViewModel.vehicleDetails?.let {
                if (it.isConnectedVehicle()) {
                    val args = LegalAgreementFragmentArgs(
                        enrollmentFlowId = this@EnrollmentLoginFragment.args.enrollmentFlowId,
                        isSmsFlow = this@EnrollmentLoginFragment.args.isSmsFlow
                    )
                    navController.navigate(
                        R.id.openLegalAgreementFragment,
                        args.toBundle()
                    )
                    return
                }
            }
        }

        // the selected vehicle is connected but belongs to another user
        if (appSettings.getUserId() !=
            actViewModel.vehicleDetails?.userId &&
            actViewModel.vehicleDetails?.isConnectedVehicle() == true
        ) {
            actViewModel.linkDealer(getDealerCode())
            hostActivity.finish()
            return
        }

        if (isSocialFlow) {
            createAccountViewModel.updateEmail(
                value = viewModel.email.value
            )
            val args =
                EnrollmentGetStartedFragmentArgs(
                    email = viewModel.email.value,
                    flowId = this@EnrollmentLoginFragment.args.enrollmentFlowId
                )

            navController.navigate(
                R.id.openGetStartedFragment, args.toBundle()
            )
        } else {
            actViewModel.lookupDealer(actViewModel.lastName)
        }
    }

    // MAIL/PWD Social login
    fun setupMissingLegalTermsEvent() {
        observeData(
            createAccountViewModel.legalTerms,
            viewLifecycleOwner
        ) {
            // SHOW_TERMS and MISSING_DATA_BEFORE_TERMS both read the current loginError without
            // consuming it, and do nothing if it has no value. Outside the SMS flow the
            // missing-data case goes to the host callback, which is null for flow id -1. Any other
            // case is ignored.
            when (it) {
                ProfileEnrollmentViewModel.LegalTermsCase.SHOW_TERMS -> {
                    viewModel.loginError.value?.peekContent()?.let(
                        ::startAcceptLegalTermsForResult
                    )
                }
                ProfileEnrollmentViewModel.LegalTermsCase.MISSING_DATA_BEFORE_TERMS -> {
                    if (args.isSmsFlow) {
                        viewModel.loginError.value?.peekContent()?.let(
                            ::startAccountCreationForSMSSocialLoginFlow
                        )
                    } else {
                        callback?.onMissingDataBeforeTerms()
                    }
                }
                else -> {
                }
            }
        }
    }

    // MAIL/PWD Social login
    fun startAccountCreationForSMSSocialLoginFlow(loginError: LoginError) {
        // A regToken is taken from the error message when it is a JSON object with a string
        // regToken field. Otherwise it stays null: "oops" parses to a primitive and fails the
        // cast, and a JSON null field throws on asString, both caught. Navigation happens either
        // way, as a sign-up SMS flow with flow id -1.
        var regToken: String? = null
        try {
            val json = JsonParser.parseString(loginError.errorMessage) as JsonObject
            regToken = json["regToken"]?.asString
        } catch (_: Exception) {
        }
        val directions = EnrollmentDirections.openCreateProfile(
            flowId = -1,
            isSmsFlow = true,
            isSignupFlow = true,
            regToken = regToken
        )
        navController.navigate(directions)
    }

    /**
     * Error handling on API calls
     */
    fun setErrorEvent() {
        // Every branch runs inside one try, so a bad error payload shows the generic error instead
        // of crashing. For example, a 403043 message missing existingLoginID makes
        // json["existingLoginID"] null, and .asString throws.
        observeData(viewModel.loginError, viewLifecycleOwner) {
            try {
                when (it.errorCode) {
                    "ERROR_LOGIN_SOCIAL_TO_SOCIAL" -> {
                        DialogHelper.showBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.ERROR,
                            lookupString("ENR_389"),
                            lookupString("ENR_390")
                        )
                    }
                    "GRACE_PERIOD_EXPIRED" -> {
                        hostActivity.onGracePeriodExpired(true)
                    }
                    "ERROR_LOGIN_SOCIAL_TO_LOCAL" -> {
                        DialogHelper.showBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.ERROR,
                            lookupString("ENR_389"),
                            lookupString(
                                "ENR_391",
                                getString(net.zetetic.database.R.string.app_name)
                            )
                        )
                    }
                    "206001", "206002" -> {
                        // The safe cast means a non-object message starts verification with a null
                        // token instead of failing.
                        val json =
                            JsonParser.parseString(it.errorMessage) as? JsonObject
                        val regToken = json?.get("regToken")?.asString
                        createAccountViewModel.startVerification(regToken)
                    }
                    "403043" -> {
                        val json = JsonParser.parseString(it.errorMessage) as JsonObject
                        // Both existingLoginID and regToken are required here. The result returns
                        // to startForgotForResult, which finishes the login on RESULT_OK.
                        startForgotForResult.launch(
                            ForgotPasswordActivity.createIntent(
                                from = hostActivity,
                                existingLoginId = json["existingLoginID"].asString,
                                regToken = json["regToken"].asString,
                                brandCode = appSettings.brandCode,
                                isRequiredFlow = true
                            )
                        )
                        // Replaces the default transition of the launch just made with a slide-up
                        // entrance and no exit animation.
                        hostActivity.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.no_animation,
                        )
                    }
                    "changedPrivacyPolicies" -> {
                        startAcceptLegalTermsForResult(it)
                    }
                    else -> showGenericLoginError()
                }
            } catch (_: Exception) {
                showGenericLoginError()
            }
        }
    }

    /**
     * Extracts the regToken the same way as startAccountCreationForSMSSocialLoginFlow, with any
     * parse failure leaving it null. It then launches CreateAccountActivity through the shared
     * launcher, so accepting the terms with RESULT_OK also reruns handleLogin.
     */
    fun startAcceptLegalTermsForResult(it: LoginError) {
        var regToken: String? = null
        try {
            val json = JsonParser.parseString(it.errorMessage) as JsonObject
            regToken = json["regToken"]?.asString
        } catch (_: Exception) {
        }
        startForgotForResult.launch(
            CreateAccountActivity.createIntent(
                from = hostActivity,
                regToken = regToken,
                isSociallyAuthenticated = it.isSocial,
                isRequiredFlow = true
            )
        )
    }

    /**
     * Displays error in case something went wrong with logging in
     */
    fun showGenericLoginError() {
        // The error is a single space because TextInputLayout treats an empty error as none. A
        // space turns on the error styling without a visible message. The reveal icon is hidden so
        // the fail icon can take the right side.
        inputLayoutPassword?.apply {
            isErrorEnabled = true
            error = " "
            hideShowPasswordEndButton(true)
        }
        passwordEditText?.setIcon(
            LocalizedEditText.IconPosition.RIGHT,
            R.drawable.ic_fail,
            R.color.aa_orange
        )
    }

    /**
     * Clear out the errors from the text fields.
     */
    fun clearPwdError() {
        // Reverses showGenericLoginError: error off, reveal icon made visible again because false
        // means not gone, and the fail icon removed.
        inputLayoutPassword?.apply {
            isErrorEnabled = false
            hideShowPasswordEndButton(false)
        }
        passwordEditText?.clearIcons()
    }

    fun clearEmailError() {
        // Turning off error mode alone would leave the end icon set by
        // showEnrollmentForgotPasswordError visible, so it is hidden too.
        inputLayoutEmail?.isErrorEnabled = false
        inputLayoutEmail?.setEndIconVisible(false)
    }

    fun hideShowPasswordEndButton(show: Boolean) {
        // Passing true makes the icon gone and false makes it visible.
        passwordEndIcon?.setGoneIf(show)
    }

    /**
     * Toggles the password transformation and the end icon, keeping the cursor position
     */
    private fun hideShowPassword(show: Boolean) {
        // show true applies PasswordTransformationMethod to mask the text; false removes it so the
        // text is plain. The icon drawable and the content description from V_ENR_006 or V_ENR_005
        // change to match.
        inputLayoutPassword?.let {
            val editText = it.editText
            if (editText != null) {
                // drawable resource ids of the end icon
                val endDrawable = if (show) {
                    2131231115
                } else {
                    2131231994
                }

                passwordEndIcon?.apply {
                    val descriptions =
                        resources.getTextArray(
                            if (show) R.array.V_ENR_006 else R.array.V_ENR_005
                        )
                    setFormattedDescription(this, descriptions)
                }

                passwordEndIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        hostActivity.applicationContext,
                        endDrawable
                    )
                )
                // Changing transformationMethod resets the cursor, so selectionEnd is saved and
                // restored. It is -1 when there is no selection, and then nothing is restored.
                val cachedSelectionEnd = editText.selectionEnd
                passwordEditText?.transformationMethod =
                    if (show) PasswordTransformationMethod.getInstance() else null
                if (cachedSelectionEnd >= 0) passwordEditText?.setSelection(cachedSelectionEnd)
            }
        }
    }

    /**
     * Checks for a valid email before showing the error banner.
     */
    fun showEnrollmentForgotPasswordError() {
        // First, handle email error
        val validEmail = emailEditText?.text?.toString().let {
            // An email is valid only when it has text, is non-null and fully matches the regex
            // from ENR_455.
            it.hasText() && it != null && Regex(lookupString("ENR_455")).matches(it)
        }

        inputLayoutEmail?.apply {
            // The exclamation end icon is set in both outcomes. A valid email shows the error
            // banner, and an invalid one shows a field error chosen by hasMinimumLength, as in
            // setupForgotPassword.
            if (validEmail) {
                setEndIconDrawable(R.drawable.ic_exclamation_circle)
            }
        }
        if (validEmail)
            showErrorBanner3()
        else inputLayoutEmail?.apply {
            setEndIconDrawable(R.drawable.ic_exclamation_circle)
            error = if (hasMinimumLength(editText, 2))
                lookupString("BA_67")
            else
                lookupString("BA_66")
        }

    }

    /**
     * Implemented by the host context; onAttach picks it up when the flow id is not -1.
     */
    interface EnrollmentCallback {
        fun onMissingDataBeforeTerms()
    }
}
