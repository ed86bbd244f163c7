/*
 * Updates live data with the vehicles only when addOnlyVehicleInfo is false, and otherwise returns
 * true. Of the four branches, it is the only one that is not suspending.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

internal fun VehicleRepository2.validateVehicleListBranch(addOnlyVehicleInfo: Boolean, vehicles: List<VehicleResponse>): Boolean {
        if (!addOnlyVehicleInfo) {
            return updateVehicleInLiveData(vehicles)
        }
        return true
    }
