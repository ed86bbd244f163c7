/*
 * Wraps the repository's customer profile fetch in a suspending callable, which SummaryCoroutine
 * runs as an async job.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile

class FetchProfileCoroutine(
    private val repository: ServiceSchedulerRepository
) {
    suspend operator fun invoke(): CustomProfile {
        return repository.fetchCustomerProfile()
    }
}
