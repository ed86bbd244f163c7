/*
 * Reads the stored EV route for one vehicle from the local database, without any network call.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.TorreRelEntity
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean

class EvRouteQuery(
    private val repo: VehicleRepository2,
    private val vin: String
) {

    suspend operator fun invoke(): TorreRelBean? {
        val dao = repo.torreRelDao
        val entity: TorreRelEntity? = dao.getByVinSync(vin)
        // This is null when no row exists for the VIN, or when the row holds no route.
        return entity?.evRoute
    }
}
