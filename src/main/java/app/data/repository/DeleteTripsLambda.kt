/*
 * Deletes trips for the vehicle given by brand and VIN through the repository's remote API,
 * sending the given request, and converts the reply into an ORPDeleteSegmentResponse for the
 * caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.toORPDeleteSegmentResponse

internal class DeleteTripsLambda(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val request: ORPV2DeleteTripsRequest,
) {
    suspend operator fun invoke(): ORPDeleteSegmentResponse {
        val response = repository.remoteApi.deleteTrips(brand, vin, request)
        return response.toORPDeleteSegmentResponse()
    }
}
