package com.zaldetra.global.myuconnect.model.calendarsync

/** The change asked of the calendar notifications: start or stop them. */
enum class CalendarNotifyState {
    START, STOP
}
