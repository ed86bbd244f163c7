package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The segments of one off-road trip to delete. */
@Keep
data class ORPDeleteRequest(
    @SerializedName("segmentIds")
    val segmentIds: List<String>
)
