/*
 * Calls the remote unit-preference save for one account and VIN, returning the response as a
 * success or a Volley error as a failure, while other exceptions propagate.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse

class DefaultResponseCoroutine(
    private val repo: VehicleRepository2,
    private val accountId: String,
    private val vin: String
) {
    suspend operator fun invoke(): ApiResult<DefaultResponse> =
        try {
            repo.remoteApi.saveUnitPreference(accountId, vin)
                .let { ApiResult.Success(value = it) }
        } catch (ex: VolleyError) {
            ApiResult.Failure(ex)
        }
}
