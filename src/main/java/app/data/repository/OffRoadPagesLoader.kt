/*
 * Reads the stored off-road pages entity for one VIN with a one-shot DAO call.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.OffRoadPagesEntity

internal class OffRoadPagesLoader(private val vehicleRepository: VehicleRepository2, private val vin: String) {
    suspend operator fun invoke(): OffRoadPagesEntity? {
        return vehicleRepository.offRoadPagesDao.getByVinSync(vin)
    }
}
