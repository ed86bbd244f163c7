/*
 * Sends a book-or-update call with the repository's brand and vin9 and the request passed as
 * ownerConfirm, and the class wraps that call as a two-argument suspend function bound to a
 * repository and a department id.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

suspend fun bookOrUpdateAppointment(
    repository: ServiceSchedulerRepository,
    appointmentId: String,
    request: BookOrUpdateAppointmentRequest,
    id: String
): BookOrUpdateAppointmentResponse =
    repository.apiService.bookOrUpdateAppointment(repository.brand, repository.vin9, appointmentId, id, ownerConfirm = request)

/** Books a new appointment in the department [departmentId] with the request and the scheduler token it is handed. */
class BookOrUpdateAppointment(
    private val repository: ServiceSchedulerRepository,
    private val departmentId: String
) : suspend (BookOrUpdateAppointmentRequest, String) -> BookOrUpdateAppointmentResponse {
    // The stored departmentId goes into the appointmentId slot and the token into id.
    override suspend fun invoke(request: BookOrUpdateAppointmentRequest, token: String): BookOrUpdateAppointmentResponse =
        bookOrUpdateAppointment(repository, departmentId, request, token)
}
