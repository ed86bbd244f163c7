package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The trips a score is asked for, under the eco profile they were driven with. */
@Keep
data class GetAllTripsObject(
    @SerializedName("tripIds") val tripIds: List<String> = emptyList(),
    @SerializedName("profileId") val profileId: String? = null
)
