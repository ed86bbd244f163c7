package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

class BookingRequestLambda(
    private val repository: ServiceSchedulerRepository,
    private val vin: String,
    private val userId: String
) {
    suspend operator fun invoke(
        request: BookOrUpdateAppointmentRequest,
        appointmentId: String?
    ): BookOrUpdateAppointmentResponse {
        return repository.apiService.bookOrUpdateAppointment(
            repository.brand, repository.vin9, vin, userId, appointmentId, request
        )
    }
}
