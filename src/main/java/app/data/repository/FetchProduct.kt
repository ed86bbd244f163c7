package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel

class FetchProduct(private val repo: VehicleRepository2, private val vin: String, private val productId: String) {
    suspend operator fun invoke(): ApiResult<MarketplaceModel.Get.ProductResponse> {
        // The session key is read before the request; only the request's failure is wrapped
        val sessionKey = repo.state.sessionKey
        return try {
            ApiResult.Success(repo.getRemoteApi().fetchMarketplaceProduct(sessionKey, vin, productId))
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

}
