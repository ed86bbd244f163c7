/*
 * Confirms a service slot for a VIN through the remote API and wraps the outcome in ApiResult, so
 * callers branch on Success or Failure instead of catching Volley errors.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotResponse

class ConfirmServiceSlotCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val vin: String,
    private val request: ConfirmServiceSlotRequestDataClass,
) {
    suspend operator fun invoke() : ApiResult<ConfirmServiceSlotResponse> =
        try {
            val result = repository.remoteApi.confirmServiceSlot(authToken, vin, request)
            ApiResult.Success(result)
        } catch (volleyError: VolleyError) {
            ApiResult.Failure(volleyError)
        }
}
