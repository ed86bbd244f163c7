package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ServiceAppointmentRepository {

    private inner class AppointmentSummaryLoader {

        suspend fun load(scope: CoroutineScope): ApiResult.Success<AppointmentSummaryDetails> {
            val profileDeferred =
                scope.async { fetchProfile() }
            val odometerDeferred =
                scope.async { fetchOdometer() }
            val ossVehicleDeferred =
                scope.async { fetchOssVehicle() }

            val odometer = odometerDeferred.await()
            val profile = profileDeferred.await()
            val ossVehicleResponse = ossVehicleDeferred.await()

            val isOdometerEstimated = odometer.isFromRemote || odometer.value == null
            val result = AppointmentSummaryDetails(
                profile,
                ossVehicleResponse,
                null,
                isOdometerEstimated,
            )
            return ApiResult.Success(result)
        }
    }
}
