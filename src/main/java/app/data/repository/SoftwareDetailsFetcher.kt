package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails

/**
 * Loads the software details for a vehicle from the remote API.
 */
class SoftwareDetailsFetcher internal constructor(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val model: String,
    private val version: Int
) {
    suspend fun fetch(): BPSoftwareDetails =
        repository.remoteApi.getSoftwareDetails(vin, model, version)
}
