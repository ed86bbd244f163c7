/*
 * Sends a book-or-update request through the repository's client with its brand and market, and
 * returns the client's response.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase

class UpdateAppointmentLambda(
    val repo: ServiceSchedulerRepository2
) {
    suspend operator fun invoke(request: BookOrUpdateAppointmentRequestEmeaMase): BookOrUpdateAppointmentResponseEmeaMase {


        // Unlike BookAppointmentLambda, this passes no appointment id to the client.
        return repo.client.bookAppointmentRequest(
            repo.brand,
            repo.market,
            request
        )
    }
}
