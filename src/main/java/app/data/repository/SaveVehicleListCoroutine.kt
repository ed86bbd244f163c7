/*
 * Starts four save branches for a vehicle list concurrently in the given scope. It returns the
 * first vehicle only when every branch reports true, and null otherwise. When addOnlyVehicleInfo
 * is set, three branches just return true, so the info-report branch does the only real work.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF
import app.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun VehicleRepository2.saveVehicleListCoroutine(
    scope: CoroutineScope,
    addOnlyVehicleInfo: Boolean,
    vehicles: List<VehicleResponse>
): VehicleResponse? {

    AppLog.appendLog("PIMS_LOG:  [saveListOfPIMsVehicle] addOnlyVehicleInfo:$addOnlyVehicleInfo")

    if (vehicles.isEmpty()) {
        AppLog.appendLog(DSADF.dsadg("", ""))

        return null
    }

    val updateDeferred = scope.async { validateVehicleListBranch(addOnlyVehicleInfo, vehicles) }
    val saveDeferred = scope.async { saveVehicleListBranch(addOnlyVehicleInfo, vehicles) }
    val updateLastKnownLocationDeferred = scope.async { updateVehicleListBranch(addOnlyVehicleInfo, vehicles) }
    val processDeferred = scope.async { processVehicleListBranch(vehicles) }
    val selectedVehicle = vehicles.firstOrNull()

    // The branches are awaited in order, so an earlier false returns null without waiting for
    // later branches, which have already started.
    if (!updateDeferred.await()) return null
    if (!saveDeferred.await()) return null
    if (!updateLastKnownLocationDeferred.await()) return null
    if (!processDeferred.await()) return null

    return selectedVehicle
}
