package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType

/**
 * Fetches service data of the given [serviceType] for a vehicle from the remote API.
 */
class ServiceResponseFetch(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val serviceType: ServiceType,
    private val country: String,
    private val language: String
) {
    suspend operator fun invoke(): ServiceResponse =
        repository.remoteApi.getServicesByType(brand, vin, serviceType, country, language)
}
