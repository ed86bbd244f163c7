package com.zaldetra.global.myuconnect.model.melledor2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One eco coaching topic: what it means, how the driver did and what to do. */
@Keep
data class TipContainerResponse(
    @SerializedName("definition")
    val definition: String? = null,
    @SerializedName("assessment")
    val assessment: String? = null,
    @SerializedName("tips")
    val tips: List<String>? = null
)
