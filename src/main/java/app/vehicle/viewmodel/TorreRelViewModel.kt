package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.util2.VehicleMapUtils
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean
import com.xtn.seapsdk.DSADF

class TorreRelViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    /** True when the current vehicle's EV routing data contains a route */
    val evRouteAvailable: LiveData<Boolean> =
        vehicleDetailsLiveData.switchMap { fetchVehicleStatus(repository, it) }
            .map { hasEvRoute(it) }

    /**
     * Reads a boolean flag from remote configuration.
     */
    fun readRemoteConfigFlag(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    /** The EV route (TorreRel) flag: the remote configuration flag this view model reads. */
    fun readTorreRelFlag(): Boolean = readRemoteConfigFlag()

    /** Whether the remote configuration turns on the dealer sheet of the map. */
    fun isMapSheetEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    /** The map's sheets exist where the current vehicle has the vehicle finder (the map). */
    fun isMapSheetAvailable(): Boolean {
        val vehicle = vehicleDetailsLiveData.value?.vehicle
        return VehicleMapUtils.hasService(vehicle, VehicleServiceType.VF) ||
            VehicleMapUtils.hasService(vehicle, VehicleServiceType.VF_B)
    }

    companion object {
        private fun fetchVehicleStatus(repository: VehicleRepository2, vehicleDetails: VehicleDetails?): LiveData<TorreRelBean?>? = vehicleDetails
            ?.vehicle
            ?.let { vehicle ->
                repository.getTorreRelLive(vehicle.vin)
            }

        /**
         * Determines whether EV Route information is available, based on the provided [TorreRelBean].
         *
         * @param torreRelBean model of EV Routing status from getTorreRelLive, or null
         * @return true if [TorreRelBean.evRoute] is present, false if not or if [torreRelBean] is null
         */
        private fun hasEvRoute(torreRelBean: TorreRelBean?): Boolean {
            return torreRelBean?.evRoute != null
        }
    }
}
