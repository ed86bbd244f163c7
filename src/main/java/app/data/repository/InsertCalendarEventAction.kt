/*
 * Stores one calendar event through the calendar sync DAO and returns nothing.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity

internal class InsertCalendarEventAction(
        private val repo: VehicleRepository2,
        private val event: CalendarEventEntity
) {
    suspend operator fun invoke() {
        repo.getCalendarSyncDao().insert(event)
    }
}
