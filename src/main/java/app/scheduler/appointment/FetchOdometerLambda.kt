/*
 * Exposes repository.getOdometer() as a suspend callable object, returning its Odometer unchanged.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

class FetchOdometerLambda(
    private val repository: ServiceAppointmentRepository
) {
    suspend operator fun invoke(): Odometer = repository.getOdometer()
}
