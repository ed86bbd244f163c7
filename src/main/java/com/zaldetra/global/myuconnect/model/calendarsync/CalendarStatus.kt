package com.zaldetra.global.myuconnect.model.calendarsync

/**
 * What the calendar sync screen shows: loading, no calendar sync available, the vehicle list being
 * edited, calendar sync available with its notifications on (enabled) or off, or not available.
 */
sealed class CalendarStatus {
    object Loading : CalendarStatus()
    object None : CalendarStatus()
    object Edit : CalendarStatus()

    sealed class Availability : CalendarStatus() {
        data class Available(val enabled: Boolean) : Availability()
        object NotAvailable : Availability()
    }
}
