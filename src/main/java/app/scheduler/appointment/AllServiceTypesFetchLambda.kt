/*
 * Requests the services offered for every ServiceType value from the repository's API, using the
 * repository's brand code, VIN8 and dealer id plus the code given at construction. It records one
 * ServiceResponse per type in the repository's service-response list and returns the raw results.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import app.util2.getOrNull
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AllServiceTypesFetchLambda(
    private val repository: ServiceAppointmentRepository,
    private val code: String
) {
    /**
     * This needs a CoroutineScope receiver for async, so callers invoke it inside a coroutine
     * scope. Results come back in ServiceType declaration order.
     */
    suspend operator fun CoroutineScope.invoke(): List<ApiResult<ServiceResponse>> {
        // Each service type is requested and awaited before the next one starts.
        val results = ServiceType.values().map { type ->
            val result = async {
                ServiceAppointmentRepository.getApi(repository).getServices(
                    ServiceAppointmentRepository.getBrandCode(repository),
                    ServiceAppointmentRepository.getVin8(repository),
                    type,
                    code,
                    repository.dealerId
                )
            }.await()

            // When getOrNull gives null, an empty ServiceResponse is added instead. The repository
            // list therefore gains exactly one entry per type, in the same order as the returned
            // results.
            val response = result.getOrNull()
            if (response != null) ServiceAppointmentRepository.getServiceResponses(repository).add(response)
            else ServiceAppointmentRepository.getServiceResponses(repository).add(ServiceResponse(emptyList()))

            result
        }

        return results
    }
}
