/*
 * Returns the odometer reading obtained from the repository, adding nothing of its own.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

class OdometerLambda(val repo: ServiceSchedulerRepository2) {
   suspend operator fun invoke(): Odometer {
        return repo.getOdometer()
    }
}
