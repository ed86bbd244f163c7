/*
 * Builds a CustomAppointment for one appointment id by loading the profile, vehicle, odometer and
 * appointment details concurrently as async children of the caller's scope. It then joins those
 * results with the repository's dealer id. An exception from any load is rethrown by its await, so
 * the method either throws or returns Success.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult.Success
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class AppointmentAssemblyLambda(
    private val appointmentId: String,
    private val repository: ServiceAppointmentRepository
) {

    // Starts all four loads at once on the given scope, then awaits them in a fixed order.
    suspend fun assemble(scope: CoroutineScope): Success<CustomAppointment> {
        val assembledCustomerProfile: Deferred<CustomProfile> =
            scope.async { FetchCustomProfileLambda(repository)() }

        val assembledVehicle: Deferred<OssVehicleResponse> =
            scope.async { FetchOssVehicleLambda(repository)() }

        val assembledOdometer: Deferred<Odometer> =
            scope.async { FetchOdometerLambda(repository)() }

        val assembledAppointmentData: Deferred<GetAppointmentDetailsResponse> =
            scope.async { FetchAppointmentDetailsLambda(repository, appointmentId)() }

        // Each await suspends until its load is done and rethrows that load's exception, so a
        // failed profile load stops assembly here even if the other loads succeed.
        val customProfileResult = assembledCustomerProfile.await()
        val assembledVehicleResult = assembledVehicle.await()
        // The dealer id is read only after the profile and vehicle loads have finished.
        val assembledDealerId = repository.dealerId
        val appointmentDetailsResult = assembledAppointmentData.await()
        val odometerResult = assembledOdometer.await()

        // Only the odometer's isFromRemote flag is carried into the appointment.
        return Success(
            CustomAppointment(
                customProfileResult,
                assembledVehicleResult,
                appointmentId,
                assembledDealerId,
                appointmentDetailsResult,
                odometerResult.isFromRemote
            )
        )
    }
}
