package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer of an off-road delete call: its status and the ids it deleted. */
@Keep
data class ORPDeleteSegmentResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("successes")
    val successes: List<String>? = null
)
