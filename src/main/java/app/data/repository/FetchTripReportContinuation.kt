package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

internal class FetchTripReportContinuation(
    private val brandCode: String,
    private val vin: String,
    private val withDetails: String,
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend(): TripReportModel.TripReportV2 =
        repository.remoteApi.getTripReportV2(brandCode, vin, withDetails).toDomain()
}
