/*
 * Fetches eco profiles for a VIN as MelleDorProfiles wrapped in ApiResult. Only a VolleyError
 * becomes Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles

suspend fun VehicleRepository2.fetchMelleDorTask(
    vin: String,
    token: String
): ApiResult<MelleDorProfiles> {
    return try {
        // The arguments are passed by name, so the vin-before-token parameter order cannot swap
        // them.
        val response = remoteApi.fetchEcoProfiles(token = token, vin = vin)
        ApiResult.Success(response)
    } catch (error: VolleyError) {
        ApiResult.Failure(error)
    }
}
