package app.data.repository

import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithRemove

/** The calendar events of a vehicle as the sync answers them: each event under its id. */
class CalendarEventMap : HashMap<String, CalendarEventValueWithRemove>()
