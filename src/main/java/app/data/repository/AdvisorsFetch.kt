package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse

/** Loads the service advisors that can take the appointment [appointmentId] of [vin]. */
class AdvisorsFetch(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val appointmentId: String
) {
    suspend operator fun invoke(): GetAdvisorsResponse = repository.remoteApi.getAdvisors(vin, appointmentId)
}
