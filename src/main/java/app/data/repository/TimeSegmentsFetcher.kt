/*
 * Asks the remote API for available service time slots between two date strings for a VIN; the
 * user id may be null and errors reach the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse

internal class TimeSegmentsFetcher(private val vehicleRepository: VehicleRepository2, private val userId: String?,
                                   private val vin: String, private val startDate: String, private val endDate: String) {
    suspend operator fun invoke(): TimeSegmentsResponse =
        vehicleRepository.remoteApi.getAvailableTimeSlots(userId, vin, startDate, endDate)
}
