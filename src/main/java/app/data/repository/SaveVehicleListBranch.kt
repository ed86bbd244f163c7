/*
 * Saves the full vehicle list only when addOnlyVehicleInfo is false. Otherwise it skips the save
 * and returns true.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

internal suspend fun VehicleRepository2.saveVehicleListBranch(addOnlyVehicleInfo: Boolean, vehicles: List<VehicleResponse>): Boolean {
        if (!addOnlyVehicleInfo) {
            return saveVehicles(vehicles)
        }
        return true
    }
