/*
 * Fetches one vehicle trip from the remote API, filtered between the from and to strings.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip

/**
 * Fetches a filtered single [ORPTrip] by vehicle.
 */
class OffRoadTripFetch(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val from: String,
    private val to: String
) {
    /**
     * There is no dispatcher switch here, so threading is left to the caller or the API.
     */
    suspend operator fun invoke(): ORPTrip =
        repository.remoteApi.getTripByFilter(brand, vin, from, to)
}
