/*
 * Wraps the repository's odometer lookup in a suspending callable, which SummaryCoroutine runs
 * concurrently.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

class FetchOdometerCoroutine(
    private val repository: ServiceSchedulerRepository
) {
    suspend operator fun invoke(): Odometer {
        return repository.getOdometer()
    }
}
