/*
 * Turns the repository's live list of calendar entities into at most two dashboard UI models for
 * events that have not yet ended, and recomputes them each time the source LiveData emits. If the
 * list is null or empty, or no event is still upcoming, it emits a single NoEventsUiModel instead.
 * Timestamps arrive in seconds and are converted to milliseconds for the UI models.
 */
package app.calendarsync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.data.repository.VehicleRepository2
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.DashboardCalendarEventUiModel
import com.xtn.seapsdk.DSADF

/**
 * ViewModel providing the next upcoming calendar events for the dashboard.
 */
class DashboardCalendarViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    val events: LiveData<List<DashboardCalendarEventUiModel>> =
        repository.calendarEventsLive.map { entities ->
            if (entities.isNullOrEmpty()) {
                return@map listOf(DashboardCalendarEventUiModel.NoEventsUiModel(DSADF.dsadg("", "")))
            }
            // The current time is read on each emission and divided by 1000 so it compares in
            // seconds with endTimestamp. For example, 1,700,000,000,123 ms becomes 1,700,000,000.
            val now = System.currentTimeMillis() / 1000
            // A missing value or end time counts as 0, so such events are always dropped. The
            // source order is kept.
            val upcoming = entities.filter { (it.event.calendarEventValue?.endTimestamp ?: 0) > now }
            if (upcoming.isEmpty()) return@map listOf(DashboardCalendarEventUiModel.NoEventsUiModel(DSADF.dsadg("", "")))
            // Keeps the first two in source order without sorting. The seconds are widened to Long
            // before multiplying, so 1,700,000,000 becomes 1,700,000,000,000 ms.
            upcoming.take(2).map { value ->
                DashboardCalendarEventUiModel.EventUiModel(
                    summary = value.event.calendarEventValue?.summary ?: DSADF.dsadg("", ""),
                    startTimestamp = (value.event.calendarEventValue?.startTimestamp ?: 0).toLong() * 1000,
                    endTimestamp = (value.event.calendarEventValue?.endTimestamp ?: 0).toLong() * 1000,
                    formattedAddress = value.event.calendarEventValue?.addressDescription?.formattedAddress,
                    hasNavigation = VehicleMapUtils.hasValidLocation(value.event.calendarEventValue)
                )
            }
        }
}
