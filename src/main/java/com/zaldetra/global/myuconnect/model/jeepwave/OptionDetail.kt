package com.zaldetra.global.myuconnect.model.jeepwave

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** One option of a loyalty contract: the oil changes and tire rotations it gives, how many are left, and when it starts and ends (ms). */
@Keep
@Parcelize
data class OptionDetail(
    @SerializedName("totalOilChanges") val totalOilChanges: Double? = null,
    @SerializedName("remainingOilChanges") val remainingOilChanges: Double? = null,
    @SerializedName("totalTireRotation") val totalTireRotation: Double? = null,
    @SerializedName("remainingTireRotation") val remainingTireRotation: Double? = null,
    @SerializedName("optionStartDate") val optionStartDate: Long? = null,
    @SerializedName("optionExpiryDate") val optionExpiryDate: Long? = null
) : Serializable, Parcelable
