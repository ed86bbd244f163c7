package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A section of tested features. */
@Parcelize
data class BPFeatureOverview(
    @SerializedName("section")
    val section: String? = null,
    @SerializedName("features")
    val features: List<BPFeature>? = null
) : Parcelable
