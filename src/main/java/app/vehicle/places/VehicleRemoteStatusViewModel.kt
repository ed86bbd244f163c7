/*
 * Exposes the selected vehicle and, through switchMap, the remote status observed for its VIN,
 * switching to a new source whenever the selected vehicle changes.
 */
package app.vehicle.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.util2.hasAnyService
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model

class VehicleRemoteStatusViewModel(
    val service: VehicleRepository2 = FcaApplication.service,
) {


    val vehicleDetails: MutableLiveData<VehicleDetails> = service.getSelectedVehicle()

    val remoteStatus: LiveData<RemoteStatusV2Model.Get.Response?> = vehicleDetails.switchMap {
        fetchRemoteStatus(it)
    }

    /**
     * Returning null, when the vehicle lacks the RVS service, is null, or has no VIN, makes
     * switchMap drop the previous source without emitting a new value.
     */
    private fun fetchRemoteStatus(vehicleDetails: VehicleDetails?): LiveData<RemoteStatusV2Model.Get.Response?>? {
        if (!vehicleDetails.hasAnyService(VehicleServiceType.RVS)) return null
        vehicleDetails ?: return null
        return service.observeByVin(vehicleDetails.vehicle?.vin ?: return null)
    }
}
