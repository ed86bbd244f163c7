package com.zaldetra.global.myuconnect.model.tripreportsummary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The average eco score of a driver profile over a period. */
@Keep
data class EcoScoreResponse(
    @SerializedName("profileName")
    val profileName: String? = null,
    @SerializedName("averageScore")
    val averageScore: Double? = null
)
