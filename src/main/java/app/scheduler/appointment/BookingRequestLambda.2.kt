/*
 * Sends a book-or-update appointment request through the repository's vehicleRepository, taking
 * user, VIN and dealer from the repository and tagging the call with the request id given at
 * construction.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

class BookingRequestLambda(
    private val repository: ServiceAppointmentRepository,
    private val requestId: String
) {
    /**
     * The dealer id is fetched again on every send.
     */
    suspend fun send (bookingRequest: BookOrUpdateAppointmentRequest):
            BookOrUpdateAppointmentResponse {
        // The fifth parameter keeps its default value.
        return repository.vehicleRepository.bookOrUpdateAppointment(
            repository.userId,
            repository.vin,
            requestId,
            repository.getDealerId(),
            request = bookingRequest)
    }
}
