/*
 * Exposes the selected vehicle's service status, re-querying the repository by VIN each time the
 * inherited vehicle details emit.
 */
package app.service.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse

class VehicleDetailsViewModel(repository: VehicleRepository2 = FcaApplication.service) : ViewModelBase(repository) {

    /**
     * switchMap drops the previous lookup when new details arrive, so status tracks only the
     * latest VIN.
     */
    val status: LiveData<GetVehicleDetailsResponse?> = vehicleDetailsLiveData.switchMap { loadStatusByVin(repository, it) }

    private companion object {
        /**
         * Returns null when details, vehicle or VIN is missing, so status then follows no lookup.
         */
        private fun loadStatusByVin(repository: VehicleRepository2, details: VehicleDetails?): LiveData<GetVehicleDetailsResponse?>? {
            return details?.vehicle?.vin?.let {
                repository.getServiceStatusByVin(it)
            }
        }
    }

}
