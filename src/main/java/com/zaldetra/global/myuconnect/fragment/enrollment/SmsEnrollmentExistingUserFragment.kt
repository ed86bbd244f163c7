/*
 * Shows the SMS-enrollment screen for an existing account: it lists the vehicle title and VIN,
 * opens a VIN info dialog, offers a change-account link and moves on to the legal agreement
 * screen. onViewCreated wires every part after super, since each setup step looks up widgets
 * through view, which is only set once onCreateView has returned. Both view models are
 * activity-scoped, so their data is shared with other fragments in the same activity. Changing
 * account takes several steps: the link shows popup 54367, the verifyResultData observer reacts to
 * that id, and proceedWithChangeAccount saves smsCode, sets RESULT_OK and goes home.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.enrollment.viewmodel.EnrollmentViewModel
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.VinInfoDialogFragment
import app.ui.base2.HomeActivity
import app.util.PopUpHelper
import app.util.PreferenceStore
import app.util.StyledSpan
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class SmsEnrollmentExistingUserFragment: EnrollmentCallAgentFragment() {

    val args: SmsEnrollmentExistingUserFragmentArgs by navArgs()
    private val enrollmentViewModel: EnrollmentViewModel2 by activityViewModels()
    private val smsEnrollmentViewModel: EnrollmentViewModel by activityViewModels()
    /**
     * Filled only by the qrValidationResult observer, so it keeps its initial value if the account
     * is changed before that LiveData emits.
     */
    var smsCode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sms_existing_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefers the email navigation argument and falls back to enrollmentViewModel.firstName
        // when the argument is null.
        view.findViewById<LocalizedTextView>(R.id.mail_id_tv)?.setText(args.email ?: enrollmentViewModel.firstName)
        setupCallAgentButton()
        setUpExistingUserScreen()
        setupInfoDialogButton()
        observeCompleteVinEvent()
        setupChangeAccountButton()
        getOtpForChangeAccount()
        setupPopUpListener()
        goToNextScreen()
    }

    private fun observeCompleteVinEvent() {
        // Rebuilds the text on every emission of vehicleResultData, so the label always shows the
        // latest VIN from that response.
        observeData<VehicleDetailsFromVinResponse>(enrollmentViewModel.vehicleResultData, viewLifecycleOwner) { data ->
            view?.findViewById<LocalizedTextView>(R.id.vin_textView)?.let {
                val vinText = SpannableStringBuilder()
                // The trailing space separates the gray label from the white VIN span appended
                // next.
                vinText.append("${lookupString("ENR_80")} ", StyledSpan("14_SemiBold_Center_LightGray2"), SPAN_EXCLUSIVE_EXCLUSIVE)
                vinText.append(data.vin, StyledSpan("Generic_H5_Android_white"), SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = SpannedString(vinText)
            }
        }
    }

    private fun setupInfoDialogButton() {
        view?.findViewById<ImageView>(R.id.vehicle_info_button)?.setOnClickListener {
            val dialogFragment = VinInfoDialogFragment()
            dialogFragment.show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }

        // This button and vehicle_info_button open the same dialog under the same tag; a missing
        // view is skipped by the safe call.
        view?.findViewById<ImageView>(R.id.vehicle_info_button_nu)?.setOnClickListener {
            val dialogFragment = VinInfoDialogFragment()
            dialogFragment.show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpExistingUserScreen() {
        view?.findViewById<LinearLayout>(R.id.vehicle_info_container_sms)?.makeGone()
        view?.findViewById<LocalizedTextView>(R.id.vehicleName_tv)?.text = enrollmentViewModel.buildVehicleTitle(false)

        view?.findViewById<LocalizedTextView>(R.id.vin_tv)?.let {
            val pinText = SpannableStringBuilder()
            pinText.append("${lookupString("ENR_80")} ", StyledSpan("14_SemiBold_Center_LightGray2"), SPAN_EXCLUSIVE_EXCLUSIVE)
            // The value is set once, from formatVin applied to lastName, and is not refreshed when
            // vehicleResultData emits.
            pinText.append(enrollmentViewModel.formatVin(enrollmentViewModel.lastName), StyledSpan("Generic_H5_Android_white"), SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = SpannedString(pinText)
        }
    }

    private fun setupChangeAccountButton() {
        view?.findViewById<TextView>(R.id.change_account_tv)?.let { view ->
            val content = SpannableStringBuilder()
            val titleSpan = UnderlineSpan()
            // Taking start before the append makes the underline cover exactly the appended label
            // text.
            val start = content.length
            content.append(lookupString("ENR_111"))
            content.setSpan(titleSpan, start, content.length, SPAN_INCLUSIVE_EXCLUSIVE)
            view.text = SpannedString(content)
            view.setOnClickListener {
                // 54367 identifies this popup; its confirmation is handled in setupPopUpListener
                PopUpHelper.showPopUp(lookupString("ENR_467"),
                        lookupString("ENR_468"),
                        arrayListOf(lookupString("ENR_111")),
                        54367,
                        true)
            }
        }
    }

    fun getOtpForChangeAccount() {
        // Each emission overwrites smsCode with the current otpCode, so the last emission before
        // the confirmation wins.
        smsEnrollmentViewModel.qrValidationResult.observe(viewLifecycleOwner) {
            smsCode = smsEnrollmentViewModel.otpCode.toString()
        }
    }

    private fun setupPopUpListener() {
        observeData(enrollmentViewModel.verifyResultData, viewLifecycleOwner) { popupId ->
            if(popupId == 54367) {
                proceedWithChangeAccount()
            }
        }
    }

    fun proceedWithChangeAccount() {
        // The flag is set and the code saved before the activity result and home navigation, so
        // the home screen can read both when it opens.
        enrollmentViewModel.linkDealerWithFlag(true)
        PreferenceStore.getPreferences().edit()
            .putString("SMS_CODE_FOR_ASSOCIATE", smsCode)
            .apply()
        hostActivity.setResult(RESULT_OK)
        // clearStack removes the enrollment screens, so back cannot return to this flow.
        hostActivity.navigateToHome(clearStack = true)

    }

    private fun goToNextScreen() {
        view?.findViewById<LocalizedButton>(R.id.next_button_existing_user)?.setOnClickListener {
            // Forwards this screen's flow id and SMS flag unchanged, so the legal agreement screen
            // continues the same flow.
            val bundle = LegalAgreementFragmentArgs(args.enrollmentFlowId, args.isSmsFlow).toBundle()
            findNavController().navigate(R.id.openLegalAgreementFragment, bundle)
        }
    }
}
