/*
 * Fetches the details of the appointment whose id was given at construction, passing the
 * repository's brand and market to its client.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse

class AppointmentDetailsLambda(
    val repo: ServiceSchedulerRepository2,
    val appointmentId: String
) {
    suspend operator fun invoke(): GetAppointmentDetailsEmeaMaseResponse {
        return repo.client.fetchAppointmentDetailsEmea(repo.brand,repo.market,appointmentId)
    }
}
