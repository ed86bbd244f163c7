/*
 * Exposes the repository's odometer fetch as load, which AppointmentAssembler runs concurrently.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

class OdometerLoader(
    private val repository: ServiceSchedulerRepository
) {
    suspend fun load(): Odometer {
        return repository.getOdometer()
    }
}
