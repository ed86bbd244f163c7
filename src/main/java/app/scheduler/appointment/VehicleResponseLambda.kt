/*
 * Fetches the vehicle response from the repository and returns it unchanged, with no handling of
 * its own.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

class VehicleResponseLambda(val repo: ServiceSchedulerRepository2) {
   suspend operator fun invoke(): OssVehicleResponse {
        return repo.getOssVehicle()
    }
}
