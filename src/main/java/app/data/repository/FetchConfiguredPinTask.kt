/*
 * Fetches the configured PIN for a config id through remoteApi and wraps it in ApiResult, turning
 * a VolleyError into Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.ConfiguredPin

suspend fun VehicleRepository2.fetchConfiguredPinTask(
    token: String,
    configId: String
): ApiResult<ConfiguredPin> {
    return try {
        val response = remoteApi.getConfiguredPin(token, configId)
        ApiResult.Success(response)
    } catch (error: VolleyError) {
        ApiResult.Failure(error)
    }
}
