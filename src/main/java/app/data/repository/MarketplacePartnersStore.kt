/*
 * Writes fetched marketplace partners into the local table for one VIN. It replaces the partner
 * list but keeps the row's timestamp.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.model.MarketplaceModel

class MarketplacePartnersStore(
    private val repo: VehicleRepository2,
    private val vin: String,
    private val partners: Array<MarketplaceModel.MarketplacePartner>
) {

    suspend operator fun invoke() {
        val current = repo.marketplacePartnersDao.getByVinSync(vin)
        // keep the stored timestamp; 2019-01-01T00:00:00Z when nothing is stored yet
        val ts = current?.timestamp ?: 1546300800000L
        // The new entity overwrites any existing row for this VIN, so old partners are dropped.
        repo.marketplacePartnersDao.insertOrUpdate(
            MarketplacePartnersEntity(vin, ts, partners)
        )
    }
}
