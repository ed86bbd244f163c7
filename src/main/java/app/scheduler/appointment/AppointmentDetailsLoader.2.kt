package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse

class AppointmentDetailsLoader(
    private val repository: ServiceSchedulerRepository,
    private val appointmentId: String,
    private val serviceCenterId: String,
    private val customerId: String
) {
    suspend fun load(): GetAppointmentDetailsResponse {
        return repository.apiService.getAppointmentDetails(
            repository.brand, repository.vin9, appointmentId, serviceCenterId, customerId
        )
    }
}
