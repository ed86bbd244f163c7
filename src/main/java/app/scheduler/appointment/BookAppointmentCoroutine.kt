/*
 * Books an appointment through the repository's API service, using the repository's brand and
 * vin9, the dealer and site codes fixed at construction, and a token fetched on each call.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams

class BookAppointmentCoroutine(
    private val repository: ServiceSchedulerRepository,
    private val dealerCode: String,
    private val siteCode: String
) : suspend (NaftaBookAppointmantParams, String) -> BookOrUpdateAppointmentResponse {
    // The second argument is accepted but not used.
    override suspend operator fun invoke(
        params: NaftaBookAppointmantParams,
        @Suppress("UNUSED_PARAMETER") ignored: String
    ): BookOrUpdateAppointmentResponse {
        // Named arguments are evaluated in the order written, so fetchToken completes before the
        // booking request is sent.
        return repository.apiService.bookAppointment(
            brand = repository.brand,
            vin9 = repository.vin9,
            dealerCode = dealerCode,
            siteCode = siteCode,
            token = repository.fetchToken(),
            params = params
        )
    }
}
