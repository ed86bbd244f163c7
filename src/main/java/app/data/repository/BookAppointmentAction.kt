/*
 * Books or updates a service appointment by passing a prebuilt request, together with the vehicle,
 * dealer and locale values fixed at construction, to the repository's remote API in one suspending
 * call.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse

internal class BookAppointmentAction(
        private val repo: VehicleRepository2,

        private val brand: String,
        private val vin: String,
        private val dealerCode: String,
        private val countryCode: String,
        private val language: String?,

        private val request: BookOrUpdateAppointmentRequest
) {
    /**
     * The nullable language is passed through unchanged, and nothing is caught here, so any
     * failure from the remote call reaches the caller.
     */
    suspend operator fun invoke(): BookOrUpdateAppointmentResponse =
            repo.remoteApi
                    .bookAppointmentWithOptionalSlot(
                            brand,
                            vin,
                            dealerCode,
                            countryCode,
                            language,
                            request
                    )
}
