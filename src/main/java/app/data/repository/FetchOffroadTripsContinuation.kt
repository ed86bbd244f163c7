/*
 * Requests off-road trips for a brand and VIN from the repository's remote API and returns the
 * response unchanged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse

internal class FetchOffroadTripsContinuation(
    private val brandCode: String,
    private val vin: String,
    private val from : Long?,
    private val to : Long?,
    private val limit : Int?,
    private val cursor: String?,
    private val sortOrder: String,
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend(): ORPAllTripsResponse {

        // The time range, limit and cursor are forwarded even when null. The first four arguments
        // are positional, while limit, cursor and sortOrder are passed by name.
        return repository.remoteApi.getAllTrips(
            brandCode,
            vin,
            from,
            to,
            limit = limit,
            cursor = cursor,
            sortOrder = sortOrder
        )
    }
}
