package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

/** Loads the service scheduler's record of [vin] at the dealer [code] for the account [id]. */
class FetchOssVehicle(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val id: String,
    private val code: String
) {
    suspend operator fun invoke(): OssVehicleResponse = repository.remoteApi.getOssVehicle(id, vin, code)
}
