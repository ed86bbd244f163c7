/*
 * Wraps the repository's odometer lookup in a class with one suspend fetch.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

class OdometerFetchLambda(private val repository: ServiceAppointmentRepository) {
    suspend fun fetch(): Odometer = repository.getOdometer()
}
