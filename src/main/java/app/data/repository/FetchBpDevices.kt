package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse

/** Loads the phones of the category [categoryId] that the pairing guide of [vin] lists. */
class FetchBpDevices(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val categoryId: Int,
    private val countryId: String,
    private val language: String,
    private val marketId: String,
    private val modelCode: String
) {
    suspend operator fun invoke(): BPDevicesResponse =
        repository.remoteApi.getBpDevices(vin, categoryId, countryId, language, marketId, modelCode)
}
