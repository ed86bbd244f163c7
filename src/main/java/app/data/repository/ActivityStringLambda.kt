/*
 * Runs one remote activity-string fetch for a vehicle, returning Success with the string or
 * Failure on a Volley error.
 */
package app.data.repository

import com.android.volley.VolleyError
import app.ui.base2.HomeActivity

class ActivityStringLambda(
    private val vehicleRepository: VehicleRepository2,
    private val vehicleId: String,
    private val activity: HomeActivity
) : suspend () -> ApiResult<String> {
    override suspend operator fun invoke(): ApiResult<String> {
        // Other exception types reach the caller unchanged.
        return try {
            val result = vehicleRepository.remoteApi.fetchActivityString(vehicleId, activity)
            ApiResult.Success(result)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }
}
