package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The results of the phone's feature tests, by section. */
@Parcelize
data class BPGetFeaturesResponse(
    @SerializedName("featuresOverview")
    val featuresOverview: List<BPFeatureOverview>? = null
) : Parcelable
