/*
 * Books an appointment under the id given at construction. The caller's request goes with the
 * repository's brand and market through its client.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase

class BookAppointmentLambda(
    val repo: ServiceSchedulerRepository2,
    val appointmentId: String
) {
    suspend operator fun invoke(request: BookOrUpdateAppointmentRequestEmeaMase): BookOrUpdateAppointmentResponseEmeaMase {

        // The client's response is returned unchanged, and nothing here catches its errors.
        return repo.client.bookAppointmentEmea(
            repo.brand,
            repo.market,
            appointmentId,
            request
        )

    }
}
