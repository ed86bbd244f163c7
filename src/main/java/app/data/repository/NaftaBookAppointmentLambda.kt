/*
 * Forwards the token, vin, id, a required code, a nullable opt and the body to the remote API's
 * NAFTA booking call.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams

class NaftaBookAppointmentLambda(
    val repository: VehicleRepository2,
    val token: String,
    val vin: String,
    val id: String,
    val code: String,
    val opt: String?,
    val body: NaftaBookAppointmantParams
) {
    suspend operator fun invoke(): BookOrUpdateAppointmentResponse {
        // Remote errors are not caught, so they reach the caller.
        return repository.remoteApi.bookNaftaAppointment(token, vin, id, code, opt, body)
    }
}
