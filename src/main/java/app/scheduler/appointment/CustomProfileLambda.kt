/*
 * Loads the customer's profile by delegating to the repository, adding no handling of its own.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile

class CustomProfileLambda(val repo: ServiceSchedulerRepository2) {
    suspend operator fun invoke(): CustomProfile {
        return repo.fetchCustomerProfile()
    }
}
