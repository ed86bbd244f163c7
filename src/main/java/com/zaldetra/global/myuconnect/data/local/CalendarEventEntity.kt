package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId

/** The synced calendar events of a user (one row per user in `calendar_event`). */
@Entity(tableName = "calendar_event")
data class CalendarEventEntity(
    @PrimaryKey @ColumnInfo(name = "user_id") val vin: String,
    @ColumnInfo(name = "eventsList") val calendarEventList: List<CalendarEventValueWithId>?
) {
    /** The stored events, under the name the repository reads them by. */
    val eventsList: List<CalendarEventValueWithId>?
        get() = calendarEventList
}
