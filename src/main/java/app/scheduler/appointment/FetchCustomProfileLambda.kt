/*
 * Exposes repository.fetchCustomerProfile() as a suspend callable object, returning its
 * CustomProfile unchanged.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile

class FetchCustomProfileLambda(
    private val repository: ServiceAppointmentRepository
) {
    suspend operator fun invoke(): CustomProfile = repository.fetchCustomerProfile()
}
