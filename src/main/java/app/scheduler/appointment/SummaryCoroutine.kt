/*
 * Builds appointment summary details by running four fetches concurrently in one coroutine scope
 * and wrapping the combined result as a success; one token is shared by the vehicle and services
 * fetches.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SummaryCoroutine(
    private val repository: ServiceSchedulerRepository,
    private val services: List<Service>
) {
    suspend operator fun invoke() = coroutineScope {
        val customProfileJob = async { FetchProfileCoroutine(repository).invoke() }
        val odometerJob = async { FetchOdometerCoroutine(repository).invoke() }
        // The profile and odometer jobs already run during this token fetch, while the two
        // token-dependent jobs start only after it returns.
        val token = repository.fetchToken()
        val ossVehicleJob = async { FetchVehicleCoroutine(repository, token).invoke() }
        val appointmentSummaryJob =
            async { FetchServicesCoroutine(repository, services, token).invoke() }
        // Under coroutineScope, any failed job cancels the rest and its exception propagates to
        // the caller, so this success is built only when all four succeed.
        ApiResult.Success(
            AppointmentSummaryDetails(
                profile = customProfileJob.await(),
                ossVehicle = ossVehicleJob.await(),
                summary = appointmentSummaryJob.await(),
                isMileageEditable = odometerJob.await().isFromRemote
            )
        )
    }
}
