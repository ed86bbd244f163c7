/*
 * Shows a menu of recovery options (security questions, email, SMS) as radio buttons, with labels
 * and visibility driven by LiveData from SecurityQuestionsViewModel. Tapping any option calls
 * setEnabled(true), and the enabled observer then reveals the next button. Pressing next maps the
 * checked radio id to a navigation direction. Loading state from loadingFlow is forwarded to
 * onPrimaryAction or onSecondaryAction. The binding is created in onCreateView, and onViewCreated
 * then wires every observer and listener onto it.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.util.StyledSpan
import app.ui.base.BaseLoginFragment
import app.navigation2.VoiceCodeSecurityDirections
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.voicecode.viewmodel.SecurityQuestionsViewModel
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import com.zaldetra.global.myuconnect.databinding.FragmentVoiceCodeForgotMenuBinding
import com.zaldetra.global.myuconnect.model.NOTIF_PREFERENCE
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VoiceCodeForgotMenuFragment : BaseLoginFragment() {

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var _binding: FragmentVoiceCodeForgotMenuBinding
    /**
     * Scoped to the activity, so it is shared across screens, unlike viewModel below, which
     * belongs to this fragment.
     */
    private val activityViewModel by activityViewModels<VoiceCodeSettingsViewModel>()
    val viewModel: SecurityQuestionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentVoiceCodeForgotMenuBinding.inflate(inflater, container, false).apply {
                // Lets data-binding expressions observe LiveData for the lifetime of the view.
                lifecycleOwner = viewLifecycleOwner
                // The qualified this is required because, inside apply, a bare viewModel would
                // refer to the binding's own property.
                viewModel = this@VoiceCodeForgotMenuFragment.viewModel
            }
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRadioButtons()
        handleNextButtonVisibility()
    }

    fun setupRadioButtons() {
        viewModel.lastEmail.observe(viewLifecycleOwner) { last ->
            SpannableStringBuilder().apply {
                // Each label is two lines: a looked-up title, a newline, then the value, each
                // styled separately; SPAN_EXCLUSIVE_EXCLUSIVE stops a style from spreading onto
                // text appended next to it.
                append(lookupString("VA_49"), StyledSpan("16_Med_Center_Black"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("\n")
                append(last, StyledSpan("Generic_H8_Android_Gray_Active"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                _binding.voiceCodeEmailRadioButton.text = SpannedString(this)
            }
        }

        // Captured once here, so the phone observer below uses this snapshot rather than reading
        // it again on each phone update.
        val smsEnabled = viewModel.smsEnabled

        viewModel.phone.observe(viewLifecycleOwner) { last ->
            val visible = last.hasText() && smsEnabled
            _binding.voiceCodeSmsRadioButton.setVisible(visible)
            _binding.bottomVoiceCodeSmsSeparator.setVisible(visible)

            // The label is written only while visible, so a hidden button keeps whatever text it
            // had before.
            if (visible) {
                SpannableStringBuilder().apply {
                    append(lookupString("VA_52"), StyledSpan("16_Med_Center_Black"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append("\n")
                    append(last, StyledSpan("Generic_H8_Android_Gray_Active"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    _binding.voiceCodeSmsRadioButton.text = SpannedString(this)
                }
            }
        }

        viewModel.securityQuestions.observe(viewLifecycleOwner) {
            // A null value means there are no questions, which hides both the option and its
            // separator.
            val hasVisibility = (it != null)

            _binding.voiceCodeSecurityQuestionRadioButton.setVisible(hasVisibility)
            _binding.bottomVoiceCodeSecurityQuestionsSeparator.setVisible(hasVisibility)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handler for an older value when a newer one arrives.
            viewModel.loadingFlow.collectLatest {
                if (it) {
                    onPrimaryAction()
                } else {
                    onSecondaryAction()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadResult.collectLatest {
            }
        }

        // All three listeners do the same thing, so any selection enables the next button.
        _binding.voiceCodeSecurityQuestionRadioButton.setOnClickListener {
            viewModel.setEnabled(true)
        }

        _binding.voiceCodeEmailRadioButton.setOnClickListener {
            viewModel.setEnabled(true)
        }

        _binding.voiceCodeSmsRadioButton.setOnClickListener {
            viewModel.setEnabled(true)
        }

        _binding.nextMenuVoiceCodeBtn.setOnClickListener {
            val direction =
                when (_binding.voiceCodeRadioGroup.checkedRadioButtonId) {
                    _binding.voiceCodeSecurityQuestionRadioButton.id ->
                        viewModel.securityQuestions.value?.let {
                            VoiceCodeSecurityDirections.navigateToQna(it)
                        }
                    _binding.voiceCodeEmailRadioButton.id ->
                        VoiceCodeSecurityDirections.navigateToForgot(NOTIF_PREFERENCE.EMAIL)
                    else ->
                        VoiceCodeSecurityDirections.navigateToForgot(NOTIF_PREFERENCE.SMS)
                }

            if (direction != null) {
                findNavController().navigate(direction)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from a later screen, so the shared step
        // indicator is reset to this step.
        activityViewModel.setDestination(VoiceCodeSettingsViewModel.Destination.FORGOT_STEP_BAR_1)
    }

    fun handleNextButtonVisibility() {
        // show and makeGone toggle the next button, so it is visible only while enabled is true.
        viewModel.enabled.observe(viewLifecycleOwner) {
            if (it) {
                _binding.nextMenuVoiceCodeBtn.show()
            } else {
                _binding.nextMenuVoiceCodeBtn.makeGone()
            }
        }
    }
}
