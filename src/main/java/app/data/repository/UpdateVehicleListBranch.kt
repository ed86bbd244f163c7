/*
 * Saves the last known locations for the vehicles only when addOnlyVehicleInfo is false. Otherwise
 * it returns true without touching them.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

internal suspend fun VehicleRepository2.updateVehicleListBranch(addOnlyVehicleInfo: Boolean, vehicles: List<VehicleResponse>): Boolean {
        if (!addOnlyVehicleInfo) {
            return saveLastKnownLocations(vehicles)
        }
        return true
    }
