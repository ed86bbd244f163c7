package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One instruction of a quick guide step. */
@Parcelize
data class BPQuickGuideStep(
    @SerializedName("quickGuideStepText")
    val quickGuideStepText: String? = null
) : Parcelable
