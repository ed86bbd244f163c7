/*
 * Fetches vehicle details by id from the remote API, wrapping the outcome in ApiResult so Volley
 * errors become Failure values.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

class VehicleDetailsFromVinFetcher(
    private val repository: VehicleRepository2,
    private val vehicleId: String
) {
    suspend operator fun invoke(): ApiResult<VehicleDetailsFromVinResponse> {
        return try {
            val api = repository.remoteApi
            val model = api.getVehicleDetailsById(vehicleId)
            repository.token = model.tcCountryCode.toString()
            ApiResult.Success(model)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }
}
