package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/** Vehicle data the repository requests and saves for the account: driving scores and trip report settings. */
interface VehicleDataSource {
    suspend fun requestMelleDor(vin: String)

    suspend fun save(account: String, vin: String, settings: TripReportModel.TripReportV2Settings): ApiResult<out Any>
}
