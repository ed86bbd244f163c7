package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse

/** The answer to an off-road trips deletion: the ids of the trips it deleted. */
@Keep
class ORPV2DeleteTripsResponse(
    @SerializedName("successes")
    val successes: List<String>? = null
)

/** The deletion's answer in the form the segment deletion gives it. */
fun ORPV2DeleteTripsResponse.toORPDeleteSegmentResponse(): ORPDeleteSegmentResponse =
    ORPDeleteSegmentResponse(successes = successes)
