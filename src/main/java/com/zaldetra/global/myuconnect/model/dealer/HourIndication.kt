package com.zaldetra.global.myuconnect.model.dealer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A 12-hour time of day, as "hours:minutes" text, and its half of the day. */
@Parcelize
data class HourIndication(
    val time: String? = null,
    val ampm: AmPm? = null
) : Parcelable, java.io.Serializable
