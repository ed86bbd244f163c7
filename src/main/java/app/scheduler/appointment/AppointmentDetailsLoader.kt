/*
 * Gathers scheduling data in two ways: a CoroutineScope extension runs three remote fetches at
 * once and joins them into one AppointmentDetails, while the class reads a single existing
 * appointment by its ids.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult.Success
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse

suspend fun CoroutineScope.appointmentDetailsLoader(
    repository: ServiceSchedulerRepository,
    brand: String,
    vin9: String,
    useTouchPointManagementSystem: Long,
    date: Long
): Success<AppointmentDetails> {
    // Each async starts immediately, so the three requests overlap and the total wait is about
    // that of the slowest one.
    val deferredTimeSegments = async { timeSegmentsFetch(repository, brand, vin9, useTouchPointManagementSystem, date) }
    val deferredAdvisors = async { advisorsFetch(repository, brand, vin9) }
    val deferredTransportOptions = async { transportOptionsFetch(repository, brand, vin9) }

    // Awaiting in this order adds no delay, and an exception from any fetch is rethrown here, so
    // Success is only returned once all three have completed.
    val timeSegments = deferredTimeSegments.await()
    val advisors = deferredAdvisors.await()
    val transportOptions = deferredTransportOptions.await()

    return Success(
        AppointmentDetails(
            brand,
            timeSegments,
            advisors,
            transportOptions
        )
    )
}

class AppointmentDetailsLoader(
    private val repository: ServiceSchedulerRepository,
    private val appointmentId: String,
    private val serviceCenterId: String,
    private val customerId: String
) {
    /**
     * Brand and vin9 come from the repository, not from the constructor, so only the three ids
     * vary per loader.
     */
    suspend fun load(): GetAppointmentDetailsResponse {
        return repository.apiService.getAppointmentDetails(
            repository.brand, repository.vin9, appointmentId, serviceCenterId, customerId
        )
    }
}
