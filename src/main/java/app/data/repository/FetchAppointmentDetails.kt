/*
 * Holds one appointment's lookup parameters and, when invoked, passes them in order to the
 * repository's remote API for its details.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse

/** Loads the details of the service appointment [appointmentId] of [vin]. */
class FetchAppointmentDetails(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val locale: String,
    private val brand: String,
    private val appointmentId: String,
    private val amcTicket: String?
) {
    /**
     * A null amcTicket is passed on as is, and errors from the call are not caught here.
     */
    suspend operator fun invoke(): GetAppointmentDetailsResponse =
        repository.remoteApi.fetchAppointmentDetails(vin, locale, brand, appointmentId, amcTicket)
}
