/*
 * Runs the PIN entry step of enrollment. Each edit in the OTP view is pushed to the
 * fragment-scoped PinViewModel and to the activity-scoped EnrollmentViewModel2 as a dealer query,
 * and PinViewModel's LiveData flows back to drive the field text, the Next button's enabled state
 * and the loading calls. Next saves the PIN, and the outcome either opens a follow-up screen
 * chosen from the navigation args or shows an error banner. The observers are registered in
 * onViewCreated and are bound to viewLifecycleOwner.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base2.HomeActivity
import app.dialog.DialogHelper
import ui.progress.TextCounterDrawable
import app.util2.lookupString
import app.util2.setTextIfChanged
import app.util2.show
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util.observeData
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.PinViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView

class EnrollmentPinFragment : EnrollmentCallAgentFragment() {

    val viewModel by viewModels<PinViewModel>()
    /**
     * Obtained through activityViewModels, so it is shared with the other enrollment screens in
     * the same activity.
     */
    private val enrViewModel: EnrollmentViewModel2 by activityViewModels()

    /**
     * Assigned in onViewCreated. Every use goes through ?., so any call made before then does
     * nothing.
     */
    private var nextButton: LocalizedButton? = null

    private var pinOtpView: TextInputOtpView? = null

    /**
     * enrollmentFlowId (where -1 is the special value) and isSmsFlow decide whether the vehicle
     * name is shown and which screen follows a successful save.
     */
    val args: EnrollmentPinFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_enrollment_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the setup calls below, which reach these views only through ?. and
        // would otherwise skip their work.
        nextButton = view.findViewById(R.id.next_button)
        pinOtpView = view.findViewById(R.id.pin_otpView)

        nextButton?.setStyles(
            LocalizedButton.Style.BLACK,
            LocalizedButton.Style.GREY
        )

        setupPinOtpView()

        setupIsValid()

        setupPin()

        setupNextButton()

        setUpPinEvent()

        setUpLoading()

        setPinErrorEvent()

        // The vehicle title is shown only when a real flow id was passed, meaning anything other
        // than -1.
        if (args.enrollmentFlowId != -1) {
            setupVehicleName()
        }
    }

    fun setupPin() {

        // Completes a round trip: typing calls setPin, and pinText then writes its value back into
        // the same view.
        viewModel.pinText.observe(viewLifecycleOwner) { text: String? ->

            pinOtpView?.setTextIfChanged(text)

        }
    }

    private fun setupIsValid() {

        // Next is enabled only while pinValid is true.
        viewModel.pinValid.observe(viewLifecycleOwner) { isValid ->

            nextButton?.isEnabled = isValid
        }
    }

    fun setupPinOtpView() {
        pinOtpView?.let { otpView ->
            otpView.background = TextCounterDrawable(
                otpView,
                resources.getColor(R.color.light_grey, null)
            )

            otpView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {

                    // Both view models receive the same string, which is null when editable is
                    // null.
                    viewModel.setPin(editable?.toString())
                    enrViewModel.setDealerQuery(editable?.toString())
                }
            })
        }
    }


    /**
     * Reads from the fragment's root view. It is only called from onViewCreated, where that view
     * already exists.
     */
    private fun setupVehicleName(){

        view?.let {

            val vehicleNameTextView = it.findViewById<LocalizedTextView>(R.id.vehicleName_textView)

            vehicleNameTextView?.run {
                show()
                text = enrViewModel.buildVehicleTitle(true)
            }
        }
    }

    private fun setupNextButton() {

        nextButton?.setOnClickListener {

            // Nothing is saved while pinText has no value, but the click is still tracked.
            if (viewModel.pinText.value != null) viewModel.savePin()

            HomeActivity.trackClick(hostActivity, TrackedClickType.ENROLLMENT_NEXT_BUTTON_CLICK, "next", "registration:enter-code")

        }
    }

    fun setUpPinEvent() =
        viewModel.saveSuccessLive.observeData(viewLifecycleOwner) {
            // For example, flowId -1 with isSmsFlow false opens the success screen. Flow id 3, or
            // an SMS flow, goes to the biometric prompt with both args forwarded.
            if (args.enrollmentFlowId == -1 && !args.isSmsFlow) {
                findNavController().navigate(R.id.openSuccessPinFragment)
            } else {
                // Ask the user to set up biometric login
                val bundle = EnableBiometricLoginFragmentArgs(
                    enrollmentFlowId = args.enrollmentFlowId,
                    isSmsFlow = args.isSmsFlow
                ).toBundle()
                // Pops the back stack up to the PIN screen, so Back does not return to an
                // already-submitted PIN. Whether the PIN screen itself is also removed depends on
                // appSettings.
                findNavController().navigate(
                    R.id.openEnableBiometricLoginFragment,
                    bundle,
                    NavOptions.Builder()
                        .setPopUpTo(
                            R.id.enrollmentPinFragment,
                            appSettings.isPopUpInclusive()
                        )

                        .build()
                )
            }
        }

    /**
     * Maps loading true to onPrimaryAction and false to onSecondaryAction. What those two calls do
     * is defined in the base fragment.
     */
    fun setUpLoading() =
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading: Boolean ->
            if (isLoading) onPrimaryAction()
            else onSecondaryAction()
        }

    fun setPinErrorEvent() =
        viewModel.saveFailureLive.observeData(viewLifecycleOwner) {
            // The error banner's title and message are looked up by localization key.
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("ENR_317"),
                lookupString("ENR_318")
            )
        }

}
