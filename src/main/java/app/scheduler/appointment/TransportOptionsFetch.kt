/*
 * Fetches transportation options for a brand and vin9 directly from the remote API and returns the
 * raw response.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse

suspend fun transportOptionsFetch(repository: ServiceSchedulerRepository, brand: String, vin9: String): TransportationOptionResponse =
    repository.apiService.remoteApi.getTransportationOptions(brand, vin9)
