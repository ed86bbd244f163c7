package com.zaldetra.global.myuconnect.model.melledor2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The details of one eco coaching driver profile of a vehicle. */
@Keep
data class MelledorProfilesResponse(
    @SerializedName("profileName")
    val profileName: String? = null,
    @SerializedName("iconId")
    val iconId: Long? = null,
    @SerializedName("lastTripTimeStamp")
    val lastTripTimeStamp: Long? = null
)
