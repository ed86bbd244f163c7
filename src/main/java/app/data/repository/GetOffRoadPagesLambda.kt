/*
 * Reads the off-road pages entity stored for one VIN through the repository's DAO; the result may
 * be null.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Entity

internal class GetOffRoadPagesLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
) {
    suspend operator fun invoke(): OffRoadPagesV2Entity? {
        return repository.offRoadPagesV2Dao.getByVinSync(vin)
    }
}
