/*
 * Lets the user type a one-time code to reset the Voice Code, then reacts to the result of
 * checking it. Each text change stores the typed code in newOtp and sets the view model's loading
 * flag. The next button sends the stored code to ResetVoicePinViewModel for validation. Events
 * from that view model drive the screen: a failure clears the field and turns its lines red, a
 * sent-code event pops back, and a returned token opens the create flow to insert a new code. On
 * resume, the activity-scoped settings view model is told which step this screen is.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.setFormattedDescription
import app.voicecode.viewmodel.ResetVoicePinViewModel
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import app.navigation2.CreateFlowDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.VoiceCodeForgotFragmentBinding
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization

/**
 * Fragment where the user enters an OTP to reset the Voice Code.
 * @see BaseLoginFragment
 * @see VoiceCodeForgotFragmentBinding
 * @see ResetVoicePinViewModel
 **/
class VoiceCodeForgotFragment: BaseLoginFragment() {

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val activityViewModel: VoiceCodeSettingsViewModel by activityViewModels()
    lateinit var mBinding: VoiceCodeForgotFragmentBinding
    val mViewModel by viewModels<ResetVoicePinViewModel>()
    /**
     * Last text typed in the field; null until the first text change.
     */
    var newOtp: String? = null

    /**
     * Inflate the layout
     * @see LayoutInflater
     * @param inflater [LayoutInflater]
     * @param container [ViewGroup]
     * @param savedInstanceState [Bundle]
     * @return view [View]
     **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = VoiceCodeForgotFragmentBinding.inflate(inflater)
        mBinding.setViewModel(mViewModel)
        mBinding.setLifecycleOwner(this)
        return mBinding.root
    }

    /**
     * Method called when view is created
     * @param view [View]
     * @param savedInstanceState [Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set description
        mBinding.voiceCodeEditText.setFormattedDescription(resources.getTextArray(R.array.V_HV_021))

        // on click method to validate the new otp
        mBinding.nextForgotVoiceCodeBtn.setOnClickListener {
            // Before any typing newOtp is null, so an empty string is validated.
            mViewModel.validateOtp(newOtp ?: "")
            onPrimaryAction()
        }

        // observe loading
        mViewModel.inProgressData.observe(viewLifecycleOwner, {
            // true runs the same primary action as the button; false runs the secondary one.
            if (it) onPrimaryAction() else onSecondaryAction()
        })

        mViewModel.validationFailedEventData.observeData(viewLifecycleOwner) {
            // Clearing fires onTextChanged, which paints the lines deep grey, so the red colour
            // must be set after this call, not before.
            mBinding.voiceCodeEditText.setText("")
            mBinding.voiceCodeEditText.mLinesPaint?.color = ContextCompat.getColor(context!!, R.color.aa_red)
        }

        mViewModel.otpSentEventData.observeData(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        // observe validation
        mViewModel.validationTokenEventData.observeData(viewLifecycleOwner) { otpToken: OtpToken ->

            val directions = CreateFlowDirections.actionToCreate(
                VoiceCodeStatus.INSERT_NEW,
                ResetVoiceAuthorization(token = otpToken.token)
            )

            // The validation token goes into ResetVoiceAuthorization, with INSERT_NEW as the
            // status passed to the create flow.
            findNavController().navigate(directions)
        }

        // set editText change listener
        mBinding.voiceCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // True only for exactly six characters: "12345" gives false, "123456" gives true,
                // "1234567" gives false.
                mViewModel.loading.value = !s.isNullOrEmpty() && s?.length == 6
                // Any edit restores the grey lines after a failed validation turned them red.
                mBinding.voiceCodeEditText.mLinesPaint?.color = ContextCompat.getColor(context!!, R.color.deepGrey)
                newOtp = s.toString()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Set on each resume, so the shared view model points at this step again whenever the
        // screen comes back to the foreground.
        activityViewModel.setDestination(VoiceCodeSettingsViewModel.Destination.FORGOT_STEP_BAR_2)
    }

}
