/*
 * Fetches the vehicle record through the repository using a token supplied at construction, never
 * fetching one itself.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

class FetchVehicleCoroutine(
    private val repository: ServiceSchedulerRepository,
    private val token: String
) {
    suspend operator fun invoke(): OssVehicleResponse {
        return repository.fetchOssVehicle(token)
    }
}
