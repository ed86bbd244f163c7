/*
 * Fetches a vehicle's trip details from the remote API with the given session key; any exception
 * propagates to the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails

class FetchTripDetails (private val repo: VehicleRepository2, private val sessionKey: String, private val vin: String){
    suspend operator fun invoke(): ORPV2TripDetails = repo.remoteApi.getTripDetails(sessionKey, vin)
}
