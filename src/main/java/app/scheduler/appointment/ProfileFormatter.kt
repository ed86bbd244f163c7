package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

/**
 * The loads an appointment opened for editing is put together from ([AppointmentFetcher]): the customer's profile,
 * the vehicle, its odometer and the appointment's details, each through the [repository]'s loader lambdas.
 */
class ProfileFormatter(private val repository: ServiceAppointmentRepository) {

    suspend fun fetchProfile(): CustomProfile = FetchCustomProfileLambda(repository)()

    suspend fun fetchVehicle(): OssVehicleResponse = FetchOssVehicleLambda(repository)()

    suspend fun fetchOdometer(): Odometer = FetchOdometerLambda(repository)()

    suspend fun fetchAppointmentDetails(appointmentId: String): GetAppointmentDetailsResponse =
        FetchAppointmentDetailsLambda(repository, appointmentId)()
}
