package com.lantera.smartphonestation.feature.calendar.model

/**
 * A calendar event as the calendar screens show it: times are epoch milliseconds, and [actions]
 * are what can be done from it (call a number found in it, go to its location).
 */
data class Event(
    val title: String?,
    val start: Long,
    val end: Long,
    val isAllDay: Boolean,
    val actions: List<EventAction>,
)
