package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

suspend fun bookOrUpdateAppointment(
    repository: ServiceSchedulerRepository,
    appointmentId: String,
    request: BookOrUpdateAppointmentRequest,
    id: String
): BookOrUpdateAppointmentResponse =
    repository.getApiService().bookOrUpdateAppointment(repository.getBrand(), repository.getVin9(), appointmentId, id, request)
