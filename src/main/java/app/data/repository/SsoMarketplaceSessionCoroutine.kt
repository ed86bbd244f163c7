/*
 * Fetches SSO marketplace session info for an account and VIN, wrapping it as a success or a
 * Volley error as a failure, while other exceptions reach the caller.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel

class SsoMarketplaceSessionCoroutine(
    private val repo: VehicleRepository2,
    private val accountId: String,
    private val vin: String
) {
    suspend operator fun invoke(): ApiResult<MarketplaceModel.SSOMarketplaceSessionInfo> =
        try {
            val info = repo.remoteApi.fetchSsoMarketplaceSession(accountId, vin)
            ApiResult.Success(info)
        } catch (ex: VolleyError) {
            ApiResult.Failure(ex)
        }
}
