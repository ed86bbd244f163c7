/*
 * Sends the trip report summary settings held by this object to the remote API as an update for a
 * user id and VIN.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toResponse

class TripReportSettingsUpdateCall(
    private val repository: VehicleRepository2,
    private val id: String,
    private val vin: String,
    private val settings: TripReportModel.TripReportSummarySettings
) {
    /**
     * The settings pass through toResponse before sending, and the result is whatever
     * updateTripReportSettings returns.
     */
    suspend operator fun invoke() = repository.getRemoteApi().updateTripReportSettings(
        id, vin, settings.toResponse()
    )
}
