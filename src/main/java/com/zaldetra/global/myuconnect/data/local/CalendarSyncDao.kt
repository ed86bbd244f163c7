/*
 * Declares one read of a user's row in two forms, blocking and observable, and three writes that
 * each upsert on user_id, so a user keeps a single row of events.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `calendar_event` (the synced calendar events of a user). Room's code for it is CalendarSyncDao_Impl. */
@Dao
abstract class CalendarSyncDao {

    /**
     * This form blocks and returns the row or null; getAllCalendarEventsSync is the observable
     * one.
     */
    @Query("SELECT * FROM calendar_event WHERE user_id = :user")
    abstract fun getAllCalendarEvents(user: String?): CalendarEventEntity?

    @Query("SELECT * FROM calendar_event WHERE user_id = :user")
    abstract fun getAllCalendarEventsSync(user: String?): LiveData<CalendarEventEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCalendarEvent(calendarEventEntity: CalendarEventEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(calendarEventEntity: CalendarEventEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(calendarEventEntity: CalendarEventEntity)

}
