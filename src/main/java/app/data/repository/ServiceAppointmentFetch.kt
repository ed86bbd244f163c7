/*
 * Wraps one remote request for a vehicle's service appointments in a callable object, with the
 * vehicle, locale and ticket fixed at construction.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse

/** Loads the service appointments of [vin]. */
class ServiceAppointmentFetch(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val locale: String,
    private val amcTicket: String?
) {
    suspend operator fun invoke(): GetServiceAppointmentResponse = repository.remoteApi.getServiceAppointments(vin, locale, amcTicket)
}
