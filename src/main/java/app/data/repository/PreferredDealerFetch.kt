/*
 * Loads the user's preferred dealer for a VIN and stores it locally. Along the way it publishes a
 * status under a per-VIN key: Absent before the request, ClickableState after storing, ErrorState
 * on failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.PreferredDealerEntity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import app.util.ObjectUtils
import app.network.request.ChargeState

class PreferredDealerFetch(
    private val repo: VehicleRepository2,
    private val vin: String,
    private val userId: String
) {

    suspend operator fun invoke(): ApiResult<GetMyDealerResponse?> {
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // The status is reset before the network call, so observers never keep a stale state while
        // the request runs.
        repo.holder.publish(key, ChargeState.ServiceStatusType.Absent)

        return try {
            val preferredDealer = repo.remoteApi
                .getMyDealers(userId, vin)
                .firstOrNull()
            repo.preferredDealerDao.insertOrUpdate(
                PreferredDealerEntity(vin, preferredDealer)
            )
            repo.holder.publish(key, ChargeState.ServiceStatusType.ClickableState)
            ApiResult.Success(preferredDealer)
        } catch (e: VolleyError) {
            // The same VolleyError goes both to observers of the key and to the caller.
            repo.holder.publish(key, ChargeState.ServiceStatusType.ErrorState(e))
            ApiResult.Failure(e)
        }
    }
}
