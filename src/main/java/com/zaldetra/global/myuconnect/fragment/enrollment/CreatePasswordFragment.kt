/*
 * Runs the create-password step of enrollment, with a live checklist of password rules and a Next
 * button that is enabled only when every rule is met. Typed text goes into the activity-scoped
 * ProfileEnrollmentViewModel, and its per-rule LiveData drive the check icons. Those icons are
 * built in onCreateView, so they must exist before onViewCreated attaches observers to them. Next
 * chooses a route from the registration-flow argument and the region checks. Most routes navigate
 * to a biometric or legal screen. The IAP route observes both view models and chains registration,
 * legal content, dealer link, arbitration or credit card capture, and success handling.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.CreditCardCaptureActivity
import com.zaldetra.global.myuconnect.databinding.CompPasswordCheckBinding
import com.zaldetra.global.myuconnect.databinding.FragmentCreatePasswordBinding
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton

import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.client.android.core.fragment.base.bind
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.util.AppLog
import com.lantera.smartphonestation.core.base.extensions.dp
import app.util.observeData
import app.util.AnalyticsTracker2
import app.util2.DeviceAuthHelper
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setLayoutText
import app.util2.show

import kotlinx.coroutines.launch

/**
 * Both view models come from activityViewModels, so they are the same instances that the other
 * fragments of the hosting activity use, and their state outlives this fragment's view.
 */
class CreatePasswordFragment : EnrollmentCallAgentFragment() {
    lateinit var binding: FragmentCreatePasswordBinding
    private val viewModel: ProfileEnrollmentViewModel by activityViewModels()
    private val enrViewModel: EnrollmentViewModel2 by activityViewModels()
    val args: CreatePasswordFragmentArgs by navArgs()
    /**
     * Keyed by each rule's check icon. setupPasswordChecksViews fills it and setupIsPwdValid reads
     * it, so the filling must happen first.
     */
    val passwordChecksMap = mutableMapOf<AppCompatImageView, LiveData<Boolean>>()

    /**
     * This is registered as a property initializer because the Activity Result API requires
     * registration before the fragment is started. Only RESULT_OK continues to the success
     * handling; any other result leaves the screen unchanged.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                callEnrollmentSuccess()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreatePasswordBinding.inflate(inflater, container, false)
        // The check rows are built here, before onViewCreated, so passwordChecksMap is already
        // populated when setupIsPwdValid observes it.
        setupPasswordChecksViews()
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)


        binding.btnNext.setStyles(
            LocalizedButton.Style.BLACK_SEMIBOLD,
            LocalizedButton.Style.GREY_SEMIBOLD
        )

        // The password is shown only while the end icon is held down
        binding.passwordEndIcon.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Passing false clears the transformation method so the text shows in plain
                    // form; passing true on release masks it again.
                    hideShowPassword(false)
                    true
                }

                MotionEvent.ACTION_UP -> {
                    hideShowPassword(true)
                    true
                }

                else -> false
            }
        }

        setupPasswordEditText()
        setupIsPwdValid()
        setupPassword()
        setupNextButton()
        setupRememberMe()
        setupRememberMeCheckBox()
        setupProgressView()
        // Outside the registration flow, the screen also shows the vehicle title and moves the
        // checkbox down below the checklist.
        if (!args.isTheRegistrationFlow) {
            setupVehicleName()
            setupCheckBoxMarginTop()
        }

    }

    fun setupPasswordChecksViews() {
        // Adds one row per PasswordChecks entry, in declaration order. Each row's icon is paired
        // with the LiveData that getLiveData chooses for it.
        for (check in PasswordChecks.values()) {
            val checkBinding = CompPasswordCheckBinding.inflate(
                LayoutInflater.from(context),
                binding.llPasswordChecks, false
            )
            checkBinding.tvCheck.text = lookupString(check.text)
            binding.llPasswordChecks.addView(checkBinding.root)
            passwordChecksMap[checkBinding.ivCheck] = getLiveData(check)
        }
    }

    private fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                // The loading flag drives the base class actions: true calls onPrimaryAction and
                // false calls onSecondaryAction.
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    fun setupRememberMe() {
        viewModel.marketingOptIn.observe(viewLifecycleOwner) {
            binding.rememberMeCheckBox.setCheckedIfChanged(it)
        }
    }

    fun setupRememberMeCheckBox() {
        binding.rememberMeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed)
                viewModel.setMarketingOptIn(isChecked)
        }

    }

    fun setupNextButton() {
        binding.btnNext.setOnClickListener {

            // In the registration flow, the biometric intro comes first when fingerprint is
            // available and the intro has not been seen. Otherwise IAP registers directly and all
            // other regions open the legal agreement. Outside that flow, IAP registers, EMEA,
            // Maserati and LATAM go to the EMEA legal screen, and the rest go to the standard
            // legal screen with the flow id and SMS flag.
            if (args.isTheRegistrationFlow) {
                if (DeviceAuthHelper.isFingerprintAvailable(requireContext()) && !DeviceAuthHelper.hasSeenIntro(
                        requireContext()
                    )
                ) {
                    navController.navigate(R.id.openEnableBiometricLoginFragment)
                } else if (isEnrollmentVisibleIap()) {
                    iapRegistrationFlow()
                } else {
                    navController.navigate(R.id.openLegalAgreementFragment)
                }
            } else {
                if (isEnrollmentVisibleIap()) {
                    iapRegistrationFlow()
                } else if (isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati() || isEnrollmentVisibleLatam()) {
                    val destination =
                        EmeaLegalAgreementFragmentArgs(args.enrollmentFlowId, args.isSmsFlow)
                    findNavController().navigate(
                        R.id.openEmeaLegalAgreementFragment,
                        destination.toBundle()
                    )
                } else {
                    val destination =
                        LegalAgreementFragmentArgs(args.enrollmentFlowId, args.isSmsFlow)
                    findNavController().navigate(
                        R.id.openLegalAgreementFragment,
                        destination.toBundle()
                    )
                }
            }
            // The click is tracked after every branch, including those that navigate away.
            hostActivity.trackClick(
                TrackedClickType.ENROLLMENT_NEXT_BUTTON_CLICK,
                "next",
                label = "registration:create-password"
            )
        }
    }

    fun iapRegistrationFlow() {
        // Names from the enrollment view model are copied into the profile view model only when a
        // saved flag exists and the flow id is not -1.
        if (enrViewModel.hasSavedFlag() && args.enrollmentFlowId != -1) {
            viewModel.setNameFields(
                enrViewModel.registerParams?.firstName,
                enrViewModel.registerParams?.lastName,
                enrViewModel.firstName
            )
        }
        viewModel.continueSetup()
        // Registration waits for submitEvent, which continueSetup is expected to emit. The flag
        // passed to registerUser is true only for a previously enrolled user with a flow id other
        // than -1.
        viewModel.submitEvent.observeData(viewLifecycleOwner) {
            viewModel.registerUser(
                enrViewModel.wasEnrolled && args.enrollmentFlowId != -1
            )
        }
        viewModel.error.observeData(viewLifecycleOwner) { t ->
            showErrorDialog()
            setErrorLog(t)
        }
        viewModel.validationError.observeData(viewLifecycleOwner) { ex ->
            setErrorLog(ex)
        }

        // Combines the two loading sources: for example, profile false and enrollment true gives
        // true, and only both false gives false.
        enrViewModel.setEnrollmentStatus(
            combineLiveDataArray(viewModel.loading, enrViewModel.anyLoading) {
                it[0] == true || it[1] == true
            }
        )

        enrViewModel.enrollmentStatus.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }

        viewModel.verified.observeData(viewLifecycleOwner) {
            if (it) {
                // With flow id -1, a returning user finishes the activity with RESULT_OK and a new
                // user opens the account-created screen. Any other flow id sends legal content,
                // and a false result shows the error dialog.
                if (args.enrollmentFlowId == -1) {
                    if (viewModel.returningUser) {
                        hostActivity.setResult(Activity.RESULT_OK)
                        hostActivity.finish()
                    } else findNavController().navigate(R.id.openAccountCreatedSuccessfullyFragment)
                } else {
                    viewModel.country?.let {
                        // The legal content is built from the user's country with DISAGREE status,
                        // then sent together with the country and locale.
                        val legalContent = LegalContent(
                            it,
                            TcStatus.DISAGREE,
                            "0.0"
                        )
                        enrViewModel.sendLegalContent(
                            legalContent,
                            viewModel.country,
                            viewModel.locale
                        )
                    } ?: run {
                        // Without a country, nothing is sent and the chain stops after this log
                        // entry.
                        AppLog.appendLog("[CreatePasswordFragment] error : userCountry is missing , addVehicle is not performed")
                    }
                }
            } else {
                showErrorDialog()
            }
        }

        enrViewModel.dealerLinkResultData.observeData(viewLifecycleOwner) {
            lifecycleScope.launch {
                // A null config or null flags default to false. The branch itself is decided by
                // isArbitrationOrCccEnabled; the fetched flags are only passed as arguments.
                val arbitrationConfig = enrViewModel.fetchArbitrationConfig()
                val isCccEnabled = arbitrationConfig?.enableCCC ?: false
                val isArbitrationEnable = arbitrationConfig?.enableArbitration ?: false

                if (enrViewModel.isArbitrationOrCccEnabled()) {
                    enrViewModel.startArbitrationFlow(
                        isArbitrationEnable,
                        isCccEnabled
                    )
                } else {
                    callEnrollmentSuccess()
                }
            }

        }

        // The credit card data is handed to the capture activity, and its RESULT_OK comes back
        // through startForResult.
        enrViewModel.creditCardResultData.observeData(viewLifecycleOwner) { data ->
            openGwpForCaptureCreditCard(data)
        }

        enrViewModel.resendResultData.observeData(viewLifecycleOwner) {
            callEnrollmentSuccess()
        }

    }

    fun callEnrollmentSuccess() {
        AnalyticsTracker2.trackEventWithLabel(
            hostActivity, this, "gcv.registration.vehicle.success",
            "registration-vehilce:success", "success"
        )
        // The success event is tracked on every call. The dashboard reload happens only under the
        // same saved-flag and flow-id condition used in iapRegistrationFlow.
        if (enrViewModel.hasSavedFlag() && args.enrollmentFlowId != -1) {
            hostActivity.loadDashboardData()
        }
    }

    fun openGwpForCaptureCreditCard(data: MarketplaceModel.CreditCardEnrollData) {
        val intent = Intent(requireContext(), CreditCardCaptureActivity::class.java).apply {
            putExtra("CREDIT_CARD_ENROLLMENT_DATA", data)
        }
        startForResult.launch(intent)
    }

    fun setErrorLog(ex: Throwable) {
        // The fully qualified class name is logged as the error target, along with the current
        // country and locale.
        val target = CreatePasswordFragment::class.java.name
        viewModel.logError(
            ex,
            true,
            target,
            null,
            viewModel.country,
            viewModel.locale
        )
    }

    fun setupPassword() {
        // This is the view-model-to-field half of the password binding; setupPasswordEditText
        // provides the field-to-view-model half.
        viewModel.password.observe(viewLifecycleOwner) {
            binding.passwordLayout.setLayoutText(it)
        }
    }

    fun setupPasswordEditText() {
        binding.passwordLayout.editText?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit pushes the full current text to the view model, which recomputes
                    // the rule LiveData. A null Editable is passed as null.
                    viewModel.updatePassword(s?.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }
    }

    fun setupIsPwdValid() {
        passwordChecksMap.forEach { (checkImage, liveData) ->
            liveData.observe(viewLifecycleOwner) { validated ->
                checkImage.bind(validated)
            }
        }

        // Next stays disabled until the view model reports that all rules are met, independent of
        // the individual check icons.
        viewModel.allPasswordRulesMet.observe(
            viewLifecycleOwner
        ) { pwdValid ->
            binding.btnNext.isEnabled = pwdValid
        }
    }

    fun setupVehicleName() {
        binding.vehicleNameTextView.apply {
            show()
            text = enrViewModel.buildVehicleTitle(true)
        }
    }

    fun setupCheckBoxMarginTop() {
        with(binding.rootContainerCreatePwd) {
            // Clones the current constraints of the root layout, reattaches the checkbox top to
            // the bottom of the checklist with a 30 dp margin, and applies the result back to the
            // same layout.
            ConstraintSet().run {
                clone(this@with)
                connect(
                    binding.rememberMeCheckBox.id,
                    ConstraintSet.TOP,
                    binding.llPasswordChecks.id,
                    ConstraintSet.BOTTOM,
                    30.dp
                )
                applyTo(this@with)
            }
        }
    }


    fun hideShowPassword(isVisible: Boolean) {
        var selection = -1
        var stringDescription: Int
        var drawable: Int
        var transformationMethod: PasswordTransformationMethod? = null

        with(binding) {
            passwordLayout.editText?.also {
                if (isVisible) {
                    stringDescription = R.array.V_ENR_006
                    drawable = R.drawable.ic_password_visibility_on
                    // The cursor position is captured before the transformation changes so it can
                    // be restored afterwards. If there is no edit text, nothing in this block
                    // runs.
                    selection = it.selectionEnd
                    transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    stringDescription = R.array.V_ENR_005
                    drawable = R.drawable.ic_password_visibility_off
                    selection = it.selectionEnd
                    transformationMethod = null
                }

                passwordEndIcon.setFormattedDescription(
                    resources.getTextArray(
                        stringDescription
                    )
                )
                passwordEndIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        hostActivity.applicationContext, drawable
                    )
                )
                passwordEditText.transformationMethod = transformationMethod

                // The check skips restoring when selectionEnd is negative, which it reports when
                // there is no selection.
                if (selection >= 0) {
                    passwordEditText.setSelection(selection)
                }

            }

        }

    }

    /**
     * Because this when is used as an expression over the enum, adding a PasswordChecks entry
     * without a branch here stops the code from compiling.
     */
    fun getLiveData(check: PasswordChecks): LiveData<Boolean> =
        when (check) {
            PasswordChecks.LENGTH_RANGE -> viewModel.hasMinLength
            PasswordChecks.UPPER_CASE_LETTER -> viewModel.hasUppercase
            PasswordChecks.LOWER_CASE_LETTER -> viewModel.hasLowercase
            PasswordChecks.NUMBER -> viewModel.hasDigit
            PasswordChecks.SPECIAL_CHAR -> viewModel.hasSpecial
            PasswordChecks.CHAR_REPETITION -> viewModel.hasNoSpaces
            PasswordChecks.SEQUENTIAL_CHARS -> viewModel.hasValidChars
        }

}
