package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList

/**
 * Loads the list of eligible vehicles for the account and wraps it in an [ApiResult].
 */
class EligibleVehiclesFetcher internal constructor(
    private val repository: VehicleRepository2,
    private val accountId: String
) {
    suspend fun fetch(): ApiResult<EligibleVehicleList> = try {
        ApiResult.Success(repository.remoteApi.getEligibleVehicles(accountId))
    } catch (e: VolleyError) {
        val exception = (e.cause as ApiException).exception as VolleyError
        // A 404 means there are no eligible vehicles, so an empty list is returned
        if (exception.networkResponse?.statusCode == 404) {
            ApiResult.Success(EligibleVehicleList(null, emptyList(), null))
        } else {
            ApiResult.Error(e)
        }
    }
}
