/*
 * Holds the ventilation schedules as a state flow, and exposes the selected vehicle's VIN mapped
 * from the inherited vehicle details LiveData.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.zaldetra.global.myuconnect.model.ScheduleWrapperVentilation
import kotlinx.coroutines.flow.MutableStateFlow

class VentilationScheduleViewModel : ViewModelBase() {
    var schedules: MutableStateFlow<Array<ScheduleWrapperVentilation>> = MutableStateFlow(emptyArray())

    val vin: LiveData<String?> = vehicleDetailsLiveData.map { it?.vehicle?.vin }
}
