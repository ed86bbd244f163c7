/*
 * Requests an appointment summary for a fixed list of services from the repository's API service,
 * with a token supplied at construction instead of fetched here.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service

class FetchServicesCoroutine(
    private val repository: ServiceSchedulerRepository,
    private val services: List<Service>,
    private val token: String
) {
    suspend operator fun invoke(): AppointmentSummaryResponse {
        return repository.apiService.getAppointmentSummary(services, token)
    }
}
