/*
 * Collects the services of every ServiceType for one vehicle by querying the remote API once per
 * type, with all queries running in parallel.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class FetchAllServicesAction(
        private val repo: VehicleRepository2,
        private val brand: String,
        private val vin: String,
        private val countryCode: String,
        private val language: String
) {
    /**
     * coroutineScope waits for every async child; if one query throws, the rest are cancelled and
     * the error propagates. Results keep the order of ServiceType.values().
     */
    suspend operator fun invoke(): List<ServiceResponse> = coroutineScope {
        ServiceType.values()
                .map { type ->
                    async {
                        repo.remoteApi
                                .getServicesByType(brand, vin, type, countryCode, language)
                    }
                }
                .awaitAll()
    }
}
