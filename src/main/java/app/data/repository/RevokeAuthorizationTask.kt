/*
 * Asks the remote API to revoke a third party's authorization for a vehicle, and wraps the outcome
 * in ApiResult instead of throwing.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeExVeThirdParty

internal class RevokeAuthorizationTask(
  private val repository: VehicleRepository2,
  private val vin: String,
  private val thirdParty: RevokeExVeThirdParty
) {
  suspend fun run(): ApiResult<RevokeAuthorizationResponse> = try {
    ApiResult.Success(repository.remoteApi.revokeAuthorization(vin, thirdParty))
  } catch (error: VolleyError) {
    // Only Volley errors become Failure; any other exception still reaches the caller.
    ApiResult.Failure(error)
  }
}
