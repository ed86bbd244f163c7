package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The distance-to-service section of a vehicle status, which holds the reading. */
@Keep
data class DistanceToServiceFather(
    @SerializedName("distanceToService")
    var distanceToService: ValueUnit? = null
)
