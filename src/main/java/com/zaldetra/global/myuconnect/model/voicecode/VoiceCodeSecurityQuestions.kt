package com.zaldetra.global.myuconnect.model.voicecode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A security question of the account that the voice code reset asks: its text and the id its answer is sent with. */
@Parcelize
data class VoiceCodeSecurityQuestions(
    val question: String?,
    val questionId: String?
) : Parcelable
