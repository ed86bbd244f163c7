/*
 * Sends trip report settings for one vehicle to the remote API, first converting the domain
 * settings to their response form.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toResponse

internal class SaveTripReportSettingsAction(
        private val repo:     VehicleRepository2,
        private val brand:    String,
        private val vin:      String,
        private val settings: TripReportModel.TripReportV2Settings
) {
    /**
     * No return type is declared, so the result type is inferred from updateTripReportV2Settings.
     */
    suspend operator fun invoke() =
            repo.getRemoteApi()
                    .updateTripReportV2Settings(brand, vin, settings.toResponse())
}
