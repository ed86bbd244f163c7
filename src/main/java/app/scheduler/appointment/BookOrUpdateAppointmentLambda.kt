/*
 * Sends the given book-or-update request to the repository's API, along with the repository's
 * brand code, VIN8 and dealer id. It returns the API's BookOrUpdateAppointmentResponse unchanged
 * and adds no handling of its own.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

class BookOrUpdateAppointmentLambda(
    private val repository: ServiceAppointmentRepository
) {
    suspend operator fun invoke(request: BookOrUpdateAppointmentRequest): BookOrUpdateAppointmentResponse =
        ServiceAppointmentRepository.getApi(repository).bookOrUpdateAppointment(
            ServiceAppointmentRepository.getBrandCode(repository),
            ServiceAppointmentRepository.getVin8(repository),
            repository.dealerId,
            request = request
        )
}
