/*
 * Returns every vehicle's details held by the repository's local vehicle DAO, passing the DAO's
 * list straight through.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.VehicleDetails

class LoadAllVehicles(private val repo: VehicleRepository2){
    suspend operator fun invoke(): List<VehicleDetails> = repo.vehicleDao.getAllVehicleDetailsSync()
}
