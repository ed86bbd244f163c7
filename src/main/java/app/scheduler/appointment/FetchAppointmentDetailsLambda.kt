/*
 * Fetches the details of the one appointment fixed at construction by appointmentId. The call goes
 * to the repository's API with the repository's brand code, VIN8 and dealer id.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse

class FetchAppointmentDetailsLambda(
    private val repository: ServiceAppointmentRepository,
    private val appointmentId: String
) {
    suspend operator fun invoke(): GetAppointmentDetailsResponse =
        ServiceAppointmentRepository.getApi(repository).getAppointmentDetails(
            ServiceAppointmentRepository.getBrandCode(repository),
            ServiceAppointmentRepository.getVin8(repository),
            repository.dealerId,
            appointmentId
        )
}
