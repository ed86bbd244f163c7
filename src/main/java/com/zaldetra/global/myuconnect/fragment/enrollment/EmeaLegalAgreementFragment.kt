/*
 * Shows the legal consent screen used during registration and vehicle enrollment: a privacy-policy
 * paragraph with a tappable link, and accept/decline radio rows whose choices are written into
 * Boolean LiveData on ProfileEnrollmentViewModel. onViewCreated wires observers in a fixed order,
 * then builds the screen only when enrollmentViewModel has a saved flag or the flow id is -1. A
 * flow id of -1 selects the registration branch, with its own next button; any other id hides the
 * footer and reports validity through LegalAgreementCallback. Results from the three shared view
 * models drive navigation: account submission, verification, dealer linking, credit-card capture
 * and PDF download each lead to the next destination or an error dialog.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PdfActivity
import com.zaldetra.global.myuconnect.activity.enrollment.CreditCardCaptureActivity
import com.zaldetra.global.myuconnect.fragment.PdfReaderFragmentArgs
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.LegalViewModel
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.Event2
import app.util.GraphicStyles
import app.util.observeData
import app.util2.appendClickableSpan
import app.util2.appendClickableSpan as appendClickableText
import app.util2.appendLinkSpan
import app.util2.combineLiveDataArray
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.replaceTokens
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.DownloadViewModel
import kotlinx.coroutines.launch

class EmeaLegalAgreementFragment : EnrollmentCallAgentFragment() {
    /**
     * Contract the host activity may implement so this fragment can enable or disable a continue
     * control that it does not own.
     */
    interface LegalAgreementCallback {
        fun setContinueEnabled(enabled: Boolean)
    }

    /**
     * Stays null when the host activity does not implement LegalAgreementCallback, and every
     * setContinueEnabled call is then skipped.
     */
    var callback: LegalAgreementCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null instead of throwing when the context is not a
        // LegalAgreementCallback.
        callback = context as? LegalAgreementCallback
    }

    private val viewModel: ProfileEnrollmentViewModel by activityViewModels()

    val legalAgreementViewModel: LegalViewModel by activityViewModels()
    val pdfControllerViewModel: DownloadViewModel by viewModels({ requireActivity() })
    val enrollmentViewModel by activityViewModels<EnrollmentViewModel2>()
    val args: EmeaLegalAgreementFragmentArgs by navArgs()
    /**
     * Read once, when the fragment is constructed; every LATAM-specific choice of titles, values
     * and content types below depends on it.
     */
    var isEnrollmentLATAM = isEnrollmentVisibleLatam()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started; launching it later from onViewCreated-time observers is
     * allowed.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK leads to the success screen; a cancelled or failed capture leaves the
            // user on this screen.
            if (it.resultCode == Activity.RESULT_OK) {
                showEnrollmentSuccess()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // In the enrollment flow without a saved flag, this screen is skipped at once.
        // onViewCreated tests the negation of this condition, so the setup block there does not
        // run in that case.
        if (!enrollmentViewModel.hasSavedFlag() && args.enrollmentFlowId != -1) {
            goToNextScreen()
        }
        return inflater.inflate(R.layout.fragment_emea_legal_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupLoading must run before setupCreateAccount, because setupCreateAccount observes the
        // enrollmentStatus LiveData that setupLoading assigns.
        setupLoading()
        setupAppTerms()
        setupCreateAccount()
        setupFinalizeEvent()
        setupAddedSuccessfullyEvent()
        setupUriEvent()
        // The whole consent UI is built only on this condition, which is the exact complement of
        // the skip test in onCreateView.
        if (enrollmentViewModel.hasSavedFlag() || args.enrollmentFlowId == -1) {

            // Requests the privacy-policy document for the current vehicle, country and locale;
            // privacyPolicyState, which the subtitle link reads when tapped, is expected to be
            // filled from this call.
            legalAgreementViewModel.loadLegalDocument(
                enrollmentViewModel.vehicleDetails,
                LegalContentType.ConnectedPP,
                viewModel.country,
                viewModel.locale
            )

            if (args.enrollmentFlowId == -1) {
                val nextButton = view.findViewById<LocalizedButton>(R.id.next_button)
                nextButton.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
                nextButton.setOnClickListener {
                    nextActionController()
                }
                // Starts disabled and is enabled only while addressComplete emits true.
                nextButton.isEnabled = false
                viewModel.addressComplete.observe(viewLifecycleOwner) { valid ->
                    nextButton.isEnabled = valid
                }
            } else {
                val footerView = view.findViewById<CardView>(R.id.footer_card_view)
                // The safe call tolerates a layout without footer_card_view.
                footerView?.makeGone()

                val privacyContainer =
                    view.findViewById<ConstraintLayout>(R.id.emea_privacy_container)
                // Requires the container's parent to be a FrameLayout; with any other parent this
                // cast throws a ClassCastException.
                val containerLayoutParams =
                    privacyContainer.layoutParams as FrameLayout.LayoutParams
                // Keeps the existing left, right and bottom margins, falling back to 0 for each,
                // and sets only the top margin to 0.
                containerLayoutParams.setMargins(
                    (privacyContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0, 0,
                    (privacyContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0,
                    (privacyContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0
                )
                containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                privacyContainer.layoutParams = containerLayoutParams

                // The scroll view's height becomes wrap_content with nested scrolling enabled, so
                // it sizes to its content inside the host's own scrolling container; the parent
                // must be a ConstraintLayout for the cast to succeed.
                val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view)
                val scrollLayoutParams = scrollView.layoutParams as ConstraintLayout.LayoutParams
                scrollLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                scrollView.layoutParams = scrollLayoutParams
                scrollView.isNestedScrollingEnabled = true
                // In this branch validity goes to the host's continue control rather than a local
                // button.
                viewModel.addressComplete.observe(viewLifecycleOwner) { valid ->
                    callback?.setContinueEnabled(valid)
                }
            }

            val subtitleView = view.findViewById<TextView>(R.id.subtitle_text_view)

            // When maseratiVisible is true, one content key is shown with no second sentence;
            // otherwise two keys are joined by setupLegalContent.
            setupLegalContent(
                subtitleView,
                if (viewModel.maseratiVisible) "ENR_392" else "ENR_248",
                content2Key = if (viewModel.maseratiVisible) null else "ENR_249"
            )

            val offerView = view.findViewById<View>(R.id.fca_offer)
            val improveView = view.findViewById<View>(R.id.fca_improve)
            val partnersOfferView = view.findViewById<View>(R.id.partners_offer)
            val partnersPersonalisedView = view.findViewById<View>(R.id.partners_personalised)

            // Each row takes a title key, the Boolean LiveData that stores the choice, two
            // description array resources (-1 means none), and, in LATAM only, the legal content
            // type its title link opens.
            setupItemView(
                offerView,
                if (viewModel.maseratiVisible) "ENR_29" else "ENR_259",
                if (isEnrollmentLATAM) viewModel.postalCodeValue else viewModel.countryValue,
                if (viewModel.maseratiVisible) -1 else R.array.V_ENR_066,
                if (viewModel.maseratiVisible) -1 else R.array.V_ENR_067,
                if (isEnrollmentLATAM) LegalContentType.ThirdPartyMarketing else null
            )
            setupItemView(
                improveView,
                if (viewModel.maseratiVisible) "ENR_30" else "ENR_260",
                if (isEnrollmentLATAM) viewModel.cityValue else viewModel.regionValue,
                if (viewModel.maseratiVisible) -1 else R.array.V_ENR_068,
                if (viewModel.maseratiVisible) -1 else R.array.V_ENR_069,
                if (isEnrollmentLATAM) LegalContentType.ThirdPartyProfiling else null
            )
            // Four row layouts: when maseratiVisible is false, LATAM shows three rows (offer,
            // improve and a driving row reusing partnersOfferView), and other regions show all
            // four; when it is true, only two rows remain and the two trailing dividers are
            // hidden.
            if (!viewModel.maseratiVisible) {
                val partnersOfferDivider = view.findViewById<View>(R.id.partners_offer_divider)
                if (isEnrollmentLATAM) {
                    partnersPersonalisedView.makeGone()
                    partnersOfferDivider.makeGone()
                    setupItemView(
                        partnersOfferView,
                        "ENR_502",
                        viewModel.phoneValue,
                        R.array.V_ENR_070,
                        R.array.V_ENR_071,
                        LegalContentType.ThirdPartyDriving
                    )
                } else {
                    setupItemView(
                        partnersOfferView,
                        "ENR_261",
                        viewModel.postalCodeValue,
                        R.array.V_ENR_070,
                        R.array.V_ENR_071
                    )
                    setupItemView(
                        partnersPersonalisedView,
                        "ENR_262",
                        viewModel.cityValue,
                        R.array.V_ENR_072,
                        R.array.V_ENR_073
                    )
                }
            } else {
                partnersOfferView.makeGone()
                partnersPersonalisedView.makeGone()
                val improveDividerView = view.findViewById<View>(R.id.fca_improve_divider)
                improveDividerView.makeGone()
                val partnersDividerView = view.findViewById<View>(R.id.partners_offer_divider)
                partnersDividerView.makeGone()
            }

            // Registered after the rows so that a completeResultData event leads to
            // nextActionController.
            setNextButtonEvent()

            // Called last because it looks views up through this.view, which is only set once
            // onCreateView has returned.
            setupVehicleName()

        }

    }

    /**
     * Finds the first legal content entry whose contentType equals type, skipping null entries;
     * nothing opens when the state has no value or no entry matches.
     */
    fun openLegalTermsDialog(type: LegalContentType) {
        legalAgreementViewModel.legalContentListState.value?.content?.firstOrNull { it?.contentType == type }
            ?.let {
                // The content type's title is passed as the title key that openLegalDoc looks up.
                openLegalDoc(it.legalContentAndTerms, it.contentType.title)
            }
    }


    /**
     * Merges the three loading flags into enrollmentStatus, which is true when any flag is true; a
     * null flag counts as false. For example, flags (false, null, true) give true.
     */
    fun setupLoading() {
        enrollmentViewModel.enrollmentStatus =
            combineLiveDataArray(
                arrayOf(
                    viewModel.loading,
                    enrollmentViewModel.anyLoading,
                    legalAgreementViewModel.loadingState
                )
            ) { flags ->
                (flags[0] == true || flags[1] == true || flags[2] == true)

            }
    }

    /**
     * Each completeResultData event runs the same next-step logic as the next button.
     */
    fun setNextButtonEvent() {
        observeData(enrollmentViewModel.completeResultData, viewLifecycleOwner) {
            nextActionController()
        }
    }

    /**
     * A submitEvent that already holds a value means the account step is done, so only setup
     * continues. Otherwise registration starts in the -1 flow, or, in the enrollment flow, the
     * session is ensured.
     */
    fun nextActionController() {
        if (viewModel.submitEvent.value != null) {
            handleAccountEvent()
        } else {
            if (args.enrollmentFlowId == -1) {
                viewModel.submitRegistration()
            } else {
                // Copies names from registerParams, which may be null, before ensuring the
                // session.
                viewModel.setFirstName(enrollmentViewModel.registerParams?.firstName)
                viewModel.setLastName(enrollmentViewModel.registerParams?.lastName)
                if (enrollmentViewModel.firstName.hasText())
                    // Called only when enrollmentViewModel.firstName has text.
                    viewModel.updateEmail(enrollmentViewModel.firstName)
                // The argument is true when the user was not enrolled.
                viewModel.ensureSession(!enrollmentViewModel.wasEnrolled)
            }
        }
    }

    fun setupAppTerms() {
        // When the legal view model signals that no terms are available, the user sees the generic
        // error dialog.
        observeData(legalAgreementViewModel.noTermsEventState, viewLifecycleOwner) {
            showErrorDialog()
        }

    }

    fun handleAccountEvent() {

        // Passes true only when the user was enrolled and the screen runs in an enrollment flow,
        // not the -1 flow.
        viewModel.continueSetup(enrollmentViewModel.wasEnrolled && args.enrollmentFlowId != -1)
    }

    fun goToNextScreen() {
        val vehicleDetails = enrollmentViewModel.vehicleDetails
        // Read with Kotlin precedence as (vehicle present and connected) or IAP visible; with IAP
        // visible, navigation happens even when vehicleDetails is null.
        if (vehicleDetails != null && vehicleDetails.isConnectedVehicle() ||
            isEnrollmentVisibleIap()
        ) {
            navController.navigate(
                R.id.openLegalAgreementFragment,
                LegalAgreementFragmentArgs(args.enrollmentFlowId).toBundle()
            )
        } else {
            // For other vehicles no further agreement screen is shown; the legal content is sent
            // with the current country and locale.
            enrollmentViewModel.sendLegalContent(
                countryISO2 = viewModel.country,
                state = viewModel.locale
            )
        }

    }

    fun setupCreateAccount() {
        // A successful account submission is tracked, then handled exactly like a later tap on
        // next.
        observeData(viewModel.submitEvent, viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.success",
                "registration:success",
                "registration:registration-account-successfull"
            )
            handleAccountEvent()

        }
        // Submission failures show the dialog and are also logged with the flow context.
        observeData(viewModel.error, viewLifecycleOwner) {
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

        // Validation errors are logged only, with no dialog.
        observeData(viewModel.validationError, viewLifecycleOwner) {
            setErrorLog(it)
        }

        // Maps the combined loading flag to the base class's primary and secondary actions.
        enrollmentViewModel.enrollmentStatus.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Logs with a flag telling whether the -1 flow is active, plus this class name, vehicle,
     * country and locale.
     */
    private fun setErrorLog(it: Throwable) {
        viewModel.logError(
            it,
            args.enrollmentFlowId == -1,
            EmeaLegalAgreementFragment::class.java.name,
            enrollmentViewModel.vehicleDetails,
            viewModel.country,
            viewModel.locale
        )
    }

    fun setupFinalizeEvent() {
        // Verification true in the -1 flow ends in one of three ways: a returning user closes the
        // activity with RESULT_OK, showing terms loads the dashboard, and otherwise the
        // account-created screen opens. In the enrollment flow it moves on through goToNextScreen;
        // false shows the error dialog.
        observeData(viewModel.verified, viewLifecycleOwner) {
            if (it) {
                if (args.enrollmentFlowId == -1) {
                    if (viewModel.returningUser) {
                        hostActivity.setResult(Activity.RESULT_OK)
                        hostActivity.finish()
                    } else {
                        if (viewModel.isShowingTerms()) {
                            hostActivity.loadDashboardData()
                        } else {
                            findNavController().navigate(R.id.openAccountCreatedSuccessfullyFragment)
                        }
                    }
                } else {
                    goToNextScreen()
                }
            } else {
                showErrorDialog()
            }
        }
    }


    fun setupAddedSuccessfullyEvent() {
        // A successful dealer link opens the biometric setup screen for users who were already
        // enrolled; other users go through the arbitration check first.
        observeData(enrollmentViewModel.dealerLinkResultData, viewLifecycleOwner) {
            AnalyticsTracker2.trackEventWithLabel(
                hostActivity,
                this,
                "gcv.registration.vehicle.success",
                "registration-vehilce:success",
                "registration:registration-vehicle-successfull"
            )
            AppLog.appendLog("Enrollment - new or existing user that has added successfully a vehicle to his/her account" )
            if (enrollmentViewModel.wasEnrolled) {
                findNavController().navigate(
                    R.id.openEnableBiometricLoginFragment, EnableBiometricLoginFragmentArgs(
                        enrollmentFlowId = args.enrollmentFlowId
                    ).toBundle()
                )
            } else {
                // Runs in the fragment's lifecycleScope, so the fetch is cancelled if the fragment
                // is destroyed.
                lifecycleScope.launch {

                    val data = enrollmentViewModel.fetchArbitrationConfig()
                    // A null config makes both flags false.
                    val enableCCC = data?.enableCCC ?: false
                    val enableArbitration = data?.enableArbitration ?: false

                    // The branch is chosen by isArbitrationOrCccEnabled, not by the two flags read
                    // just above; those flags are only passed into the flow.
                    if (enrollmentViewModel.isArbitrationOrCccEnabled()) {
                        enrollmentViewModel.startArbitrationFlow(
                            enableArbitration, enableCCC
                        )
                    } else {
                        showEnrollmentSuccess()
                    }
                }

            }

        }
        observeData(enrollmentViewModel.errorResultData, viewLifecycleOwner) {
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
                EmeaLegalAgreementFragment::class.java.name,
                enrollmentViewModel.vehicleDetails,
                viewModel.country,
                viewModel.locale
            )
        }

        // A credit-card event launches the capture activity through startForResult, whose
        // RESULT_OK leads to the success screen.
        observeData(enrollmentViewModel.creditCardResultData, viewLifecycleOwner) {
            openGwpForCaptureCreditCard(it)
        }

        // A resend result goes directly to the success screen.
        observeData(enrollmentViewModel.resendResultData, viewLifecycleOwner) {
            showEnrollmentSuccess()

        }
    }

    fun showEnrollmentSuccess() {
        // The local args shadows the navArgs property, but is built from it, so the same flow id
        // is passed on.
        val args = EnrollmentSuccessFragmentArgs(args.enrollmentFlowId)
        navController.navigate(R.id.openSuccessFragment, args.toBundle())
    }

    private fun openGwpForCaptureCreditCard(it: MarketplaceModel.CreditCardEnrollData) {
        var intent = Intent(requireContext(), CreditCardCaptureActivity::class.java)
        // The extra key must match the key CreditCardCaptureActivity reads.
        intent.putExtra("CREDIT_CARD_ENROLLMENT_DATA", it)
        startForResult.launch(intent)

    }

    /**
     * Binds one consent row: its title, its two radio buttons and their descriptions, kept in
     * two-way sync with value.
     */
    fun setupItemView(
        view: View,
        titleId: String,
        value: MutableLiveData<Boolean>,
        acceptInfoRes: Int,
        declineInfoRes: Int,
        type: LegalContentType? = null,
    ) {
        val titleTextView =
            view.findViewById<TextView>(R.id.legal_agreement_title_text_view)
        // LinkMovementMethod is needed for the clickable span in the LATAM title to receive taps.
        titleTextView.movementMethod = LinkMovementMethod.getInstance()
        titleTextView.text = if (isEnrollmentLATAM) {
            // In LATAM the whole title is a clickable link, colored default_blue from its start
            // offset to the end of the builder, that opens the legal terms for type; with a null
            // type the tap does nothing.
            buildSpannedString {
                appendClickableSpan({
                    val acceptInfoColor = titleTextView.resources.getColor(
                        R.color.default_blue,
                        null
                    )
                    val colorSpan = ForegroundColorSpan(acceptInfoColor)
                    val start = this.length
                    appendLinkSpan(this, "Generic_H5_Android_white") {
                        append(titleId.lookupString())
                    }
                    this.setSpan(colorSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }, {
                    type?.let { openLegalTermsDialog(it) }
                }, true)
            }
        } else {
            // Outside LATAM the title is plain looked-up text.
            titleId.lookupString()
        }
        // Shared by both buttons. Only a click that leaves a RadioButton checked writes value, and
        // it stores true for the accept button and false for the decline button.
        val onRadioButtonClick: (View) -> Unit = { v: View ->
            if (v is RadioButton && v.isChecked) {
                value.value = v.id == R.id.legal_agreement_accept_radio_button
            }
        }
        val acceptRadioButton =
            view.findViewById<LocalizedRadioButton>(R.id.legal_agreement_accept_radio_button)
        acceptRadioButton.setOnClickListener { onRadioButtonClick(it) }
        // -1 means the row has no description for this button, so getTextArray is never called
        // with it.
        if (acceptInfoRes != -1) {
            val acceptInfoText = view.resources.getTextArray(acceptInfoRes)
            setFormattedDescription(acceptRadioButton, acceptInfoText)
        }

        val declineRadioButton =
            view.findViewById<LocalizedRadioButton>(R.id.legal_agreement_decline_radio_button)
        declineRadioButton.setOnClickListener { onRadioButtonClick(it) }

        if (declineInfoRes != -1) {
            val declineInfoText = view.resources.getTextArray(declineInfoRes)
            setFormattedDescription(declineRadioButton, declineInfoText)
        }

        // Keeps the buttons in step with value, including values restored from the view model. The
        // isChecked guards skip redundant sets when the state already matches, for example after
        // the user's own click.
        value.observe(viewLifecycleOwner) { bool ->
            if (bool) {
                if (!acceptRadioButton.isChecked)
                    acceptRadioButton.isChecked = true
            } else {
                if (!declineRadioButton.isChecked)
                    declineRadioButton.isChecked = true
            }
        }
    }

    /**
     * Builds a paragraph from one or two string keys and embeds a clickable link, by default key
     * ENR_258, that opens the document held in liveData.
     */
    fun setupLegalContent(
        view: TextView,
        contentKey: String,
        linkKey: String = "ENR_258",
        content2Key: String? = null,
        liveData: LiveData<Event2<LegalContentAndTerms>> = legalAgreementViewModel.privacyPolicyState
    ) {

        val linkText = buildSpannedString {
            appendClickableText({
                appendLinkSpan(this, "14_SemiBold_Center_default") {
                    append(linkKey.lookupString())
                }
            }, {
                // The link does nothing until liveData holds content; when it does, the document
                // opens with linkKey as its title key and the click is tracked.
                liveData.value?.content?.let {
                    openLegalDoc(it, linkKey)
                    hostActivity.trackClick(
                        TrackedClickType.ENROLLMENT_PRIVACY_POLICY_BUTTON_CLICK,
                        "privacy-policy",
                        "registration:privacy-policy"
                    )
                }
            })
        }

        val contentText = buildSpannedString {
            append(contentKey.lookupString())
            // A second key is joined with ". ", so keys A and B yield "A. B".
            content2Key?.let {
                append(". ")
                append(it.lookupString())
            }

            // The link replaces the "%1$@" placeholder, or else its own text inside the content
            var startIndex = indexOf("%1\$@")
            var endIndex = -1

            if (startIndex != -1) {
                // The placeholder is four characters long; in "See %1$@ here" the index is 4, so
                // characters 4 through 7 are replaced by the link.
                endIndex = startIndex + 4
            } else {

                // The fallback search ignores case. If the link text is absent, startIndex stays
                // -1 and the check below skips the replacement, even though endIndex is then not
                // -1.
                startIndex = indexOf(linkText.toString(), ignoreCase = true)
                endIndex = startIndex + linkText.toString().length

            }

            if (endIndex != -1 && startIndex != -1) {
                replace(startIndex, endIndex, linkText)
            }
        }

        // Without LinkMovementMethod the embedded clickable span would not react to taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = contentText
    }


    /**
     * Opens a legal document by priority: a PDF link is downloaded, a URL in BROWSER mode opens
     * externally, inline content opens in a dialog, and otherwise only a log line is written.
     */
    fun openLegalDoc(
        legalContent: LegalContentAndTerms,
        title: String
    ) {

        val pdfUrl = legalContent.legalTerms.pdf
        if (pdfUrl != null) {
            downloadPdf(pdfUrl)
        } else {
            val url = legalContent.legalTerms.url
            if (url != null && legalContent.legalTerms.mode == "BROWSER") {
                openUrlFromFragment(url)
            } else if (legalContent.legalContent != null) {

                // title is a string key looked up here, so callers pass keys rather than display
                // text.
                var args = DialogActionBarFragmentArgs(
                    legalContent.legalContent!!.copy,
                    title.lookupString()
                )
                val currentDestination = navController.currentDestination
                // The dialog opens only while this fragment is the current destination, so a tap
                // that arrives while another destination is shown does not navigate.
                if (currentDestination != null && currentDestination.id == R.id.emeaLegalAgreementFragment) {
                    navController.navigate(
                        R.id.openDialogLegalTerms,
                        args.toBundle()
                    )
                }
            } else {
                AppLog.appendLog("ERROR: EMEA APPLICATION TERMS URL NOT AVAILABLE")
            }
        }

    }

    fun setupUriEvent() {
        // A finished download opens the PDF viewer with the privacy-policy title key, whatever
        // document was downloaded.
        observeData(pdfControllerViewModel.uriEvent, viewLifecycleOwner) { uri ->
            val args = PdfReaderFragmentArgs(uri, "ENR_258".lookupString(), true)
            startActivity(PdfActivity.createIntent(requireContext(), args.toBundle()))
        }

        // On a download error the privacy-policy content is opened again through openLegalDoc;
        // this is skipped when privacyPolicyState has no content.
        observeData(pdfControllerViewModel.errorEvent, viewLifecycleOwner) {
            val privacyData = legalAgreementViewModel.privacyPolicyState.value?.content
            privacyData?.let {
                openLegalDoc(it, "ENR_258")
            }
        }

        // Download progress uses the same primary and secondary actions as the enrollment loading
        // state.
        pdfControllerViewModel.downloading.observe(viewLifecycleOwner) { showLoading ->
            if (showLoading) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    fun downloadPdf(it: String) {
        // Fills the URL's tokens with the upper-cased country, defaulting to "IN", and the locale,
        // defaulting to "en", with case-insensitive token matching.
        val change = it.replaceTokens(
            region = (viewModel.country ?: "in").uppercase(),
            sectionLt = viewModel.locale ?: "en",
            ignoreCase = true,
        )
        // The target path is set on the shared download view model before startDownload reads it.
        pdfControllerViewModel.filePath = "/PRIVACY_TERMS/privacyTerms"
        pdfControllerViewModel.startDownload(change)
    }

    private fun setupVehicleName() {
        // The vehicle name is shown only in the enrollment flow.
        if (args.enrollmentFlowId != -1) {

            val vehicleNameView = this.view?.findViewById<TextView>(R.id.vehicle_name_year)
            vehicleNameView?.let { view ->
                val titleView = this.view?.findViewById<LocalizedTextView>(R.id.title_text_view)
                titleView?.let {
                    val layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
                    // Keeps the title's left, right and bottom margins and sets its top margin to
                    // 25 dp, converted and rounded up to pixels.
                    layoutParams.setMargins(
                        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                            ?: 0,
                        GraphicStyles.dpToPxCeil(25),
                        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                            ?: 0,
                        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0,
                    )
                    titleView.layoutParams = layoutParams
                }

                // The title text comes from buildVehicleTitle(true) and the view is then made
                // visible.
                vehicleNameView.text = enrollmentViewModel.buildVehicleTitle(true)

                vehicleNameView.show()

            }
        }
    }
}
