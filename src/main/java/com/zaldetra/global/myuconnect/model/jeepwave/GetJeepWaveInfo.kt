package com.zaldetra.global.myuconnect.model.jeepwave

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The loyalty program of the vehicle: its contracts and the state of the user's enrollment in it. */
@Keep
data class GetJeepWaveInfo(
    @SerializedName("contracts") val contracts: List<JeepWaveContract>? = null,
    @SerializedName("enrollmentStatusCode") val enrollmentStatusCode: String? = null
) : Serializable
