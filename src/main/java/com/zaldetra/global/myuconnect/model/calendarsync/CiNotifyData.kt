package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The change asked of the calendar notifications. */
@Keep
data class CiNotifyData(@SerializedName("state") val state: CalendarNotifyState)
