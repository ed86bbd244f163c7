/*
 * Turns each list of stored vehicle records into VIN entries for the view model's selected vehicle
 * code and passes the entries to a downstream collector.
 */
package app.vehicle.register

import app.data.repository.SpsSdkRepository
import kotlinx.coroutines.flow.FlowCollector

class VehicleVinFlowCollector (
    private val collector: FlowCollector<List<VehicleVinViewModel.VehicleVinInfo>>,
    private val vehicleVinViewModel: VehicleVinViewModel
) : FlowCollector<List<SpsSdkRepository.SpsVehiclePersistenceInfo>> {
    override suspend fun emit(value: List<SpsSdkRepository.SpsVehiclePersistenceInfo>) {
        // The first record with a matching code is used. If no record matches or the input is
        // empty, an empty list is still passed downstream.
        val selectedVehicle = value.firstOrNull { it.vehicleCode == this.vehicleVinViewModel.selectedCode }
        val set = selectedVehicle?.vehicleVinList ?: setOf()
        var value = set.map<String, VehicleVinViewModel.VehicleVinInfo> {
            VehicleVinViewModel.VehicleVinInfo(
                this.vehicleVinViewModel.selectedCode,
                it
            )
        }
        this.collector.emit(value)
    }
}
