/*
 * Wraps the repository's vehicle lookup in a class with one suspend fetch.
 */
package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

class VehicleFetchLambda(private val repository: ServiceAppointmentRepository) {
        suspend fun fetch(): OssVehicleResponse = repository.getOssVehicle()
}
