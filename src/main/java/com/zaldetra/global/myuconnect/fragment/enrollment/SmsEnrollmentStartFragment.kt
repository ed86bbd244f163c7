/*
 * Lets the user type a five-character code and submits it for validation, then moves on through
 * enrollment or to an error screen based on the result. onCreateView inflates the binding, and
 * onViewCreated fills in the vehicle details and registers the listeners and observers. The Next
 * button picks one of two validation calls based on isConnectedAndVerified. Observers on the
 * activity-scoped view models then react to the validating flag, to a valid result (navigating to
 * the existing-user or login screen) and to errors. Because both view models are activity-scoped,
 * their state is shared with other fragments of the same host activity.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.EnrollmentFragmentDirections
import app.enrollment.navigation.VinInfoDialogFragment
import app.enrollment.viewmodel.EnrollmentViewModel
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.util.AppLog
import app.util.observeData
import app.util.resolveDealerLink
import app.util2.lookupString

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollmentSmsHuCodeBinding
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.view.LocalizedButton

class SmsEnrollmentStartFragment :
    EnrollmentCallAgentFragment() {
    /**
     * Set in onCreateView; read through binding, which throws if used before inflation.
     */
    private var _binding: FragmentEnrollmentSmsHuCodeBinding? = null
    private val enrollmentViewModel: EnrollmentViewModel2 by activityViewModels()

    private val smsEnrollmentViewModel: EnrollmentViewModel by activityViewModels()

    val args: SmsEnrollmentStartFragmentArgs by navArgs()

    /**
     * The non-null assertion throws NullPointerException if this is read before onCreateView has
     * run.
     */
    val binding get() = _binding!!
     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View? {
         // attachToParent is false because the fragment manager attaches the returned root view
         // itself.
         _binding =
             FragmentEnrollmentSmsHuCodeBinding.inflate(inflater, container, false)
         return binding.root
     }

    /**
     * Observers here use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
        setupProgressView()
        setupVehicleName()
        setupVehicleVin()
        setupInfoDialogButton()
        setupNextButton()
        // This only attaches the text listener, so the button's enabled state changes only after
        // the first text change.
        isEnabledNextButton()
        setupSMSOTPValidEvent()
        setupSMSErrorEvent()
        setupResetView()
    }

    /**
     * Every error first shows the error indicators and clears the field, then the cause decides
     * whether the screen stays, navigates or only logs.
     */
    fun setupSMSErrorEvent() {
        smsEnrollmentViewModel.errors.observeData(viewLifecycleOwner) {
            binding.errorTextView.visibility = View.VISIBLE
            binding.iconError.visibility = View.VISIBLE
            // Clearing the text calls onTextChanged with length 0, which disables the Next button
            // again.
            binding.smsCodeEditText.text?.clear()
            // A 403 with INVALID_OTP keeps the user on this screen so they can retry.
            if (it.cause is ApiException && (it.cause as ApiException).errorCode == 403 && (it.cause as ApiException).errorName == "INVALID_OTP") {
                AppLog.appendLog("Invalid OTP")
                return@observeData
            }
            // A 423 with OTP_LOCKOUT and a 403 with OTP_EXPIRED both go to the same error
            // destination.
            if (it.cause is ApiException && (it.cause as ApiException).errorCode == 423 && (it.cause as ApiException).errorName == "OTP_LOCKOUT") {
                val direction = EnrollmentFragmentDirections.openSmsEnrollmentError()
                navController.navigate(direction)
                return@observeData
            }
            if (it.cause is ApiException && (it.cause as ApiException).errorCode == 403 && (it.cause as ApiException).errorName == "OTP_EXPIRED") {
                val direction = EnrollmentFragmentDirections.openSmsEnrollmentError()
                navController.navigate(direction)
                return@observeData
            }
            // Any other cause is only logged; if the cause is not an ApiException, the logged
            // message is "null".
            AppLog.appendLog("error message ${(it.cause as? ApiException)?.message}")
        }
    }

    /**
     * Tapping the code field hides the error indicators that setupSMSErrorEvent showed.
     */
    fun setupResetView() {
        binding.smsCodeEditText.setOnClickListener {
            binding.errorTextView.visibility = View.GONE
            binding.iconError.visibility = View.GONE
        }
    }

    /**
     * Only valid results act; an invalid result leaves the screen unchanged. Both destinations get
     * this flow's enrollmentFlowId and termsAccepted set to true.
     */
    fun setupSMSOTPValidEvent() {
        smsEnrollmentViewModel.qrValidationResult.observe(viewLifecycleOwner) { result ->
            if (result.valid) {
                if (enrollmentViewModel.isConnectedAndVerified()) {
                    val direction =
                        EnrollmentFragmentDirections.openSmsEnrollmentExistingUser(
                            dealerLink = resolveDealerLink(),
                            enrollmentFlowId = args.enrollmentFlowId,
                            termsAccepted = true
                        )
                    navController.navigate(direction)
                } else {
                    val direction =
                        EnrollmentFragmentDirections.openEnrollmentLogin(
                            enrollmentFlowId = args.enrollmentFlowId,
                            termsAccepted = true
                        )
                    navController.navigate(direction)
                }
            }
        }
    }

    /**
     * isValidating true calls onPrimaryAction and false calls onSecondaryAction, both inherited
     * from the base fragment.
     */
    private fun setupProgressView() {
        smsEnrollmentViewModel.isValidating.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    private fun setupVehicleName() {
        binding.vehicleNameTextView.text =
            enrollmentViewModel.buildVehicleTitle(removeVin = true)
    }

    /**
     * Builds a coloured "ENR_80" label, a space, and then lastName as formatted by formatVin; the
     * colour span covers only the label.
     */
    private fun setupVehicleVin() {
        binding.vinTextView.text = SpannedString(SpannableStringBuilder().run {
            val vin = enrollmentViewModel.lastName
            val color = resources.getColor(R.color.grey_medium_light2, null)
            append(lookupString("ENR_80"), ForegroundColorSpan(color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(enrollmentViewModel.formatVin(vin))
        })
    }

    private fun setupInfoDialogButton() {
        binding.vehicleInfoButton.setOnClickListener {
            // The tag identifies the dialog within the host activity's fragment manager.
            VinInfoDialogFragment().show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    fun isEnabledNextButton() {
        binding.smsCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Enabled only at exactly length 5; for example "1234" and "123456" disable the button
            // and "12345" enables it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 5) {
                    binding.nextButton.isEnabled = true
                } else {
                    binding.nextButton.isEnabled = false
                }
            }

        })
    }

    /**
     * The branch sets isTermsAccepted and then calls one of two validation methods with the typed
     * code.
     */
    private fun setupNextButton() {
        binding.nextButton.setOnClickListener {
            if (enrollmentViewModel.isConnectedAndVerified()) {
                enrollmentViewModel.isTermsAccepted = true

                val sendOTP = EnrollmentQRCode2FACode(binding.smsCodeEditText.text.toString())
                AppLog.appendLog("validateOTP")
                smsEnrollmentViewModel.validateQrCode(sendOTP)
            } else {
                enrollmentViewModel.isTermsAccepted = false

                // Unlike the other branch, this request also carries the literal "mobilehu" next
                // to the code.
                val sendOTP = EnrollmentSMSOTPCodeOperation(
                    binding.smsCodeEditText.text.toString(),
                    "mobilehu"
                )
                AppLog.appendLog("PreValidateOTPElse")
                smsEnrollmentViewModel.validateSmsOtp(sendOTP)
            }
        }
    }
}
