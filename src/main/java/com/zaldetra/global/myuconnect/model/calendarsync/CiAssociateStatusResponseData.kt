package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether a calendar is associated with the vehicle. */
@Keep
data class CiAssociateStatusResponseData(@SerializedName("status") val status: CalendarAssociateStatus? = null)
