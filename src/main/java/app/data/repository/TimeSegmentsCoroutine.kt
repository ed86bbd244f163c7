/*
 * Requests time segments for an account and VIN between the start and end times, returning the raw
 * response and leaving any error to the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse

class TimeSegmentsCoroutine(
    private val repo: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val startTime: Long,
    private val endTime: Long
) {
    suspend operator fun invoke(): TimeSegmentsResponse = repo.remoteApi.getTimeSegments(
        accountId, vin, startTime, endTime
    )
}
