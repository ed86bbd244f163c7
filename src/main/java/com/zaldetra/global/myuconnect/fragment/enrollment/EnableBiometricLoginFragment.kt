/*
 * Bottom-sheet enrollment step that asks the user whether to turn on face or fingerprint login and
 * then sends them to the next screen. onCreateView can skip the prompt entirely by calling
 * openNextFragment(false). That happens when DeviceAuthHelper reports no fingerprint support, when
 * the intro was already seen, or when the flow id is one of three existing-user flows. The enable
 * button, the disable button and cancelling the sheet each set biometricEnabled and then call
 * openNextFragment. That method saves credentials and picks one of three routes: arbitration or
 * credit-card capture, IAP registration, or the legal agreement screen. Both view models are
 * activity-scoped, so their state is shared with the rest of the enrollment flow.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.CreditCardCaptureActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import app.dialog.DialogHelper
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.poi.detail.ProgressBottomSheetFragment
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.getBrandEntity
import app.util.observeData
import app.util.getImageDrawable
import app.util2.DeviceAuthHelper
import app.util2.emptyIfBlank
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.getVehicleDisplayName
import kotlinx.coroutines.launch

/**
 * Every navigation call here goes through navController, so it must be set before openNextFragment
 * can run.
 */
class EnableBiometricLoginFragment : ProgressBottomSheetFragment() {
    /**
     * Assigned at the top of onCreateView because openNextFragment may run from inside
     * onCreateView itself, before onViewCreated.
     */
    lateinit var navController: NavController

    val args: EnableBiometricLoginFragmentArgs by navArgs()

    private val createAccountViewModel: ProfileEnrollmentViewModel by activityViewModels()
    private val enrViewModel: EnrollmentViewModel2 by activityViewModels()
    /**
     * The choice passed to persistCredentials. It is taken from args in onViewCreated, set to true
     * by the enable button, and set to false by the disable button or by cancelling.
     */
    var biometricEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        navController = findNavController()

        // if biometric capabilities are not available, skip the enabling biometric login flow
        if (!DeviceAuthHelper.isFingerprintAvailable(requireContext()) ||
                // Only display if user is a first time user
            (DeviceAuthHelper.hasSeenIntro(requireContext())||
                    args.enrollmentFlowId == EnrollmentFlowId.LOGGEDINSAMEEMAIL.ordinal ||
                    args.enrollmentFlowId == EnrollmentFlowId.CONNECTEDEXISTINGUSERSE.ordinal ||
                    args.enrollmentFlowId == EnrollmentFlowId.CONNECTEDPENDINGACTIVATION.ordinal)) {
            // Passes false so no credentials are saved on this skip path. biometricEnabled would
            // still be its default false here, because onViewCreated has not run yet.
            openNextFragment(false)
        }
        return inflater.inflate(R.layout.fragment_enable_biometric_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLogoImageView()
        setupBiometricImageView()
        setupBiometricTextView()
        setupDisableBiometricLoginButton()
        setupEnableBiometricLoginButton()
        setUpCreditCardEnrollEvents()
        // Assigned after the setup calls. This is harmless because the listeners read the flag
        // only when clicked, and the cancel path overwrites it anyway.
        biometricEnabled = args.isBiometricEnabled
    }

    override fun onCancel(dialog: DialogInterface) {
        // Dismissing the sheet counts as declining biometrics, and credentials are still saved
        // with false.
        biometricEnabled = false
        openNextFragment()
        super.onCancel(dialog)
    }

    fun setupLogoImageView() {
        view?.findViewById<ImageView>(R.id.bio_login_brand_iv)?.also { brandImageView ->
            // enrollment flow: use the brand icon of the vehicle being enrolled
            if (args.enrollmentFlowId != -1) {
                val vin = enrViewModel.vehicleDetails
                val brandName =
                    getVehicleDisplayName(vin).emptyIfBlank()
                // If no drawable resolves, the method returns early and leaves the image view as
                // it was in the layout.
                val enrollIcon = getImageDrawable(getBrandEntity(brandName).icons["I_ENR_01"]) ?: return
                enrollIcon.setTint(resources.getColor(R.color.mediumGrey, activity?.theme))
                brandImageView.setImageDrawable(enrollIcon)
                // The tinted icon is drawn at 10% opacity, which makes it a faint background mark.
                brandImageView.alpha = 0.1f
            } else {
                val brandIcon = getImageDrawable(FcaApplication.brandGraphic.icons["I_DD_11"]) ?: return
                brandIcon.setTint(resources.getColor(R.color.mediumGrey, activity?.theme))
                brandImageView.setImageDrawable(brandIcon)
                brandImageView.alpha = 0.1f
            }
        }
    }

    fun setupBiometricImageView() {
        view?.findViewById<ImageView>(R.id.biometric_iv)?.also { biometricImageView ->
            biometricImageView.setImageResource(if ((args.isFaceIdEnabled)) {
                R.drawable.ic_face_id
            } else {
                R.drawable.ic_fingerprint
            })
        }
    }

    fun setupBiometricTextView() {
        view?.findViewById<TextView>(R.id.bio_login_title_tv)?.also { selectTitleTextView ->
            selectTitleTextView.text = if ((args.isFaceIdEnabled)) {
                lookupString("ENR_13")
            } else {
                lookupString("ENR_11")
            }
        }
    }

    @SuppressLint("")
    fun setupEnableBiometricLoginButton() {
        view?.findViewById<Button>(R.id.enable_bio_login_btn)?.also { enableBioLoginBtn ->
            if (args.isFaceIdEnabled) {
                enableBioLoginBtn.text = lookupString("ENR_58")
                val faceIdDisclaimer = enableBioLoginBtn.resources.getTextArray(R.array.V_ENR_057)
                enableBioLoginBtn.setFormattedDescription(faceIdDisclaimer)
            } else {
                enableBioLoginBtn.text = lookupString("ENR_60")
                val fingerPrintDisclaimer = enableBioLoginBtn.resources.getTextArray(R.array.V_ENR_059)
                enableBioLoginBtn.setFormattedDescription(fingerPrintDisclaimer)
            }
            enableBioLoginBtn.setOnClickListener {
                // The flag is set before authentication starts. Only a success callback is
                // supplied, so other outcomes do not navigate from this listener and leave the
                // flag true.
                biometricEnabled = true
                (activity as HomeActivity).authenticateBiometric(
                        success = { openNextFragment() }
                )
            }
        }
    }

    fun setupDisableBiometricLoginButton() {
        view?.findViewById<View>(R.id.disable_bio_login_btn)?.also { disableBioLoginBtn ->
            disableBioLoginBtn.setOnClickListener {
                biometricEnabled = false
                openNextFragment()
            }
        }
    }

    fun openNextFragment(persistCredentials: Boolean = true) {
        // SMS flows never save credentials here, even when persistCredentials is true.
        if ( persistCredentials && !args.isSmsFlow) {
            createAccountViewModel.persistCredentials(
                biometricEnabled,
                args.isFaceIdEnabled,
                this.context
            )
        }
        when {
            // The branches are checked in order. A real flow id, an SMS flow or a pinInput of
            // "SCAN_QR_FLOW" wins over the IAP check. When this branch fails in the else case,
            // enrollmentFlowId is known to be -1.
            args.enrollmentFlowId != -1 || args.isSmsFlow
                    || enrViewModel.pinInput.value == "SCAN_QR_FLOW" -> {
                // The config fetch and the decision that follows run in lifecycleScope, so they
                // are tied to this fragment's lifecycle.
                lifecycleScope.launch {
                    val arbitrationConfig = enrViewModel.fetchArbitrationConfig()
                    // Comparing with == true turns a null config or a null field into false. For
                    // example, a missing config gives registerCardCapture=false and
                    // registerArbitration=false.
                    val cccRequired = arbitrationConfig?.enableCCC == true
                    val registerArbitration = arbitrationConfig?.enableArbitration == true
                    // Whether arbitration starts is decided by the view model's own check, not by
                    // the two local flags. The local flags only choose which parts to register,
                    // e.g. enableCCC=true with enableArbitration=false gives
                    // startArbitrationFlow(false, true).
                    if (enrViewModel.isArbitrationOrCccEnabled()) {
                        enrViewModel.startArbitrationFlow(
                            registerArbitration = registerArbitration,
                            registerCardCapture = cccRequired
                        )
                    } else {
                        showEnrollmentSuccess()
                    }
                }
            }
            isEnrollmentVisibleIap() -> {
                iapRegistrationFlow()
            }
            else -> {
                val action =
                    LegalAgreementFragmentArgs(args.enrollmentFlowId).toBundle()
                navController.navigate(R.id.openLegalAgreementFragment, action)
            }
        }
    }

    fun setUpCreditCardEnrollEvents() {
        // Shows or hides the progress indicator while the enrollment view model is loading
        // anything.
        enrViewModel.anyLoading.observe(viewLifecycleOwner) {
            if (!it) {
                hideProgress()
            } else {
                showProgress()
            }
        }
        // When the arbitration flow produces credit-card enrollment data, the capture activity is
        // launched. Its outcome comes back through startForResult.
        enrViewModel.creditCardResultData.observeData(viewLifecycleOwner) { creditCardEnrollData ->
            // Open gwp activity
            openGwpForCaptureCreditCard(creditCardEnrollData)

        }
        // A resend result also ends this step on the success screen.
        enrViewModel.resendResultData.observeData(viewLifecycleOwner) {
            showEnrollmentSuccess()
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. Any result other than RESULT_OK does nothing and
     * leaves the user on this sheet.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                showEnrollmentSuccess()
            }
        }

    private fun showEnrollmentSuccess() {
        val action =
            EnrollmentSuccessFragmentArgs(args.enrollmentFlowId, args.isSmsFlow).toBundle()
        navController.navigate(R.id.openSuccessFragment, action)
    }

    private fun openGwpForCaptureCreditCard(data: MarketplaceModel.CreditCardEnrollData) {
        val intent = Intent(requireContext(), CreditCardCaptureActivity::class.java)
        intent.putExtra("CREDIT_CARD_ENROLLMENT_DATA", data)
        // Launches through the registered launcher so the capture result is delivered to
        // startForResult above.
        startForResult.launch(intent)

    }

    private fun iapRegistrationFlow() {
        // Starts the account setup, then wires up observers for its outcome. Every call to this
        // method registers another set of observers.
        createAccountViewModel.continueSetup()
        createAccountViewModel.submitEvent.observeData(viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(activity as HomeActivity,this,
                "gcv.registration.success",
                "registration:success",
                "registration:registration-account-successfull")
            // On a submit event the success is tracked in analytics, then finishSetup is called,
            // whose outcome arrives through the verified observer below.
            createAccountViewModel.finishSetup()
        }
        createAccountViewModel.error.observeData(viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(activity as HomeActivity,this,
                "gcv.registration.fail",
                "registration:fail",
                "registration:registration-account-successfull")
            // A submit error tracks a failure event, shows the generic banner and logs the
            // throwable. Validation errors are only logged, with no banner.
            showEnrollmentGenericError()
            setErrorLog(it)
        }
        createAccountViewModel.validationError.observeData(viewLifecycleOwner) {
            setErrorLog(it)
        }
        createAccountViewModel.loading.observe(viewLifecycleOwner) {
            if (!it) {
                hideProgress()
            } else {
                showProgress()
            }
        }
        createAccountViewModel.verified.observeData(viewLifecycleOwner) { verified ->
            if (verified) {
                when {
                    // When verification succeeds, there are three outcomes. A returning user
                    // closes the activity with RESULT_OK. If terms are showing, the dashboard data
                    // is loaded. Otherwise the user goes to the account-created screen.
                    createAccountViewModel.returningUser -> {
                        (requireActivity() as HomeActivity).setResult(Activity.RESULT_OK)
                        (requireActivity() as HomeActivity).finish()
                    }
                    createAccountViewModel.isShowingTerms() -> {
                        (requireActivity() as HomeActivity).loadDashboardData()
                    }
                    else -> {
                        findNavController().navigate(R.id.openAccountCreatedSuccessfullyFragment)
                    }
                }
            } else {
                // A verification result of false shows the same generic error banner as a submit
                // error.
                showEnrollmentGenericError()
            }
        }
    }

    fun showEnrollmentGenericError() {
        // The banner is shown through the activity's fragment manager, so it does not depend on
        // this sheet's own fragment manager.
        DialogHelper.showBanner(requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString("ENR_100"),
            lookupString("ENR_101"))
    }

    private fun setErrorLog(e: Throwable) {
        // Every error is logged with shouldShowError true and this class's name as the caller. A
        // null is passed in the fourth position, and the view model's country and locale are
        // attached.
        createAccountViewModel.logError(e,
            shouldShowError = true,
            caller = EnableBiometricLoginFragment::class.java.name,
            null,
            country = createAccountViewModel.country,
            locale = createAccountViewModel.locale)
    }
}
