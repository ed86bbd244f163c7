/*
 * Runs one voice code PIN entry screen whose steps are driven entirely by the fragment-scoped
 * VoiceCodeViewModel. Typing and the create button forward input to that view model. Its flows
 * push back the loading state, the button's enabled state, finish events, results and text to
 * restore into the field. A status observer sets the title and subtitle for each step and records
 * a step-bar destination in the activity-shared VoiceCodeSettingsViewModel. The result handler
 * later reads that destination to choose the next status. Every collector runs in the view
 * lifecycle scope, so it stops when the view is destroyed.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import ui.progress.TextCounterDrawable
import app.ui.base.BaseLoginFragment
import app.navigation2.ResultFragmentDirections
import app.util.collectFlow
import app.util2.lookupString
import app.util2.setVisible
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import app.voicecode.viewmodel.VoiceCodeViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VoiceCodeCreateFragment : BaseLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_voice_code_create, container, false)

    /**
     * Scoped to this fragment, so its state lasts only as long as the fragment; activityViewModel
     * is shared with the activity and keeps the destination across navigation.
     */
    val viewModel: VoiceCodeViewModel by viewModels()
    val activityViewModel: VoiceCodeSettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses go to the view model, which decides whether to step back within the flow or
        // emit a finish event. Tying the callback to viewLifecycleOwner removes it when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.goBack()
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.finishEventState.collectFlow(FinishEventCollector(this@VoiceCodeCreateFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a pending update when a newer value arrives, so only the latest
            // progress flag is applied.
            viewModel.processingState.collectLatest { showProgress ->
                if (showProgress)
                    showLoading()
                else
                    hideLoading()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.resultEventState) {
                when (it) {
                    // The generic error shows a banner and resets the status to INSERT_NEW, so the
                    // user stays on this screen and enters the pin again.
                    VoiceCodeResult.GENERIC_ERROR -> {
                        DialogHelper.showTopBanner(
                            requireActivity().supportFragmentManager,
                            BannerType.ERROR,
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", ""))
                        )
                        viewModel.changeStatus(VoiceCodeStatus.INSERT_NEW)
                    }
                    // Unlike the generic error, this failure shows a banner and then leaves the
                    // screen by popping the back stack.
                    VoiceCodeResult.CREATE_BANNER_FAIL -> {
                        DialogHelper.showTopBanner(
                            requireActivity().supportFragmentManager,
                            BannerType.ERROR,
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", ""))
                        )
                        findNavController().popBackStack()
                    }
                    else -> {
                        // Any other result opens the result screen with the status to resume from.
                        // With an authorization it is INSERT_NEW. Without one, it is
                        // INSERT_CURRENT when the last recorded destination was UPDATE_STEP_BAR_2,
                        // and CREATE otherwise. That destination is written by the status observer
                        // below.
                        val nextStatus = if (viewModel.authorization != null) {
                            VoiceCodeStatus.INSERT_NEW
                        } else {
                            if (activityViewModel.destinationFlow.value == VoiceCodeSettingsViewModel.Destination.UPDATE_STEP_BAR_2) {
                                VoiceCodeStatus.INSERT_CURRENT
                            } else {
                                VoiceCodeStatus.CREATE
                            }
                        }
                        val directions = ResultFragmentDirections.actionToResult(it, nextStatus, viewModel.authorization)
                        findNavController().navigate(directions)
                    }
                }
            }
        }

        val voiceCodeEditText = view.findViewById<TextInputOtpView>(R.id.voice_code_edit_text).apply {
            // The drawable is given the field itself and a light grey colour, and is used as the
            // field's background.
            background = TextCounterDrawable(this, resources.getColor(R.color.light_grey, null))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit sends the whole current text to the view model, which recomputes
                    // canSubmit. A null sequence is passed on as null.
                    viewModel.inputPin(s?.toString())
                }
            })
        }
        val createButton = view.findViewById<LocalizedButton>(R.id.create_button)
            .apply {
                setStyles(
                    LocalizedButton.Style.BLACK,
                    LocalizedButton.Style.GREY
                )
                setOnClickListener {
                    // The click only triggers submission; whether it can be clicked is decided by
                    // the canSubmit collector below.
                    viewModel.submit()
                }
            }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.canSubmit.collectLatest { canSubmit ->
                createButton.isEnabled = canSubmit
            }
        }

        val titleTextView = view.findViewById<TextView>(R.id.title_text_view)
        val subtitleTextView = view.findViewById<View>(R.id.subtitle_text_view)
        // A null status is treated the same as CREATE, so the screen shows the create title before
        // any status is set.
        viewModel.observableStatus.observe(viewLifecycleOwner) {
            when (it) {
                VoiceCodeStatus.CREATE,
                null -> {
                    titleTextView.text = lookupString("VA_19")
                }

                VoiceCodeStatus.CONFIRM_NEW,
                VoiceCodeStatus.CONFIRM -> {
                    titleTextView.text = lookupString("VA_20")
                }
                VoiceCodeStatus.INSERT_CURRENT -> {
                    titleTextView.text = lookupString("VA_41")
                }
                VoiceCodeStatus.INSERT_NEW -> {
                    titleTextView.text = lookupString("VA_42")
                }
            }

            // The subtitle is shown only on the two confirmation steps and hidden on every other
            // step.
            subtitleTextView.setVisible(it == VoiceCodeStatus.CONFIRM || it == VoiceCodeStatus.CONFIRM_NEW)
            // The destination depends on both the status and the authorization. For example,
            // INSERT_NEW with an authorization gives FORGOT_STEP_BAR_3, and without one gives
            // UPDATE_STEP_BAR_2. CREATE, CONFIRM and null fall to NO_STEP_BAR.
            val nextDestination = when (it) {
                VoiceCodeStatus.CONFIRM_NEW,
                VoiceCodeStatus.INSERT_NEW -> if (viewModel.authorization != null) VoiceCodeSettingsViewModel.Destination.FORGOT_STEP_BAR_3 else VoiceCodeSettingsViewModel.Destination.UPDATE_STEP_BAR_2
                VoiceCodeStatus.INSERT_CURRENT -> VoiceCodeSettingsViewModel.Destination.UPDATE_STEP_BAR_1
                else -> VoiceCodeSettingsViewModel.Destination.NO_STEP_BAR
            }
            activityViewModel.setDestination(nextDestination)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageEventState.collectFlow(MessageEventCollector(voiceCodeEditText))
        }
    }

    // Going back from the first step leaves the voice code screens
    private class FinishEventCollector(val fragment: VoiceCodeCreateFragment) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // popBackStack returns false when this is the only destination left, and the activity
            // is then closed instead.
            if (!fragment.findNavController().popBackStack()) {
                fragment.requireActivity().finish()
            }
        }
    }

    // Puts the pin of the step shown again back into the field (empty on a new step)
    private class MessageEventCollector(val editText: TextInputOtpView) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // The text is set before the cursor is moved, because the selection index must lie
            // within the new text. The cursor is placed at the end, after the last character.
            editText.setText(value)
            editText.setSelection(value.length)
        }
    }
}
