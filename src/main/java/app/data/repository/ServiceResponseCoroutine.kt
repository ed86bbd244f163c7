/*
 * Calls the remote API's fetchVehicleDetails for a VIN and request ID and wraps the
 * RecallDismissalResponse in ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import app.network.request2.RecallDismissalResponse

class ServiceResponseCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val vin: String,
    private val requestId: String,
) {
    suspend operator fun invoke() : ApiResult<RecallDismissalResponse> =
        try {
            val result = repository.remoteApi.fetchVehicleDetails(authToken, vin, requestId)
            ApiResult.Success(result)
        } catch (volleyError: VolleyError) {
            ApiResult.Failure(volleyError)
        }
}
