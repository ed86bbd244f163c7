package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The estimate of the selected services: their total and the taxes and fees in it. */
@Keep
data class PostEstimateResponse(
    @SerializedName("total") val total: Double = 0.0,
    @SerializedName("taxAndFee") val taxAndFee: Double = 0.0
)
