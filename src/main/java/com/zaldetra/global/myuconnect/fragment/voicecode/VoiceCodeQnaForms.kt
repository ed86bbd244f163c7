package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import app.navigation2.VoiceCodeFragmentDirections
import app.util2.lookupString
import app.voicecode.viewmodel.SecurityQuestionsViewModel
import app.voicecode.viewmodel.VoiceCodeSecurityViewModel
import com.google.android.material.textfield.TextInputLayout
import com.zaldetra.global.myuconnect.model.Answer
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

// The forms the security questions screen calls, over the tree's security view model, directions and views.

/** The encoded answers, each with its question's id: what authorises the voice PIN reset. */
fun VoiceCodeSecurityViewModel.resetPayload(): List<Answer>? =
    buildQnARequests()?.mapNotNull { request ->
        request.questionId?.toLongOrNull()?.let { Answer(request.answer, it) }
    }

fun VoiceCodeSecurityViewModel.answer1Valid(): LiveData<Boolean> = answerOneValid

fun VoiceCodeSecurityViewModel.answer2Valid(): LiveData<Boolean> = answerTwoValid

fun LocalizedButton.applyStyles(enabled: LocalizedButton.Style, disabled: LocalizedButton.Style) = setStyles(enabled, disabled)

fun VoiceCodeFragmentDirections.Companion.actionToVoiceCode(
    status: VoiceCodeStatus,
    resetObject: ResetVoiceAuthorization?
): NavDirections = actionToVoiceCodeCreateFragment(status, resetObject)

/** The screen's labels by key. */
internal object Translator {
    fun translate(key: String): String = lookupString(key)
}

internal object InputExtensions {
    /** Runs [action] with the field's text each time the user changes it. */
    fun onTextChanged(layout: TextInputLayout, action: (String) -> Unit) {
        layout.editText?.doAfterTextChanged { action(it?.toString().orEmpty()) }
    }
}

/** Whether a voice code reset may go by SMS (the forgot menu's SMS option): the remote configuration's flag. */
val SecurityQuestionsViewModel.smsEnabled: Boolean
    get() = firebaseConfig.getBoolean(DSADF.dsadg("", ""))
