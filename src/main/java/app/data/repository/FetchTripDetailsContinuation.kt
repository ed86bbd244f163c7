/*
 * Loads the details of one trip, identified by brand code, VIN and trip id, directly from the
 * repository's remote API, with no mapping.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails

internal class FetchTripDetailsContinuation(
    private val brandCode: String,
    private val vin: String,
    private val tripId : String,
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend(): ORPV2TripDetails = repository.remoteApi.getTripDetails(brandCode, vin , tripId)
}
