package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A tested feature and its result. */
@Parcelize
data class BPFeature(
    @SerializedName("topFeature")
    val topFeature: String? = null,
    @SerializedName("result")
    val result: String? = null
) : Parcelable
