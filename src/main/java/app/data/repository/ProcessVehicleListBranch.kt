/*
 * Passes the vehicles to saveVehicleInfoReports and returns its result; it has no
 * addOnlyVehicleInfo check.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

internal suspend fun VehicleRepository2.processVehicleListBranch(vehicles: List<VehicleResponse>): Boolean =
        saveVehicleInfoReports(vehicles)
