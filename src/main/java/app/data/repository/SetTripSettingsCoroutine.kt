/*
 * Sends trip report settings for an account, VIN and vehicle id to the remote API after converting
 * them with toResponse, and returns the API's reply untyped as Any.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toResponse

class SetTripSettingsCoroutine(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val vehicleId: String,
    private val settings: TripReportModel.TripReportV2Settings
) {
    suspend fun execute(): Any {
        val request = settings.toResponse()
        return repository.remoteApi.setTripReportSettings(accountId, vin, vehicleId, request)
    }
}
