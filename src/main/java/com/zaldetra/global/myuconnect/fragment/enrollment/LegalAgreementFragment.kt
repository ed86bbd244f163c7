/*
 * Runs the legal-agreement step of enrollment. onCreateView chooses a layout and starts loading
 * legal documents. onViewCreated then builds the consent cards, wires the accept button and
 * registers observers for results posted by the shared view models. State lives in five
 * activity-scoped view models, so decisions made in onCreateView, such as the chosen layout and
 * the vehicle details copied from addNewVehicleViewModel, are read again in onViewCreated and in
 * later observers. User actions end in sendLegalContent, in setInfoOrCreateAccount, or in a popup
 * whose id comes back through verifyResultData; success and error LiveData then decide navigation,
 * dashboard loading or error dialogs. enrollmentFlowId, with -1 as its own case, and the flags
 * emeaVisible, maseratiVisible and isCountryEmpty choose the branch at nearly every step.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import app.ui.base2.HomeActivity
import app.enrollment.viewmodel.EnrollmentViewModel
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.LegalViewModel
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.enrollment.vin.EnrollmentViewModel2 as AddNewVehicleViewModel
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util.AnalyticsTracker2
import app.util.PopUpHelper
import app.util.PreferenceStore
import app.util.AppLog.appendLog
import app.util.dpToPxCeil
import app.util.observeData
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.databinding.CardLegalAgreementBinding
import com.zaldetra.global.myuconnect.model.enrollment.LabelledLegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinNewFlow
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * Observers here are registered with viewLifecycleOwner, so they stop when the view is destroyed
 * and are registered again, with newly added cards, each time onViewCreated runs.
 */
class LegalAgreementFragment : EnrollmentCallAgentFragment() {

    val smsEnrollmentViewModel by activityViewModels<EnrollmentViewModel>()
    val viewModel: LegalViewModel by activityViewModels()
    val args: LegalAgreementFragmentArgs by navArgs()
    val addNewVehicleViewModel: AddNewVehicleViewModel by activityViewModels()
    private val createAccountViewModel: ProfileEnrollmentViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel2 by activityViewModels()
    /**
     * Holds the latest pin value as text once checkIfUserSelectQRCode receives it; stays empty
     * until pin emits.
     */
    var vintype = ""

    var acceptBtn: LocalizedButton? = null
    var tvTitle: LocalizedTextView? = null

    /**
     * Chosen in onCreateView before inflation and read again by setupCards, so one value decides
     * both the inflated layout and which consent cards are added.
     */
    var layout = Layout.LEGAL_AGREEMENT

    /**
     * Each constant carries the layout resource that onCreateView inflates through
     * layout.layoutRes.
     */
    enum class Layout(@LayoutRes val layoutRes: Int) {
        LEGAL_AGREEMENT(R.layout.fragment_legal_agreement),
        LEGAL_AGREEMENT_CONNECTED_VEHICLES(R.layout.fragment_legal_agreement_connected_vehicles)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Runs first so that vehicle details and country/locale copied from addNewVehicleViewModel
        // are already in the shared view models when the branches below read them.
        checkFlowID()

        // Prefers createAccountViewModel's value and falls back to registerParams only when it is
        // null or empty: an empty country with registerParams.country set yields
        // registerParams.country, and both missing yields null.
        val country = createAccountViewModel.country.takeIf { !it.isNullOrEmpty() }
            ?: enrollmentViewModel.registerParams?.country
        // The locale falls back to registerParams.state, with the same null-or-empty rule.
        val locale = createAccountViewModel.locale.takeIf { !it.isNullOrEmpty() }
            ?: enrollmentViewModel.registerParams?.state

        // The expression both starts loading the documents and returns the layout; a vehicle
        // counts as connected only when vehicleDetails is non-null and isConnectedVehicle accepts
        // it, otherwise the NO-Connected branch runs.
        layout = if (enrollmentViewModel.vehicleDetails != null && isConnectedVehicle(
                enrollmentViewModel.vehicleDetails!!
            )
        ) {
            // Checked first, so an empty country wins over the emea, dealer and canProceed flags;
            // it loads the KOREA selector set with the connected-vehicles layout.
            if (createAccountViewModel.isCountryEmpty()) {
                // KOREA
                viewModel.loadLegalDocuments(
                    enrollmentViewModel.vehicleDetails,
                    country,
                    locale,
                    LegalContentType.Selector.KOREA
                )
                Layout.LEGAL_AGREEMENT_CONNECTED_VEHICLES
            } else if (createAccountViewModel.emeaVisible || enrollmentViewModel.getDealerFlow() || addNewVehicleViewModel.canProceed()) {
                // In the emea, dealer or canProceed case only the single ConnectedTC document for
                // the vehicle's tcCountryCode is loaded, with the plain layout; setupAcceptButton
                // hides the bottom button container in this same case.
                viewModel.loadLegalDocument(
                    enrollmentViewModel.vehicleDetails,
                    LegalContentType.ConnectedTC,
                    enrollmentViewModel.vehicleDetails?.tcCountryCode,
                    null
                )
                Layout.LEGAL_AGREEMENT
            } else if (createAccountViewModel.maseratiVisible) {
                // maseratiVisible loads the same single ConnectedTC document but keeps the
                // connected-vehicles layout, which later makes setupCards add the ConnectedTC
                // card.
                viewModel.loadLegalDocument(
                    enrollmentViewModel.vehicleDetails,
                    LegalContentType.ConnectedTC,
                    enrollmentViewModel.vehicleDetails?.tcCountryCode,
                    null
                )
                Layout.LEGAL_AGREEMENT_CONNECTED_VEHICLES
            } else { // NAFTA
                // Without a saved flag, AppTerms consent is first set to match isTermsAccepted and
                // the CONNECTED selector is used; with a saved flag the consent is left alone and
                // NAFTA is used.
                val type = if (!enrollmentViewModel.hasSavedFlag()) {
                    if (enrollmentViewModel.isTermsAccepted ) {
                        enrollmentViewModel.setConsent(LegalContentType.AppTerms, true)
                    } else {
                        enrollmentViewModel.setConsent(LegalContentType.AppTerms, false)
                    }
                    LegalContentType.Selector.CONNECTED
                } else {
                    LegalContentType.Selector.NAFTA
                }
                viewModel.loadLegalDocuments(
                    enrollmentViewModel.vehicleDetails,
                    country,
                    locale,
                    type
                )
                Layout.LEGAL_AGREEMENT_CONNECTED_VEHICLES
            }
        } else { // NO-Connected
            // With no saved flag and a flow id other than -1, no documents are loaded: legal
            // content is built from the consents already held and sent at once.
            if (!enrollmentViewModel.hasSavedFlag() && args.enrollmentFlowId != -1) {
                // The argument is true when either ConnectedTC or TermsAndConditionsBasic consent
                // is held.
                val lcr = viewModel.buildLegalContent(
                    enrollmentViewModel.hasAnyConsent(
                        LegalContentType.ConnectedTC,
                        LegalContentType.TermsAndConditionsBasic
                    )
                )
                enrollmentViewModel.sendLegalContent(
                    lcr,
                    createAccountViewModel.country,
                    createAccountViewModel.locale
                )
            } else {
                // Reached with a saved flag or with enrollmentFlowId -1: only the APP selector set
                // is loaded.
                viewModel.loadLegalDocuments(
                    enrollmentViewModel.vehicleDetails,
                    country,
                    locale,
                    LegalContentType.Selector.APP
                )
            }
            Layout.LEGAL_AGREEMENT
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layout.layoutRes, container, false)
    }

    /**
     * Each pin emission is stored in vintype and forwarded to setDecision; it is called from
     * onViewCreated because it needs viewLifecycleOwner.
     */
    fun checkIfUserSelectQRCode() {
        enrollmentViewModel.pin.observe(viewLifecycleOwner) {
            vintype = it.toString()
            viewModel.setDecision(vintype)
        }
    }

    fun checkSmsCodeFromSharedPrefs() {
        // Only the CHANGEACCOUNT and CONNECTEDEXISTINGUSERCA flows, compared by enum ordinal, read
        // the stored code; any other flow id skips this.
        if ((args.enrollmentFlowId == EnrollmentFlowId.CHANGEACCOUNT.ordinal) || args.enrollmentFlowId == EnrollmentFlowId.CONNECTEDEXISTINGUSERCA.ordinal) {
            val pref = PreferenceStore.getPreferences()
            val code = pref.getString("SMS_CODE_FOR_ASSOCIATE", "")
            // A missing or empty stored code sends nothing; onDestroyView removes the key, so a
            // code is used only while this view exists.
            if (!code.isNullOrEmpty()) {
                enrollmentViewModel.submitOtp(true, code)
            }
        }
    }

    /**
     * Every qrValidationResult emission, whatever its value, submits the OTP as long as getOtpCode
     * returns a non-empty code.
     */
    fun checkIfSmsFlow() {
        smsEnrollmentViewModel.qrValidationResult.observe(viewLifecycleOwner) {
            val otp = smsEnrollmentViewModel.getOtpCode().takeIf { !it.isNullOrEmpty() }
            if (otp != null) {
                enrollmentViewModel.submitOtp(true, otp)
            }
        }
    }

    fun checkFlowID() {

        // Does nothing unless addNewVehicleViewModel.ready; when ready, missing strings become
        // empty strings before they are copied, and its vehicleDetails is passed on through
        // updateVehicleDetails.
        if (addNewVehicleViewModel.ready) {
            val vehicleDetailsResponse = addNewVehicleViewModel.vehicleDetails
            val lastName = vehicleDetailsResponse?.vin ?: ""
            enrollmentViewModel.lastName = lastName
            val country = addNewVehicleViewModel.vin.takeIf { !it.isNullOrEmpty() } ?: ""
            val locale = addNewVehicleViewModel.confirmedVin.takeIf { !it.isNullOrEmpty() } ?: ""
            createAccountViewModel.setCountryAndLocale(country, locale)
            enrollmentViewModel.updateVehicleDetails(vehicleDetailsResponse)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        acceptBtn = view.findViewById(R.id.accept_btn)
        // Uses the same region checks as onCreateView: an empty country appends ENR_17 when
        // legalDocs has exactly one entry and ENR_444 otherwise; the emea/dealer/canProceed case
        // uses ENR_263 alone.
        tvTitle = view.findViewById<LocalizedTextView?>(R.id.title_tv)?.apply {
            text =
                if (createAccountViewModel.isCountryEmpty()) {
                    "${lookupString("ENR_16")} ${lookupString(if (enrollmentViewModel.legalDocs.size == 1) "ENR_17" else "ENR_444")}"
                } else if (createAccountViewModel.emeaVisible || enrollmentViewModel.getDealerFlow() || addNewVehicleViewModel.canProceed()) {
                    lookupString("ENR_263")
                } else {
                    "${lookupString("ENR_16")} ${lookupString("ENR_17")}"
                }
        }


        // Runs after acceptBtn is looked up, since it configures the button only when that lookup
        // found one.
        setupAcceptButton()

        setupCards()
        // Replaces enrollmentStatus with the combined loading flag before setupProgressView
        // observes it further down; swapping these calls would observe the previous LiveData.
        combineLoading()

        // With a flow id other than -1 the vehicle title is shown; with -1 the container instead
        // gets a 25 dp top padding and keeps its other paddings.
        if (args.enrollmentFlowId != -1) {
            setupVehicleName(view)
        } else {
            view.findViewById<View?>(R.id.container)?.apply {
                setPadding(paddingLeft, dpToPxCeil(25), paddingRight, paddingBottom)
            }
        }

        // Exactly one of container and containerNafta stays visible, chosen by the same
        // emea/dealer/canProceed test as in onCreateView.
        if (createAccountViewModel.emeaVisible || enrollmentViewModel.getDealerFlow() || addNewVehicleViewModel.canProceed()) {
            view.findViewById<View>(R.id.container)?.show()
            view.findViewById<View>(R.id.containerNafta)?.makeGone()
            setupLegalContent()
        } else { // NAFTA
            view.findViewById<View>(R.id.container)?.makeGone()
            view.findViewById<View>(R.id.containerNafta)?.show()
            setupLegalContentNafta()
        }

        // Runs after both setupAcceptButton and setupLegalContentNafta, so with an empty country
        // this label replaces the text either of them set.
        if (createAccountViewModel.isCountryEmpty()) {
            acceptBtn?.text = lookupString("ENR_146")
        }

        // checkSmsCodeFromSharedPrefs may call submitOtp right away, so the result and error
        // observers are registered before it.
        setupProgressView()
        setupErrorEvents()
        setupAddedSuccessfullyEvent()
        setupPopUpListener()
        setupAccountEvent()
        setupFinalizeEvent()
        setNextButtonEvent()
        setDeclineButtonEvent()
        setUpPinEvent()
        checkIfUserSelectQRCode()
        checkSmsCodeFromSharedPrefs()
        checkIfSmsFlow()
    }

    fun combineLoading() {
        // True when any of the three entries is exactly true, so null counts as not loading:
        // [false, null, true] gives true and [null, false, false] gives false.
        enrollmentViewModel.enrollmentStatus = combineLiveDataArray(
            arrayOf(
                viewModel.loadingState,
                enrollmentViewModel.anyLoading,
                createAccountViewModel.loading
            )
        ) { it[0] == true || it[1] == true || it[2] == true }
    }

    fun setupLegalContent() {
        // Returns quietly when the layout has no content_text_view; otherwise every legalCopyText
        // emission replaces the text.
        val contentTextView = requireView().findViewById<TextView?>(R.id.content_text_view)
            ?: return

        viewModel.legalCopyText.observe(viewLifecycleOwner) { text ->
            contentTextView.text = text
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupLegalContentNafta() {
        // Marks terms as accepted in createAccountViewModel as soon as the NAFTA container is set
        // up, before any tap.
        createAccountViewModel.termsAccepted = true
        acceptBtn?.apply {

            text = lookupString("ENR_375")

            setFormattedDescription(resources.getTextArray(R.array.V_ENR_035))
            // Only the starting state: the consent observers registered earlier in
            // setupAcceptButton deliver once the view lifecycle is started and set isEnabled
            // again.
            isEnabled = false
        }
    }

    private fun setupProgressView() {
        enrollmentViewModel.enrollmentStatus.observe(viewLifecycleOwner) {
            // Follows the combined flag from combineLoading: true calls onPrimaryAction, false
            // calls onSecondaryAction.
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    fun setupErrorEvents() {
        // Account errors track, show the dialog and log; validation errors only log; a no-terms
        // event only shows the dialog; enrollment errors show the dialog, track and log through
        // enrollmentViewModel.
        createAccountViewModel.error.observeData(viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.fail",
                "registration:fail",
                "registration:registration-account-successfull"
            )
            showErrorDialog()
            setErrorLog(it)

        }
        createAccountViewModel.validationError.observeData(viewLifecycleOwner) {
            setErrorLog(it)
        }
        viewModel.noTermsEventState.observeData(viewLifecycleOwner) {
            showErrorDialog()
        }
        enrollmentViewModel.errorResultData.observeData(viewLifecycleOwner) {
            showErrorDialog()
            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.vehicle.fail",
                "registration-vehilce:fail",
                "registration:registration-vehicle-successfull"
            )
            enrollmentViewModel.logError(
                it,
                args.enrollmentFlowId == -1,
                LegalAgreementFragment::class.java.name,
                enrollmentViewModel.vehicleDetails,
                createAccountViewModel.country,
                createAccountViewModel.locale
            )
        }
    }

    private fun setErrorLog(e: Throwable) {
        // The second argument tells logError whether enrollmentFlowId is -1; the class name and
        // the current vehicle, country and locale go with each error.
        createAccountViewModel.logError(
            e,
            args.enrollmentFlowId == -1,
            LegalAgreementFragment::class.java.name,
            enrollmentViewModel.vehicleDetails,
            createAccountViewModel.country,
            createAccountViewModel.locale
        )
    }

    fun setupPopUpListener() {
        // Popup answers come back as the id given to PopUpHelper.showPopUp here: 1010 from the
        // accept warning, 1011 from the decline popup.
        enrollmentViewModel.verifyResultData.observeData(viewLifecycleOwner) { dataId ->
            proceedOrDecline(dataId)
        }
    }

    fun proceedOrDecline(dataId: Any?) {
        // dataId is untyped, so only values equal to Int 1010 or 1011 match; anything else, null
        // included, does nothing.
        if (dataId == 1010) {
            setInfoOrCreateAccount()
        } else if (dataId == 1011) {
            // For 1011 legal content is built with false, whatever consents are held.
            val lcr = viewModel.buildLegalContent(false)
            enrollmentViewModel.sendLegalContent(
                lcr,
                createAccountViewModel.country,
                createAccountViewModel.locale
            )
        }
    }


    private fun handleAccountEvent() {
        // continueSetup gets true only when wasEnrolled holds and enrollmentFlowId is not -1.
        createAccountViewModel.continueSetup(
            enrollmentViewModel.wasEnrolled
                    && args.enrollmentFlowId != -1
        )
    }

    fun setupAccountEvent() {
        createAccountViewModel.submitEvent.observeData(viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.success",
                "registration:success",
                "registration:registration-account-successfull"
            )
            handleAccountEvent()
        }
    }

    private fun setupFinalizeEvent() {
        // Ignores false. On true with flow id -1 the precedence is: returning user finishes with
        // RESULT_OK, showing terms loads the dashboard, SMS flow sends legal content, else the
        // account-created screen opens. Any other flow id sends legal content.
        createAccountViewModel.verified.observeData(viewLifecycleOwner) { verified ->
            if (!verified) return@observeData

            if (args.enrollmentFlowId == -1) {
                if (createAccountViewModel.returningUser) {
                    hostActivity.setResult(Activity.RESULT_OK)
                    hostActivity.finish()
                } else if (createAccountViewModel.isShowingTerms()) {
                    hostActivity.loadDashboardData()
                } else if (args.isSmsFlow) {
                    val lcr = viewModel.buildLegalContent(
                        enrollmentViewModel.hasAnyConsent(
                            LegalContentType.ConnectedTC,
                            LegalContentType.TermsAndConditionsBasic
                        )
                    )
                    enrollmentViewModel.sendLegalContent(
                        lcr,
                        createAccountViewModel.country,
                        createAccountViewModel.locale
                    )
                } else {
                    findNavController().navigate(R.id.openAccountCreatedSuccessfullyFragment)
                }
            } else {
                val lcr = viewModel.buildLegalContent(
                    enrollmentViewModel.hasAnyConsent(
                        LegalContentType.ConnectedTC,
                        LegalContentType.TermsAndConditionsBasic
                    )
                )
                enrollmentViewModel.sendLegalContent(
                    lcr,
                    createAccountViewModel.country,
                    createAccountViewModel.locale
                )
            }
        }
    }

    fun setupAcceptButton() {
        // True only for a connected vehicle in the emea, dealer or canProceed case, where
        // onCreateView loaded just ConnectedTC.
        val isConnected =
            (enrollmentViewModel.vehicleDetails != null && isConnectedVehicle(
                enrollmentViewModel.vehicleDetails!!
            )
                    && (createAccountViewModel.emeaVisible || enrollmentViewModel.getDealerFlow() || addNewVehicleViewModel.canProceed()))
        view?.findViewById<ConstraintLayout?>(R.id.button_bottom_container)
            ?.setGoneIf(isConnected)

        acceptBtn?.apply {

            // Up to three observers set isEnabled: AppTerms always, ConnectedTC with
            // maseratiVisible, allConsentsGiven with an empty country. They are not combined;
            // whichever emits last decides.
            enrollmentViewModel.consentState(LegalContentType.AppTerms)
                .observe(viewLifecycleOwner) {
                    isEnabled = it!!
                }

            if (createAccountViewModel.maseratiVisible) {
                enrollmentViewModel.consentState(LegalContentType.ConnectedTC)
                    .observe(viewLifecycleOwner) {
                        isEnabled = it!!
                    }
            }
            if (createAccountViewModel.isCountryEmpty()) {
                enrollmentViewModel.allConsentsGiven
                    .observe(viewLifecycleOwner) {
                        isEnabled = it!!
                    }
            }

            setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
            setOnClickListener {

                hostActivity.trackClick(
                    TrackedClickType.REGISTER_ACCEPT_LEGAL_AGREEMENT_CLICK,
                    label = "registration:legal-agreement"
                )

                // The warning popup appears only for a connected vehicle with neither ConnectedTC
                // nor TermsAndConditionsBasic consent, outside the emea, canProceed and dealer
                // cases, and with a non-empty country; its answer reaches proceedOrDecline as
                // 1010.
                if (enrollmentViewModel.vehicleDetails != null && isConnectedVehicle(
                        enrollmentViewModel.vehicleDetails!!
                    )
                    &&
                    (
                            !enrollmentViewModel.hasConsent(LegalContentType.ConnectedTC)
                                    && !enrollmentViewModel.hasConsent(LegalContentType.TermsAndConditionsBasic)
                                    && (!(createAccountViewModel.emeaVisible || addNewVehicleViewModel.canProceed() || enrollmentViewModel.getDealerFlow()))
                                    && !createAccountViewModel.isCountryEmpty()
                            )
                ) {
                    val message =
                        "• ${lookupString("ENR_133")}\n\n• ${lookupString("ENR_134")}\n\n• ${lookupString("ENR_145")}\n"
                    val title = lookupString("ENR_154")
                    val labels = arrayListOf(
                        lookupString("ENR_146"),
                        lookupString("ENR_137")
                    )
                    PopUpHelper.showPopUp(title, message, labels, 1010)
                    return@setOnClickListener
                }

                // Past the warning, -1 goes to setInfoOrCreateAccount; with any other flow id
                // NAFTA does the same, and every other region sends legal content and tracks the
                // choice.
                if (args.enrollmentFlowId == -1) {
                    setInfoOrCreateAccount()
                    return@setOnClickListener
                } else {
                    // NAFTA here means none of emeaVisible, maseratiVisible, dealer flow or
                    // canProceed holds.
                    if (!createAccountViewModel.emeaVisible && !createAccountViewModel.maseratiVisible && !enrollmentViewModel.getDealerFlow() && !addNewVehicleViewModel.canProceed()) { // NAFTA
                        setInfoOrCreateAccount()
                        return@setOnClickListener
                    }
                    val lcr = viewModel.buildLegalContent(
                        enrollmentViewModel.hasAnyConsent(
                            LegalContentType.ConnectedTC,
                            LegalContentType.TermsAndConditionsBasic
                        )
                    )
                    enrollmentViewModel.sendLegalContent(
                        lcr,
                        createAccountViewModel.country,
                        createAccountViewModel.locale
                    )
                    val customParams2 = HashMap<String, String>()
                    // Tracked as accept when lcr has status AGREE or accepted, and as decline
                    // otherwise, including when lcr is null.
                    customParams2["gcv.servicesTerms"] = if (lcr?.status == TcStatus.AGREE || lcr?.status == TcStatus.accepted) "accept" else "decline"
                    HomeActivity.trackClick(
                        hostActivity, TrackedClickType.ENROLLMENT_LEGAL_AGREEMENT_BUTTON_CLICK,
                        value = "continue",
                        label = "registration:legal-agreement",
                        customPayload = customParams2
                    )
                }
            }
        }
    }

    private fun setNextButtonEvent() {
        // Each completeResultData emission sends legal content built with true.
        enrollmentViewModel.completeResultData.observeData(viewLifecycleOwner) {
            val lcr = viewModel.buildLegalContent(true)
            enrollmentViewModel.sendLegalContent(
                lcr,
                createAccountViewModel.country,
                createAccountViewModel.locale
            )
        }
    }

    fun setDeclineButtonEvent() {
        enrollmentViewModel.cancelResultData.observeData(viewLifecycleOwner) {
            val message = buildString {
                append("• ")
                append(lookupString("ENR_133"))
                append("\n\n")
                append("• ")
                append(lookupString("ENR_134"))
                append("\n\n")
                // "iap" is the build flavor checked against the latam and emea flavors
                if (!(("iap" == "latam" || "iap" == "emea") && isAddNewVinNewFlow()))
                {
                    append("• ")
                    append(lookupString("ENR_135"))
                }
            }
            val title = lookupString("ENR_132")
            val labels = arrayListOf(lookupString("ENR_136"), lookupString("ENR_137"))
            // The user's choice in this popup comes back through verifyResultData to
            // proceedOrDecline as 1011.
            PopUpHelper.showPopUp(title, message, labels, 1011)
        }
    }

    private fun setupAddedSuccessfullyEvent() {
        enrollmentViewModel.dealerLinkResultData.observeData(viewLifecycleOwner) {

            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.vehicle.success",
                "registration-vehilce:success",
                "registration:registration-vehicle-successfull"
            )

            appendLog("Enrollment - add vehicle successful")

            // The next step is chosen from submitResult as read through getContentIfNotHandled; a
            // null result falls to the last branch.
            val dataId = enrollmentViewModel.submitResult.value?.getContentIfNotHandled()
            if (dataId == 1010) {
                appendLog("Enrollment - existing user, connected not checked -> go directly to dashboard")
                // For 1010 MainActivity starts with notification extras copied from the current
                // intent, with no transition animation, and this activity finishes.
                val intent = Intent(hostActivity, MainActivity::class.java)
                hostActivity.copyNotificationExtra(hostActivity.intent, intent)
                startActivity(intent)
                hostActivity.overridePendingTransition(0, 0)
                hostActivity.finish()
            } else if (dataId == 1011) {
                hostActivity.loadDashboardData()

            } else {
                appendLog("Enrollment - new or existing user that has added successfully a vehicle to his/her account")
                // For any other value, a connected vehicle requests a pin, whose answer arrives
                // through pinConfigResultData in setUpPinEvent; otherwise biometric setup opens
                // directly with the same flow id and SMS flag.
                if (enrollmentViewModel.vehicleDetails != null && isConnectedVehicle(enrollmentViewModel.vehicleDetails!!)) {
                    enrollmentViewModel.requestPin()
                } else {
                    val bundle = EnableBiometricLoginFragmentArgs(
                        enrollmentFlowId = args.enrollmentFlowId,
                        isSmsFlow = args.isSmsFlow
                    ).toBundle()
                    findNavController().navigate(R.id.openEnableBiometricLoginFragment, bundle)
                }
            }
        }
    }

    fun setInfoOrCreateAccount() {
        // Checks in order: a pending submitEvent, or no saved flag with a flow id other than -1,
        // continues setup; any other flow id except -1 copies names and register data and ensures
        // a session; -1 in a social SMS flow with a regToken updates the token; otherwise a new
        // registration is submitted.
        if (createAccountViewModel.submitEvent.value != null ||
            (!enrollmentViewModel.hasSavedFlag() && args.enrollmentFlowId != -1)
        ) {
            handleAccountEvent()
            return
        }

        if (args.enrollmentFlowId != -1) {
            createAccountViewModel.setNameFields(
                enrollmentViewModel.registerParams?.firstName,
                enrollmentViewModel.registerParams?.lastName,
                enrollmentViewModel.firstName
            )
            createAccountViewModel.applyRegisterParams(enrollmentViewModel.registerParams)
            // ensureSession receives true when the user was not already enrolled.
            createAccountViewModel.ensureSession(!(enrollmentViewModel.wasEnrolled))
            return
        }
        // Continue with create account
        if (args.isSmsFlow && (args.regToken?.length ?: 0) > 0 && args.isSocial) {
            // A null or empty regToken counts as absent and falls through to submitRegistration.
            createAccountViewModel.updateAccessToken(args.regToken)
            return
        }
        createAccountViewModel.submitRegistration()

    }

    private fun setUpPinEvent() {
        enrollmentViewModel.pinConfigResultData.observeData(viewLifecycleOwner) {
            // True goes straight to biometric login and false opens pin setup; both carry the flow
            // id and SMS flag forward.
            if (it.pin) {
                val bundle = EnableBiometricLoginFragmentArgs(
                    enrollmentFlowId = args.enrollmentFlowId,
                    isSmsFlow = args.isSmsFlow
                ).toBundle()
                findNavController().navigate(R.id.openEnableBiometricLoginFragment, bundle)
            } else {
                val bundle = EnrollmentPinFragmentArgs(
                    args.enrollmentFlowId,
                    args.isSmsFlow
                ).toBundle()
                findNavController().navigate(R.id.openEnrollmentPinFragment, bundle)
            }
        }
    }

    fun setupCards() {
        // Without the cards container nothing is added. The empty-country branch returns early;
        // otherwise the AppTerms and ConnectedTC cards are decided separately, so zero, one or
        // both can appear.
        val linearLayout = this.view?.findViewById<LinearLayout?>(R.id.ll_legal_documents_cards)
            ?: return

        // Only for an empty country with the connected-vehicles layout, which onCreateView picks
        // in its KOREA branch.
        if (createAccountViewModel.isCountryEmpty() && layout == Layout.LEGAL_AGREEMENT_CONNECTED_VEHICLES) {

            // One card per legalDocs entry; its checkbox writes that type's consent on every
            // change, with no pressed check and no observer syncing it back.
            enrollmentViewModel.legalDocs.forEach { type ->
                CardLegalAgreementBinding.inflate(layoutInflater, linearLayout, false).apply {
                    checkBox.setOnCheckedChangeListener { _, checked ->
                        enrollmentViewModel.setConsent(type, checked)
                    }
                    tv.apply {
                        movementMethod = LinkMovementMethod.getInstance()
                        val builder = SpannableStringBuilder().apply {


                            // Second line with clickable span
                            append(lookupString("ENR_442"))
                            append("\n")
                            appendClickableSpan(
                                this, {
                                    val color = tv.resources.getColor(R.color.default_blue, null)
                                    val blueSpan = ForegroundColorSpan(color)
                                    // start is taken before the link text is appended, so the blue
                                    // span covers exactly that text.
                                    val start = length
                                    appendLinkSpan(this, "Generic_H5_Android_white") {
                                        append(lookupString(type.title))
                                    }
                                    setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }, {
                                    openLegalTermsDialog(type)
                                }, true
                            )

                            // These two document types get a trailing asterisk after their link.
                            if ( type in listOf(LegalContentType.CollectAndUseOfPersonalInformation,LegalContentType.CollectAndUseOfLocationInformation) ) {

                                append(" *")
                            }
                        }

                        text = SpannedString(builder)

                    }
                }.root.also { root -> linearLayout.addView(root) }
            }
            // The bottom text is shown only in this branch.
            this.view?.findViewById<LocalizedTextView?>(R.id.tv_bottom_text)?.apply {
                show()
                text = lookupString("ENR_443")
            }
            return
        }

        // The AppTerms card is skipped when maseratiVisible; otherwise it appears when a saved
        // flag exists or enrollmentFlowId is -1.
        if (!createAccountViewModel.maseratiVisible
            && (enrollmentViewModel.hasSavedFlag() || args.enrollmentFlowId == -1)
        ) {
            CardLegalAgreementBinding.inflate(layoutInflater, linearLayout, false).apply {

                val cardCheckBox = checkBox
                // Keeps the checkbox in step with the AppTerms consent state.
                enrollmentViewModel.consentState(LegalContentType.AppTerms)
                    .observe(viewLifecycleOwner) {
                        cardCheckBox.setCheckedIfChanged(it!!)
                    }

                // isPressed limits writes to user taps, so a programmatic check from the observer
                // above does not write the consent back.
                cardCheckBox.setOnCheckedChangeListener { _, checked ->
                    if (cardCheckBox.isPressed) {
                        enrollmentViewModel.setConsent(LegalContentType.AppTerms, checked)
                    }
                }

                tv.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    val builder = SpannableStringBuilder().apply {

                        append(lookupString("ENR_369"))
                        append(" ")
                        // Three links in one sentence, opening AppTerms, WebTerms and Privacy in
                        // turn.
                        appendClickableSpan(this, {
                            val color = tv.resources.getColor(R.color.default_blue, null)
                            val blueSpan = ForegroundColorSpan(color)
                            val start = length
                            appendLinkSpan(this, "Generic_H5_Android_white") {
                                append(lookupString("ENR_370"))
                            }
                            setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }, {
                            openLegalTermsDialog(LegalContentType.AppTerms)
                        }, true)
                        append(", ")
                        appendClickableSpan(this, {
                            val color = tv.resources.getColor(R.color.default_blue, null)
                            val blueSpan = ForegroundColorSpan(color)
                            val start = length
                            appendLinkSpan(this, "Generic_H5_Android_white") {
                                append(lookupString("ENR_371"))
                            }
                            setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }, {
                            openLegalTermsDialog(LegalContentType.WebTerms)
                        }, true)
                        append(" & ")
                        appendClickableSpan(this, {
                            val color = tv.resources.getColor(R.color.default_blue, null)
                            val blueSpan = ForegroundColorSpan(color)
                            val start = length
                            appendLinkSpan(this, "Generic_H5_Android_white") {
                                append(lookupString("ENR_372"))
                                append(".")
                            }
                            setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }, {
                            openLegalTermsDialog(LegalContentType.Privacy)
                        }, true)
                    }
                    text = SpannedString(builder)
                }
            }.root.also { root -> linearLayout.addView(root) }
        }

        // The ConnectedTC card needs the connected-vehicles layout and neither emeaVisible nor the
        // dealer flow, which covers the maseratiVisible and NAFTA branches of onCreateView.
        if (!createAccountViewModel.emeaVisible && !enrollmentViewModel.getDealerFlow() && layout == Layout.LEGAL_AGREEMENT_CONNECTED_VEHICLES
        ) {
            CardLegalAgreementBinding.inflate(layoutInflater, linearLayout, false).apply {

                val cardCheckBox = checkBox
                enrollmentViewModel.consentState(LegalContentType.ConnectedTC)
                    .observe(viewLifecycleOwner) {
                        cardCheckBox.setCheckedIfChanged(it!!)
                    }

                cardCheckBox.setOnCheckedChangeListener { _, checked ->
                    if (cardCheckBox.isPressed) {
                        enrollmentViewModel.setConsent(LegalContentType.ConnectedTC, checked)
                    }
                }

                tv.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    val builder = SpannableStringBuilder().apply {

                        append(lookupString("ENR_369"))
                        append(" ")
                        appendClickableSpan(this, {
                            val color = tv.resources.getColor(R.color.default_blue, null)
                            val blueSpan = ForegroundColorSpan(color)
                            val start = length
                            appendLinkSpan(this, "Generic_H5_Android_white") {
                                // With maseratiVisible the single link also carries ENR_370 and
                                // ENR_19 before ENR_373, and the ConnectedPP link and grey note
                                // below are left out.
                                if (createAccountViewModel.maseratiVisible) {
                                    append(lookupString("ENR_370"))
                                    append(" ")
                                    append(lookupString("ENR_19"))
                                    append(" ")
                                }
                                append(lookupString("ENR_373"))
                            }
                            setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }, {
                            openLegalTermsDialog(LegalContentType.ConnectedTC)
                        }, true)

                        if (!createAccountViewModel.maseratiVisible) {
                            append(" & ")
                            appendClickableSpan(this, {
                                val color = tv.resources.getColor(R.color.default_blue, null)
                                val blueSpan = ForegroundColorSpan(color)
                                val start = length
                                appendLinkSpan(this, "Generic_H5_Android_white") {
                                    append(lookupString("ENR_374"))
                                    append(".")
                                }
                                setSpan(blueSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }, {
                                openLegalTermsDialog(LegalContentType.ConnectedPP)
                            }, true)

                            // The grey span starts at greyStart, so it covers only the note after
                            // the line break.
                            append('\n')
                            val grey =
                                resources.getColor(R.color.grey_medium_light2, null)
                            val greySpan = ForegroundColorSpan(grey)
                            val greyStart = length
                            appendLinkSpan(this, "13_Reg_DeepGray") {
                                append(lookupString("ENR_242"))
                            }
                            setSpan(greySpan, greyStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    text = SpannedString(builder)
                }
            }.root.also { root -> linearLayout.addView(root) }
        }
    }

    private fun openLegalTermsDialog(type: LegalContentType) {

        // Returns unless showLegalCopyState is exactly false, so null also blocks; setting it true
        // below keeps another tap from opening a second dialog.
        if (viewModel.showLegalCopyState.value != false) return

        // With maseratiVisible the single terms result is labelled with the requested type;
        // otherwise the first list entry whose contentType matches is used, and no match opens
        // nothing.
        val documentList: LabelledLegalContent? = if (createAccountViewModel.maseratiVisible) {
            viewModel.termsAndConditionsState.value?.getContentIfNotHandled()?.let {
                LabelledLegalContent(it, type)
            }
        } else {
            viewModel.legalContentListState.value?.getContentIfNotHandled()
                ?.firstOrNull { it?.contentType == type }
        }

        documentList?.let {
            val terms = it.legalContentAndTerms.legalTerms
            val url = terms.url
            // A url in BROWSER mode opens outside the app and stops here; a url with any other
            // mode falls through to the in-app copy.
            if (url != null && terms.mode == "BROWSER") {
                openUrlFromFragment(url)
                return // no need to continue as URL present
            }
            val c = it.legalContentAndTerms.legalContent
            // Without legal content only an error line is logged and nothing opens.
            if (c != null) {
                viewModel.setShowLegalCopy(true)
                val dialogContentText = c.copy
                val dialogActionBarTitle = lookupString(it.contentType.title)
                val action = DialogActionBarFragmentArgs(
                    dialogContentText,
                    dialogActionBarTitle
                )
                navController.navigate(R.id.openDialogLegalTerms, action.toBundle())
            } else {
                appendLog("ERROR: ${lookupString(it.contentType.title)} URL NOT AVAILABLE")
            }
        }
    }

    fun setupVehicleName(view: View) {

        // For a connected vehicle the title gets full width and 40/25/40/0 dp margins before the
        // vehicle name and year are shown.
        if (
            enrollmentViewModel.vehicleDetails != null
            && isConnectedVehicle(enrollmentViewModel.vehicleDetails!!)
        ) {
            tvTitle?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(dpToPxCeil(40), dpToPxCeil(25), dpToPxCeil(40), 0)
            }
        }

        val vehicleNameYear = view.findViewById<TextView?>(R.id.vehicle_name_year)
        vehicleNameYear?.text = enrollmentViewModel.buildVehicleTitle(true)
        vehicleNameYear!!.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the stored SMS code read by checkSmsCodeFromSharedPrefs, so a later view does
        // not submit it again.
        PreferenceStore.getPreferences().edit().remove("SMS_CODE_FOR_ASSOCIATE").apply()
    }
}
