package com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A row of the calendar-sync event list: the day header, the two section headers, or an event. */
sealed class CalendarEventUiModel {

    /** The date line at the top of the list; timestamp in milliseconds. */
    data class HeaderUiModel(val timestamp: Long) : CalendarEventUiModel()

    object CurrentEventsHeaderUiModel : CalendarEventUiModel()

    object PassedEventsHeaderUiModel : CalendarEventUiModel()

    /**
     * An event of the synced calendar (timestamps in milliseconds). isEmpty marks the row that says
     * there is no current event while passed events follow. The ETD values come from the trip
     * notification matched to the event: afterEventETD its departure time, preEventETD its delay.
     */
    @Parcelize
    data class EventUiModel(
        val summary: String = "",
        val startTimestamp: Long,
        val endTimestamp: Long,
        val address: String? = null,
        val isPassed: Boolean,
        val hasEventLocation: Boolean = false,
        val isCurrentEvent: Boolean = false,
        val preEventNotification: Boolean = false,
        val postEventNotification: Boolean = false,
        val afterEventETD: Long? = null,
        val preEventETD: Long? = null,
        val isEmpty: Boolean = false
    ) : CalendarEventUiModel(), Parcelable {
        val title: String get() = summary
        val noCurrentEvents: Boolean get() = isEmpty
        /** The departure time of the leave notification; read only when [isLeaveNotification]. */
        val edt: Long get() = afterEventETD ?: 0L
        /** The delay of the late notification; read only when [isLateNotification]. */
        val delay: Long get() = preEventETD ?: 0L

        fun isValidAddress(): Boolean = hasEventLocation
        fun isLeaveNotification(): Boolean = preEventNotification && afterEventETD != null
        fun isLateNotification(): Boolean = postEventNotification && preEventETD != null
        fun isInProgressEvent(): Boolean = isCurrentEvent
    }
}
