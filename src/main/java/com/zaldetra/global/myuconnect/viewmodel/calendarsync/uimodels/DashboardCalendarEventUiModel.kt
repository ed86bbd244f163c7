package com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels

/** A row of the dashboard's calendar card: one of the next events, or the message that there is none. */
sealed class DashboardCalendarEventUiModel {

    /** timestamps in milliseconds; hasNavigation: the event has a location the car can navigate to. */
    data class EventUiModel(
        val summary: String,
        val startTimestamp: Long,
        val endTimestamp: Long,
        val formattedAddress: String?,
        val hasNavigation: Boolean
    ) : DashboardCalendarEventUiModel() {
        val title: String get() = summary
        val address: String? get() = formattedAddress
        val isValidAddress: Boolean get() = hasNavigation
    }

    /** id: the string key of the message shown. */
    data class NoEventsUiModel(val id: String) : DashboardCalendarEventUiModel()
}
