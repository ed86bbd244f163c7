package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle the calendar events go to. */
@Keep
data class CalendarPrimaryVehicleBody(@SerializedName("vin") val vin: String)
