/*
 * Lists a vehicle's marketplace partners and, only if one matches the id, fetches that partner's
 * products.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel

suspend fun promoPartnerFetch(
    vin: String,
    repo: VehicleRepository2,
    partnerId: Long,
): ApiResult<MarketplaceModel.PromoPartnerData> {
        var data = MarketplaceModel.PromoPartnerData(vin, null, null)
        return try {
            val token = repo.getCurrentState().token
            // Products are only requested when the partner is listed for this vehicle
            repo.remoteApi.getMarketplacePartners(token, vin).find { it.partnerID == partnerId }?.let { partner ->
                data = MarketplaceModel.PromoPartnerData(vin, partner, null)
                // If the product request throws, the result is a Failure, not the partner-only
                // data set just above.
                val response = repo.remoteApi.getMarketplaceProducts(token, vin, partnerId.toString())
                data = MarketplaceModel.PromoPartnerData(vin, partner, response)
            }
            // With no matching partner, partner and products stay null.
            ApiResult.Success(data)
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
