/*
 * Requests daily trip data for a vehicle from the remote API; the date range, index, filter and
 * pin type may each be null and are passed through unchanged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTripResponse

class OrpDailyTripLambda(
    val repository: VehicleRepository2,
    val token: String,
    val vin: String,
    val dateFrom: Long?,
    val dateTo: Long?,
    val index: Int?,
    val defaultFilter: String?,
    val pintype: String?
) {
    suspend operator fun invoke(): ORPDailyTripResponse {
        return repository.remoteApi.fetchOrpDailyTrip(token, vin, dateFrom, dateTo, index, defaultFilter, pintype)
    }
}
