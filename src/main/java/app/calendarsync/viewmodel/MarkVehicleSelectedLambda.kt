package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel
import com.xtn.seapsdk.DSADF

class MarkVehicleSelectedLambda(
    private val vm: CalendarSyncViewModel,
    private val vehicleId: String?
) {
    /**
     * Submits the chosen vehicle for the current account. On success only that vehicle
     * is marked as selected in the list and the done event is posted; otherwise the
     * refresh event is posted. The busy flag is cleared in either case.
     */
    suspend operator fun invoke() {
        val accountResult = vm.fetchStatus().let { r ->
            if (r is ApiResult.Success) {
                val accountId = r.value
                vehicleId?.let { vm.repository.postCalendarSyncOptOut(accountId, it) } ?: ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            } else r
        }

        if (accountResult is ApiResult.Success) {
            vm.vehiclesData.value = vm.vehiclesData.value?.map { item ->
                when (item) {
                    is CalendarEligibleVehicleUiModel.VehicleUiModel ->
                        item.copy(isSelected = item.id == vehicleId)
                    else -> item
                }
            }
            vm.syncDoneData.value = Event2(Unit)
        } else {
            vm.refreshDoneData.value = Event2(Unit)
        }

        vm.busyData.value = false
    }
}
