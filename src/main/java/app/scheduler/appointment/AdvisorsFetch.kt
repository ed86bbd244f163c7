/*
 * Fetches the advisors for a brand and vin9 directly from the remote API and returns the raw
 * response.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse

suspend fun advisorsFetch(repository: ServiceSchedulerRepository, brand: String, vin9: String): GetAdvisorsResponse =
    repository.apiService.remoteApi.getAdvisors(brand, vin9)
