package com.zaldetra.global.myuconnect.model.calendarsync

/** The state of the calendar notifications as the backend reports it. */
enum class CalendarNotifyStatus {
    STARTED, STOPPED
}
