package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The calendar association asked for the vehicle. */
@Keep
data class CiAssociateData(@SerializedName("status") val status: CalendarAssociateStatus)
