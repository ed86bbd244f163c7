/*
 * Fetches the service appointment history for one vehicle from the remote API and returns the
 * response as it is; errors propagate to the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetServiceAppointmentHistoryEmeaMaseResponse

internal class FetchAppointmentHistoryAction(
        private val repo: VehicleRepository2,
        private val brand: String,
        private val vin: String
) {
    suspend operator fun invoke(): GetServiceAppointmentHistoryEmeaMaseResponse =
            repo.remoteApi.getServiceAppointmentHistoryEmea(brand, vin)
}
