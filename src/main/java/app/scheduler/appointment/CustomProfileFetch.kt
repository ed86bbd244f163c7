/*
 * Gets the customer profile through the repository rather than the raw remote API.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile

suspend fun customProfileFetch(repository: ServiceSchedulerRepository): CustomProfile =
    repository.fetchCustomerProfile()
