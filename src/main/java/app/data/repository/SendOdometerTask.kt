/*
 * Posts an odometer reading for a user's vehicle to the remote API, and returns either Success
 * with the response or Failure with the Volley error.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse

internal class SendOdometerTask(
  private val repository: VehicleRepository2,
  private val username: String,
  private val vin: String,
  private val odometerRequest: OdometerRequest
) {
  suspend fun run(): ApiResult<OdometerResponse> = try {
    ApiResult.Success(
      repository.remoteApi.postOdometer(
        username,
        vin,
        odometerRequest
      )
    )
  } catch (error: VolleyError) {
    // Exceptions other than VolleyError are not caught here and reach the caller.
    ApiResult.Failure(error)
  }
}
