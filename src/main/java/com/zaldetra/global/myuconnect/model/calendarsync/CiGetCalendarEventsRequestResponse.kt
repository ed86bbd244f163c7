package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep

/** The calendar events of a vehicle in a time range, as the backend lists them. */
@Keep
class CiGetCalendarEventsRequestResponse : ArrayList<CalendarEventValueWithId>()
