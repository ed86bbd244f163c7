/*
 * Sends an update for one trip of a vehicle through the repository's remote API and returns the
 * API's general message response unchanged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest

class OrpTripUpdater(
    private val repository: VehicleRepository2,
    private val token: String,
    private val vin: String,
    private val tripId: String,
    private val data: ORPV2UpdateTripRequest
) {
    suspend operator fun invoke(): GeneralMessageResponse {
        val api = repository.remoteApi
        return api.updateTrip(token, vin, tripId, data)
    }
}
