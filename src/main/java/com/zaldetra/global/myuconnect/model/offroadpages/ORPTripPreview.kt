package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One off-road trip segment as the trips list shows it: which segment, where and when it ended. */
@Keep
data class ORPTripPreview(
    @SerializedName("tripId")
    val tripId: String? = null,
    @SerializedName("segmentId")
    val segmentId: String? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("address")
    val address: ORPAddress? = null
) : Serializable
