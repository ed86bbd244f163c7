/*
 * Turns the shared remote-status LiveData into screen data: a last-update Date and an ordered list
 * of status items. When no shared status view model is passed, remoteStatus is a LiveData holding
 * null, so both derived values start as a null date and an empty list. Both derived values
 * recompute only when remoteStatus emits. buildStatusItems reads the vehicle details current at
 * that moment, so vehicle data that arrives later changes the list only on the next status
 * emission.
 */
package app.climate.hvac

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.data.repository.VehicleRepository2
import app.vehicle.places.VehicleRemoteStatusViewModel
import app.vehicle.viewmodel.ViewModelBase
import app.util2.MapsApi
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import java.util.Date

class RemoteStatusViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    vehicleRemoteStatus: VehicleRemoteStatusViewModel? = FcaApplication.remoteStatusViewModel
) : ViewModelBase(repository) {

    /**
     * The fallback never receives a response, which leaves lastUpdate null and windowItems empty
     * for the view model's lifetime.
     */
    val remoteStatus = vehicleRemoteStatus?.remoteStatus ?: MutableLiveData<RemoteStatusV2Model.Get.Response?>(null)

    /**
     * Date(Long) treats the timestamp as milliseconds since the epoch; a null response or
     * timestamp yields a null date.
     */
    val lastUpdate = remoteStatus.map { response ->
        response?.timestamp?.toLong()?.let { Date(it) }
    }

    /**
     * Holds every status item, not only windows, in the order buildStatusItems adds them.
     */
    val windowItems = remoteStatus.map { response -> buildStatusItems(response) }

    private fun buildStatusItems(response: RemoteStatusV2Model.Get.Response?): List<app.climate.sheet.RemoteStatusItem> {
        if (response == null) return emptyList()
        val items = mutableListOf<app.climate.sheet.RemoteStatusItem>()
        // If vehicle details are not loaded yet, all three flags are false: the engine item can
        // show, evRunning is skipped and hvac can show.
        val vehicle = vehicleDetailsLiveData.value?.vehicle
        val isFuelTypeOne = vehicle?.let { MapsApi.isFuelTypeOne(it) } ?: false
        val isFuelTypeFour = vehicle?.let { app.util2.isFuelTypeFour(it) } ?: false
        val isChargingSupported = vehicle?.let { MapsApi.hasServices(it, VehicleServiceType.BCPCHRG) } ?: false

        // Windows
        response.windows?.let { w ->
            val uiModels = listOf(
                app.climate.sheet.RemoteStatusWindowUiModel.fromWindowStatus1(w.driver),
                app.climate.sheet.RemoteStatusWindowUiModel.fromWindowStatus2(w.leftRear),
                app.climate.sheet.RemoteStatusWindowUiModel.fromWindowStatus3(w.passenger),
                app.climate.sheet.RemoteStatusWindowUiModel.fromWindowStatus4(w.rightRear),
                app.climate.sheet.RemoteStatusWindowUiModel.fromWindowStatus5(w.sunroof)
            ).filterNotNull()
            // Added whenever windows is present, even if all five conversions return null and the
            // list is empty.
            items.add(app.climate.sheet.RemoteStatusItem.Windows(uiModels))
        }

        // Glove Box
        response.pritaRex?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createPritarex(it)) }

        // Engine (solo se non fuel type 1 o 4)
        response.engine?.let {
            // Mirrors the evRunning check below, so a response yields at most one of the engine
            // and evRunning items.
            if (!isFuelTypeOne && !isFuelTypeFour) {
                items.add(app.climate.sheet.RemoteStatusItem.Factory.createEngine(it))
            }
        }

        // Doors
        response.doors?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createLock(it)) }

        // Trunk
        response.trunk?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createTrunk(it)) }

        // EV Running Status (solo fuel type 1 o 4)
        if (isFuelTypeOne || isFuelTypeFour) {
            response.evRunning?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createStart(it)) }
        }

        // HVAC (solo se NON supporta charging)
        if (!isChargingSupported) {
            // The hvac item is hidden for vehicles that have the BCPCHRG service.
            response.hvac?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createHvac(it)) }
        }

        // Auto-On Comfort
        response.autoOnComfort?.let { items.add(app.climate.sheet.RemoteStatusItem.Factory.createComfortOff(it)) }

        return items
    }
}
