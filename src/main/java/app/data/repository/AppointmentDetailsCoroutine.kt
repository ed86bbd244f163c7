/*
 * Fetches appointment details for one VIN and appointment ID through the repository's remote API
 * and returns the response directly, so any call error reaches the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse

class AppointmentDetailsCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val vin: String,
    private val appointmentId: String
) {
    suspend operator fun invoke() : GetAppointmentDetailsEmeaMaseResponse =
        repository.remoteApi.getAppointmentDetailsEmea(authToken, vin, appointmentId)
}
