/*
 * Wraps one remote call as a suspending callable: invoking it passes the dealer, VIN, appointment
 * ID and request body to the repository's updateAppointmentEmeaMase and returns its response,
 * letting any exception reach the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase

class BookAppointmentLambda(
    private val repository: VehicleRepository2,
    private val dealerId: String,
    private val vin: String,
    private val appointmentId: String,
    private val mase: BookOrUpdateAppointmentRequestEmeaMase
) {
    suspend operator fun invoke(): BookOrUpdateAppointmentResponseEmeaMase =
        repository.remoteApi.updateAppointmentEmeaMase(dealerId, vin, appointmentId, mase)
}
