/*
 * Fetches a vehicle's calendar events from the remote API, turns each map entry into an id-tagged
 * value, saves the list through the calendar sync DAO and returns it sorted; any exception becomes
 * a failure result.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId

internal class CalendarEventSyncer(
    private val vehicleRepository: VehicleRepository2,
    private val vin: String,
    private val start: Int,
    private val end: Int,
) {

    suspend operator fun invoke(): ApiResult<List<CalendarEventValueWithId>> = try {
        val result = vehicleRepository.remoteApi.fetchCalendarEventMap(
            vin = vin,
            cursorStart = start,
            cursorSize = end,
        )
        val values = result.map { (key, value) ->
            CalendarEventValueWithId(
                id = key,
                calendarEventValueWithRemove = value,
            )
        }

        vehicleRepository.calendarSyncDao.run {
            insertOrUpdate(
                calendarEventEntity = CalendarEventEntity(
                    vin = vehicleRepository.vinProvider.currentVin(),
                    calendarEventList = values,
                ),
            )
        }

        // Sorting follows the save, so the cache keeps map order; false sorts before true, putting
        // events not flagged expired first, then by start and end timestamp.
        ApiResult.Success(
            data = values.sortedWith(
                comparator = compareBy(
                    { it.calendarEventValueWithRemove.expired == true },
                    { it.calendarEventValueWithRemove.startTimestamp },
                    { it.calendarEventValueWithRemove.endTimestamp },
                ),
            ),
        )
    } catch (error: Exception) {
        // Fetch, mapping and DAO failures all land here.
        ApiResult.Failure(error)
    }
}
