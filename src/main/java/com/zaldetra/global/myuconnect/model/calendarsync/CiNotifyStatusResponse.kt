package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the calendar notifications of the account are started. */
@Keep
data class CiNotifyStatusResponse(@SerializedName("status") val status: CalendarNotifyStatus? = null)
