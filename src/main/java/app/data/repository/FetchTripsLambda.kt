/*
 * Captures one trip-page query and forwards it to the remote trips call on invoke.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse

class FetchTripsLambda(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val startTimestamp: Long?,
    private val endTimestamp: Long?,
    private val pageNumber: Int?,
    private val filter: String?,
    private val sortOrder: String?
) {
    /**
     * Null timestamps, page, filter or sort are passed through unchanged, and errors are not
     * caught.
     */
    suspend operator fun invoke(): ORPV2TripsResponse = repository.remoteApi.getTripsV2(accountId, vin, startTimestamp, endTimestamp, pageNumber, filter, sortOrder)
}
