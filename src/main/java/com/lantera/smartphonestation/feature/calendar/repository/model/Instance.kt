package com.lantera.smartphonestation.feature.calendar.repository.model

/**
 * One occurrence of a calendar event, as CalendarContract.Instances gives it: times are epoch
 * milliseconds, blank texts are null.
 */
data class Instance(
    val id: Long,
    val eventId: Long,
    val begin: Long,
    val end: Long,
    val title: String?,
    val description: String?,
    val location: String?,
    val isAllDay: Boolean,
)
