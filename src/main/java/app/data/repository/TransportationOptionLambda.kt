package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse

/**
 * Provides transportation options to the vehicle's service scheduler feature.
 */
class TransportationOptionLambda(
    private val repository: VehicleRepository2,
    private val token: String,
    private val id: String,
) {
    /**
     * Fetches the transportation options for [id] using [token] and returns
     * the [TransportationOptionResponse].
     */
    suspend operator fun invoke(): TransportationOptionResponse =
        repository.remoteApi.getTransportationOptions(token, id)
}
