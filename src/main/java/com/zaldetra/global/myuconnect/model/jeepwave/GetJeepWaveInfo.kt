package com.zaldetra.global.myuconnect.model.jeepwave

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** The loyalty program of the vehicle: its contracts and the state of the user's enrollment in it. */
@Keep
@Parcelize
data class GetJeepWaveInfo(
    @SerializedName("contracts") val contracts: List<JeepWaveContract>? = null,
    @SerializedName("enrollmentStatusCode") val enrollmentStatusCode: String? = null
) : Serializable, Parcelable
