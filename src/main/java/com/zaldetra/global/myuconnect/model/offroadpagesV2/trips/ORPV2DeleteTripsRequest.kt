package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The off-road trips to delete. */
@Keep
data class ORPV2DeleteTripsRequest(@SerializedName("tripIds") val tripIds: List<String>)
