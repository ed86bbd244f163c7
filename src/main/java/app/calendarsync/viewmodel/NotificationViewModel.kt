/*
 * Loads the image URL and the stored vehicle for the VIN named in a saved notification, then
 * publishes both together as one pair. The init block does this once, when the view model is
 * built. If no notification is saved, vehicleState stays null.
 */
package app.calendarsync.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository
import app.vehicle.viewmodel.VehicleViewModel2 as VehicleViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationViewModel @JvmOverloads constructor(
    private val repository: VehicleRepository = FcaApplication.getService(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    handle: SavedStateHandle
) : VehicleViewModel(handle)  {
    /**
     * Null until both loads finish. It then holds the image URL first and the vehicle second, and
     * either may be null.
     */
    private var mutableVehicleState = MutableStateFlow<Pair<String?, Vehicle?>?>(null)
    val vehicleState: StateFlow<Pair<String?, Vehicle?>?> = mutableVehicleState
    /**
     * Read through savedStateProperty under the DSADF.dsadg key. The init block reads it only
     * once, so a later assignment does not reload vehicleState.
     */
    var notification: Notification? by savedStateProperty(
        DSADF.dsadg(
            "",""
        )
    )

    init {
        notification?.let { notification ->
            viewModelScope.launch(Dispatchers.IO) {
                // Falls back to another DSADF.dsadg value when the notification has no data or no
                // associated vehicle.
                val associatedVin = notification.data?.associatedVehicle ?: DSADF.dsadg("", "")
                // Image URL and vehicle are loaded in parallel
                val imageAsync = async { loadImageUrl(associatedVin).value }
                val vehicleAsync = async { repository.findVehicleByVin(associatedVin) }
                // Awaits both loads before a single assignment, so observers never see a pair with
                // only one side filled.
                mutableVehicleState.value = imageAsync.await() to vehicleAsync.await()
            }
        }
    }


}
