/*
 * Asks the remote API for an appointment summary covering the given services for one vehicle, with
 * no caching or local storage.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service

class AppointmentSummaryFetch(
    private val repo: VehicleRepository2,
    private val services: List<Service>,
    private val vin: String
) {

    suspend operator fun invoke(): AppointmentSummaryResponse {
        val body = AppointmentSummaryRequest(services)
        // Errors from the remote call are not caught here, so they reach the caller.
        return repo.remoteApi.getAppointmentSummary(body, vin)
    }
}
