/*
 * Marks a dealer preferred on the server, then caches that copy locally; the cache is written only
 * after the remote call succeeds.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.PreferredDealerEntity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

suspend fun preferredDealerSave(
    dealer: GetMyDealerResponse,
    repo: VehicleRepository2,
    token: String,
    vin: String,
): ApiResult<GetMyDealerResponse?> {
        // A dealer without an id is a success with no data, and nothing is sent.
        val id = dealer.dealerId ?: return ApiResult.Success(null)
        return try {
            repo.remoteApi.setPreferredDealer(token, vin, id)
            val updated = dealer.copy(preferred = true)
            repo.preferredDealerDao.insertOrUpdate(
                PreferredDealerEntity(vin, updated)
            )
            ApiResult.Success(updated)
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
