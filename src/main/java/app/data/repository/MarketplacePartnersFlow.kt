/*
 * Emits marketplace partners for one vehicle into a LiveData scope. It serves the local cache
 * first unless a refresh is forced. Otherwise it emits Loading, fetches from the network, stores
 * the result through MarketplacePartnersStore, and emits Success or Failure.
 */
package app.data.repository

import androidx.lifecycle.LiveDataScope
import androidx.room.withTransaction
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF
import app.util2.isTimeoutError

class MarketplacePartnersFlow(
    private val forceRefresh: Boolean,
    private val repo: VehicleRepository2,
    private val vin: String
) {

    suspend operator fun invoke(
        scope: LiveDataScope<ApiResult<Array<MarketplaceModel.MarketplacePartner>?>>
    ) {
        // 1) cache first
        if (!forceRefresh) {
            val cached = repo.marketplacePartnersDao
                .getByVinSync(vin)
                ?.partners
            if (cached != null) {
                // The cached path returns before Loading is emitted, so observers see only one
                // value.
                scope.emit(ApiResult.Success(cached))
                return
            }
        }

        // 2) network + Room transaction
        scope.emit(ApiResult.Loading)
        try {
            val brand = repo.stateOf.brand
            val remote = repo.remoteApi.fetchMarketplacePartners(brand, vin)
            // The store reads the existing row and then writes a new one, so the transaction keeps
            // that read and write together.
            repo.database.withTransaction {
                MarketplacePartnersStore(repo, vin, remote).invoke()
            }
            scope.emit(ApiResult.Success(remote))
        } catch (e: VolleyError) {
            // Only VolleyError is caught. A timeout gets a fixed message; other failures use the
            // error's message, or that same fallback when it is null.
            val message = if (isTimeoutError(e)) {
                DSADF.dsadg("", "")
            } else {
                e.message ?: DSADF.dsadg("", "")
            }
            scope.emit(ApiResult.Failure(message))
        }
    }
}
