/*
 * Wraps one remote dealer-list request in a callable object, turning a Volley error into a failure
 * result instead of letting it escape.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse

class FetchDealerListLambda(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val latitude: Double,
    private val longitude: Double,
    private val locale: String
) {
    /**
     * Only VolleyError is caught; any other exception from getDealerList propagates to the caller.
     */
    suspend operator fun invoke(): ApiResult<GetMyDealerListResponse> {
        return try {
            val dealers = repository.remoteApi.getDealerList(
                accountId,
                vin,
                latitude,
                longitude,
                locale
            )
            ApiResult.Success(dealers)
        } catch (err: com.android.volley.VolleyError) {
            ApiResult.Failure(err)
        }
    }
}
