package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

class TripReportV2SettingsFetcher(
    private val repository: VehicleRepository2,
    private val token: String,
    private val vin: String
) {
    suspend operator fun invoke(): TripReportModel.TripReportV2Settings {
        val api = repository.remoteApi
        val response = api.getTripReportV2Settings(token, vin)
        return response.toDomain()
    }
}
