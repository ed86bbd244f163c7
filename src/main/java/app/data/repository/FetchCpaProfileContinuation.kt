/*
 * Fetches the CPA profile for one VIN through the repository's remote API and wraps it as an
 * ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.cpa.CpaModel

internal class FetchCpaProfileContinuation(
    private val vin: String,
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend(): ApiResult<CpaModel.Get.CpaProfile> =
        try {
            val result = repository.remoteApi.getCpaProfile(vin)
            ApiResult.Success(result)
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
}
