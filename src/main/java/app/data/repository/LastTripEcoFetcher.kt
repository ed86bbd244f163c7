package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.LastTripEco2

/**
 * Loads the last trip eco data and wraps it in an [ApiResult].
 * Network errors are returned as an error result instead of being thrown.
 */
class LastTripEcoFetcher internal constructor(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val tripId: String
) {
    suspend fun fetch(): ApiResult<LastTripEco2> = try {
        ApiResult.Success(repository.remoteApi.getLastTripEco(accountId, vin, tripId))
    } catch (e: VolleyError) {
        ApiResult.Error(e)
    }
}
