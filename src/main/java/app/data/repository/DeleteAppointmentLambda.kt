package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DeleteAppointmentResponse

/**
 * Deletes an existing service appointment.
 */
class DeleteAppointmentLambda(
    private val repository: VehicleRepository2,
    private val token: String,
    private val vin: String,
    private val appointmentId: String,
) {
    /**
     * Sends a delete request for [appointmentId] belonging to the vehicle
     * identified by [vin], authenticated with the given [token].
     */
    suspend operator fun invoke(): DeleteAppointmentResponse =
        repository.remoteApi.deleteAppointment(token, vin, appointmentId)
}
