/*
 * Exposes repository.getOssVehicle() as a suspend callable object, returning its
 * OssVehicleResponse unchanged.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

class FetchOssVehicleLambda(
    private val repository: ServiceAppointmentRepository
) {
    suspend operator fun invoke(): OssVehicleResponse = repository.getOssVehicle()
}
