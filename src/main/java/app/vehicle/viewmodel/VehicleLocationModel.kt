/*
 * Reads a vehicle's last known location and all stored vehicles through the inherited repository.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VehicleLocationModel : ViewModelBase(){

    fun fetchLastKnownLocation() : LiveData<LastKnownLocation?> {
        // Uses a fixed fallback key when no vehicle details are loaded yet.
        return repository.getLastKnownLocation(vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", ""))
    }

    fun loadVehicles(onLoad: (List<Vehicle>) -> Unit){
        GlobalScope.launch(Dispatchers.IO) {
            val vehicleList = repository.getAllVehiclesSync()
            // onLoad runs on the IO thread, not the main thread.
            onLoad(vehicleList)
        }
    }
}
