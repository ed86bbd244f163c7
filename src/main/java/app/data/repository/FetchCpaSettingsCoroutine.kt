/*
 * Calls the remote CPA settings fetch for key and returns ApiResult.Failure on a VolleyError
 * instead of letting it propagate.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.cpa.CpaModel

internal suspend fun VehicleRepository.fetchCpaSettingsCoroutine(key: String): ApiResult<CpaModel.Get.CpaSettings> {
    return try {
        val response = remoteApi.fetchCpaSettings(key)
        ApiResult.Success(response)
    } catch (error: VolleyError) {
        ApiResult.Failure(error)
    }
}
