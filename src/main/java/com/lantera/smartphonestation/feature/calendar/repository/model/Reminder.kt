package com.lantera.smartphonestation.feature.calendar.repository.model

/**
 * A reminder of a calendar event, as CalendarContract.Reminders gives it.
 */
data class Reminder(
    val reminderId: Long,
    val eventId: Long,
    val minutesBeforeStart: Int,
    val method: RawReminderMethod,
)
