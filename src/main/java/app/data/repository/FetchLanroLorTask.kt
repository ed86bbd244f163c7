/*
 * Fetches the LanroLor response using only the token; a VolleyError becomes ApiResult.Failure, and
 * other exceptions still propagate.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse

suspend fun VehicleRepository2.fetchLanroLorTask(
    token: String
): ApiResult<GetLanroLorResponse> {
    return try {
        val response = remoteApi.getLanroLor(token = token)
        ApiResult.Success(response)
    } catch (error: VolleyError) {
        ApiResult.Failure(error)
    }
}
