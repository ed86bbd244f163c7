/*
 * Builds the calendar-sync vehicle choices: for each VIN in an EligibleVehicleList, it looks up
 * the stored vehicle and fetches its image, then merges both into one VehicleUiModel per vehicle.
 * EligibleVehiclesLoader gets that list from the repository for a user.
 */
package app.calendarsync.viewmodel

import app.util2.getVehicleDisplayName
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.data.repository.ApiResult

suspend fun CalendarSyncViewModel.loadEligibleVehicles(
    list: EligibleVehicleList
): List<CalendarEligibleVehicleUiModel.VehicleUiModel> = coroutineScope {
    // Vehicle lookup and image fetch run concurrently per eligible VIN
    list.eligibleVehicles.map { eligibleVin ->
        Pair(
            async(Dispatchers.IO) { loadVehicle(eligibleVin) },
            async { fetchVehicleImage(eligibleVin) }
        )
    }.map { (vehicleDeferred, imageDeferred) -> Pair(vehicleDeferred.await(), imageDeferred.await()) }
        .filter { it.first != null }
        .map { it ->
            CalendarEligibleVehicleUiModel.VehicleUiModel(
                vin = (it.first?.vin) ?: DSADF.dsadg("", ""),
                name = it.first?.let { getVehicleDisplayName(it) } ?: (DSADF.dsadg("", "")),
                imageUrl = it.second?.items?.firstOrNull()?.preciseImageURL ?: DSADF.dsadg("", ""),
                isPrimary = it.first?.vin == list.primaryVehicle,
                make = it.first?.make ?: DSADF.dsadg("", ""),
                subMake = it.first?.subMake ?: DSADF.dsadg("", "")
            )
        }
}

class EligibleVehiclesLoader(private val viewModel: CalendarSyncViewModel,
                             private val userId: ApiResult<String>) {

    suspend operator fun invoke(): ApiResult<EligibleVehicleList> {
        // A null repository result becomes an empty Failure.
        return viewModel.repository.getEligibleVehicles((userId as ApiResult.Success<String>).value) ?: ApiResult.Failure()
    }
}
