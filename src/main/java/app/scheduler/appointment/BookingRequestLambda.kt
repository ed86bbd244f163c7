/*
 * Forwards a book-or-update request and token to the repository's API service, adding the
 * repository's brand and vin9 and the constructor's vin and user id.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

class BookingRequestLambda(
    private val repository: ServiceSchedulerRepository,
    private val vin: String,
    private val userId: String
) : suspend (BookOrUpdateAppointmentRequest, String) -> BookOrUpdateAppointmentResponse {
    override suspend operator fun invoke(
        request: BookOrUpdateAppointmentRequest,
        token: String
    ): BookOrUpdateAppointmentResponse {
        // The update names the department ([userId]) before the token and the appointment ([vin]) last
        return repository.apiService.bookOrUpdateAppointment(
            repository.brand, repository.vin9, userId, token, vin, request
        )
    }
}
