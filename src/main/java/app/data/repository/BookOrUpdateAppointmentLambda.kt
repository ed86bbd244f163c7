/*
 * Books or updates a service appointment by passing the token, vin, id, nullable code and request
 * straight to the remote API.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

class BookOrUpdateAppointmentLambda(
    val repository: VehicleRepository2,
    val token: String, val vin: String, val id: String,
    val code: String?,
    val request: BookOrUpdateAppointmentRequest
) {
    suspend operator fun invoke(): BookOrUpdateAppointmentResponse {
        // No exception is caught here, so any remote error reaches the caller.
        return repository.remoteApi.bookAppointment(token, vin, id, code, request)
    }
}
