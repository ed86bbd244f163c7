/*
 * Loads a vehicle's trip report summary settings by sending a status request to the remote API and
 * mapping the reply.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

/**
 * Fetches the trip report summary settings for a vehicle.
 */
class TripReportSummaryLoader(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String
) {
    /**
     * Exceptions from the request are not caught here and reach the caller.
     */
    suspend operator fun invoke(): TripReportModel.TripReportSummarySettings =
        repository.remoteApi.sendStatusRequest(brand, vin).toDomain()
}
