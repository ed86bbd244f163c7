package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A synced calendar event under its id. */
@Keep
data class CalendarEventValueWithId(
    @SerializedName("id")
    val id: String,
    @SerializedName("event")
    val calendarEventValueWithRemove: CalendarEventValueWithRemove
) {
    /** The event, under the name its readers use. */
    val event: CalendarEventValueWithRemove
        get() = calendarEventValueWithRemove
}
