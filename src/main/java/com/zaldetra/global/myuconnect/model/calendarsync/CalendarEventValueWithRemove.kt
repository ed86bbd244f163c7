package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A calendar event as the sync returns it: the event, when it last changed, and whether it expired. */
@Keep
data class CalendarEventValueWithRemove(
    @SerializedName("calendarEventValue")
    val calendarEventValue: CalendarEventValue? = null,
    @SerializedName("lastModified")
    val lastModified: Long? = null,
    @SerializedName("expired")
    val expired: Boolean? = null
) {
    /** When the event starts (epoch seconds), as its value gives it. */
    val startTimestamp: Int?
        get() = calendarEventValue?.startTimestamp

    /** When the event ends (epoch seconds), as its value gives it. */
    val endTimestamp: Int?
        get() = calendarEventValue?.endTimestamp
}
