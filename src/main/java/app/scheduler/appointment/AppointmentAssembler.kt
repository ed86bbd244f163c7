/*
 * Builds one CustomAppointment by running four fetches at once: profile, OSS vehicle, odometer and
 * appointment details. They run as child coroutines of one scope, so a failure in any child
 * cancels the others and is thrown out of assemble. Of the odometer, only its isFromRemote flag
 * reaches the result.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class AppointmentAssembler(
    private val repository: ServiceSchedulerRepository,
    private val appointmentId: String,
    private val serviceCenterId: String,
    private val customerId: String
) {
    /**
     * The result is always Success when this returns normally; failures surface as exceptions
     * rethrown by coroutineScope, not as an error ApiResult.
     */
    suspend fun assemble(): ApiResult<CustomAppointment> = coroutineScope {
        // 1. Fetch profile & OSS in parallel
        val profileDeferred = async { customProfileFetch(repository) }
        val ossDeferred = async { ossVehicleFetch(repository, customerId) }

        // 2. Fetch odometer & appointment details concurrently
        val odometerLoader = OdometerLoader(repository)
        val odometerDeferred = async { odometerLoader.load() }

        val appointmentDetailsLoader = AppointmentDetailsLoader(
            repository, appointmentId, serviceCenterId, customerId
        )
        val appointmentDetailsDeferred = async {
            appointmentDetailsLoader.load()
        }

        // 3. Await in deterministic order
        val profile = profileDeferred.await()
        val ossVehicle = ossDeferred.await()
        val appointmentDetails = appointmentDetailsDeferred.await()
        // Only isFromRemote is read from this value below.
        val odomenter = odometerDeferred.await()

        // 4. Build result
        ApiResult.Success(
            CustomAppointment(
                profile, ossVehicle, appointmentId, serviceCenterId,
                appointmentDetails, odomenter.isFromRemote
            )
        )
    }
}
