package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import kotlinx.coroutines.withContext

/**
 * Removes a non-FCA service history entry described by [request] from the remote backend
 * for the given vehicle, running on [VehicleRepository.ioDispatcher].
 */
class DeleteNonFcaHistoryDispatch(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val request: DeleteNonFcaServiceHistoryRequest
) {
    suspend operator fun invoke(): DeleteNonFcaServiceHistoryResponse =
        withContext(repository.ioDispatcher) {
            repository.remoteApi.deleteNonFcaServiceHistory(brand, vin, request)
        }
}
