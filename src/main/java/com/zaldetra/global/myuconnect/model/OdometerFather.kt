package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The odometer section of a vehicle status, which holds the reading. */
@Keep
data class OdometerFather(
    @SerializedName("odometer")
    var odometer: Odometer = Odometer()
) {
    fun isEmpty(): Boolean = odometer.isEmpty()
}
