/*
 * Wraps the repository's customer profile lookup in a class with one suspend fetch.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile

class ProfileFetchLambda(private val repository: ServiceAppointmentRepository) {

    suspend fun fetch(): CustomProfile = repository.fetchCustomerProfile()
}
