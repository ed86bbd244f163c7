package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse

/**
 * Sends a non-FCA service history entry for a vehicle to the remote API.
 */
class PutServiceHistoryLambda(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
    private val request: PutNonFcaServiceHistoryRequest,
) {

    /**
     * Call the remote API and return the response.
     */
    suspend operator fun invoke(): PutNonFcaServiceHistoryResponse {
        val response = repository.remoteApi.putNonFcaServiceHistory(userId, vin, request)
        return response
    }
}
