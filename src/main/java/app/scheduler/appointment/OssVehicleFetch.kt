/*
 * Loads the vehicle record for a vin9 through a repository method, not the remote API.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

suspend fun ossVehicleFetch(repository: ServiceSchedulerRepository, vin9: String): OssVehicleResponse =
    repository.fetchOssVehicle(vin9)
