/*
 * Loads a user profile, vehicle, odometer reading and appointment details in parallel through the
 * formatter. It then combines them into one CustomAppointment result. A missing service id on the
 * appointment yields a failure.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AppointmentFetcher(
    private val formatter: ProfileFormatter,
    private val appointmentId: String
) {
    suspend fun fetch(scope: CoroutineScope): ApiResult<CustomAppointment> {
        val profileDeferred = scope.async { formatter.fetchProfile() }
        val vehicleDeferred = scope.async { formatter.fetchVehicle() }
        val odometerDeferred = scope.async { formatter.fetchOdometer() }
        // All four requests start before any await, so they run concurrently within the caller's
        // scope.
        val appointmentDeferred = scope.async { formatter.fetchAppointmentDetails(appointmentId) }

        val apt = appointmentDeferred.await()
        val odometer = odometerDeferred.await()
        // This returns Failure before the profile and vehicle results are awaited.
        val serviceId = apt.serviceId ?: return ApiResult.Failure()

        // The odometer is marked as needed when its reading came from remote or has no value.
        return ApiResult.Success(
            CustomAppointment(
                user = profileDeferred.await(),
                vehicle = vehicleDeferred.await(),
                dealerCode = DSADF.dsadg("", ""),
                serviceId = serviceId,
                isOdometerNeeded = odometer.isFromRemote || odometer.value == null,
                details = apt
            )
        )
    }
}
