/*
 * Exposes the VINs of the selected vehicle as a flow built on the store's vehicle list flow, and
 * sends per-vehicle VIN changes to that same store. Each collection of vinInfos wraps the store
 * flow in a VehicleVinFlowCollector, which filters by selectedCode.
 */
package app.vehicle.register

import app.data.repository.SpsSdkRepository
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VehicleVinViewModel @JvmOverloads constructor(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    private val vehicleInfoStore: SpsSdkRepository = FcaApplication.spsSdkRepository()
) : ViewModelBase(vehicleRepository) {

    // VINs stored for the currently selected vehicle code
    val vinInfos: Flow<List<VehicleVinInfo>> = vehicleInfoStore.getVehicleListFlow().let { vehicleVinInfos ->
        object : Flow<List<VehicleVinInfo>> {
            override suspend fun collect(collector: FlowCollector<List<VehicleVinInfo>>) {
                vehicleVinInfos.collect(VehicleVinFlowCollector(collector, this@VehicleVinViewModel))
            }
        }
    }

    /**
     * Set this before vinInfos is collected, because every store emission reads it. A change only
     * takes effect at the next store emission.
     */
    lateinit var selectedCode: String

    data class VehicleVinInfo(
        val vehicleCode: String,
        val vehicleVin: String
    )

    suspend fun saveVehicleVin(vinInfo: VehicleVinInfo) {

        vehicleInfoStore.removeVinFromVehicle(vinInfo.vehicleCode, vinInfo.vehicleVin)
    }

}
