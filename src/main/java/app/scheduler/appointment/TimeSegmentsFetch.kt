/*
 * Fetches time segments for a vehicle and date from the remote API and passes both Long arguments
 * through unchanged.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse

suspend fun timeSegmentsFetch(
    repository: ServiceSchedulerRepository,
    brand: String,
    vin9: String,
    useTouchPointManagementSystem: Long,
    date: Long
): TimeSegmentsResponse =
    repository.apiService.remoteApi.getTimeSegments(brand, vin9, useTouchPointManagementSystem, date)
