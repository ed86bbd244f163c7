/*
 * Runs a security question-and-answer step. The view binds to a fragment-scoped view model and
 * marks each answer field with a translated error while that answer is invalid. The next button
 * opens the voice code screen with INSERT_NEW status and the view model's reset payload. On each
 * resume it sets the step-bar destination on the activity-scoped view model.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import app.voicecode.viewmodel.VoiceCodeSettingsViewModel as RecoveryActivityViewModel
import app.voicecode.viewmodel.VoiceCodeSecurityViewModel as VoiceCodeQnaViewModel
import app.ui.base.BaseLoginFragment as BaseFragment
import app.navigation2.VoiceCodeFragmentDirections as VoiceCodeQnaDirections
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zaldetra.global.myuconnect.databinding.VoiceCodeQnaFragmentBinding
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.view.LocalizedButton

class VoiceCodeQnaFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView, so any read before then throws; onViewCreated relies on that
     * order.
     */
    lateinit var _binding: VoiceCodeQnaFragmentBinding

    /**
     * Scoped to the host activity, so this screen and the activity share one instance.
     */
    private val activityViewModel: RecoveryActivityViewModel by activityViewModels()
    val viewModel: VoiceCodeQnaViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = VoiceCodeQnaFragmentBinding.inflate(inflater, container, false).apply {
            // Uses the view's lifecycle, so bound observers stop when the view is destroyed even
            // if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@VoiceCodeQnaFragment.viewModel
        }

        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding.nextButtonSecurityQuestions.run {
            applyStyles(LocalizedButton.Style.DEEPGRAY, LocalizedButton.Style.GREY)
            setOnClickListener {
                // The payload is read at click time, so it holds the answers as they stand then.
                findNavController().navigate(
                    VoiceCodeQnaDirections.Companion.actionToVoiceCode(
                        VoiceCodeStatus.INSERT_NEW,
                        ResetVoiceAuthorization(viewModel.resetPayload())
                    )
                )
            }
        }

        // Show an error on each answer field while its answer is not valid
        _binding.securityAnswerLayout1.run {
            InputExtensions.onTextChanged(this) {
                // A null value counts as invalid too, so the error shows before validity is first
                // computed.
                setError(if (viewModel.answer1Valid().value != true) Translator.translate("BA_66") else null)
            }
        }

        _binding.securityAnswerLayout2.run {
            InputExtensions.onTextChanged(this) {
                setError(if (viewModel.answer2Valid().value != true) Translator.translate("BA_66") else null)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen through back navigation resets the
        // step bar too.
        activityViewModel.setDestination(RecoveryActivityViewModel.Destination.FORGOT_STEP_BAR_2)
    }

}
