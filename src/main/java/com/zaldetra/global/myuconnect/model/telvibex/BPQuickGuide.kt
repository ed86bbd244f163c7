package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A step of the quick pairing guide with its instructions. */
@Parcelize
data class BPQuickGuide(
    @SerializedName("quickGuideGrouping")
    val quickGuideGrouping: String? = null,
    @SerializedName("quickGuideType")
    val quickGuideType: String? = null,
    @SerializedName("quickGuideSteps")
    val quickGuideSteps: List<BPQuickGuideStep>? = null
) : Parcelable
