/*
 * Holds the state for the ZalteTor alert screen. It observes vehicle details from the repository,
 * keeps three weekly time-slot grids, and holds the loaded ZalteTor with its resource state. It
 * also keeps a loading flag, an enabled flag, and whether the screen was opened from the seven-day
 * alert.
 */
package app.alerts.ui

import androidx.lifecycle.MutableLiveData
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.util.SlotGrid
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor

class ZalteTorViewModel(repository: VehicleRepository2 = FcaApplication.service) : ViewModelBase(repository) {

    val vehicles = repository.observeVehicleDetails()
    // Day x interval (15 mins each)
    var slotsFirst = SlotGrid(Array(7) { arrayOfNulls<Int>(96) })
    /**
     * Each grid is 7 days by 96 slots, and 96 × 15 minutes is 1440, one full day. Entries start
     * null until set.
     */
    var slotsSecond = SlotGrid(Array(7) { arrayOfNulls<Int>(96) })
    var slotsThird = SlotGrid(Array(7) { arrayOfNulls<Int>(96) })
    /**
     * postValue lets this be called off the main thread; observers get the value later on the main
     * thread, and only the latest posted value is delivered.
     */
    fun setLoading(loading: Boolean) {
        this.loading.postValue(loading)
    }
    var zalteTorState: MutableLiveData<Resource<VehicleZalteTor?>> = MutableLiveData()
    val loading = MutableLiveData(false)
    var zalteTor: VehicleZalteTor? = null
    var enabled: Boolean = false
    /** The drive alerts were opened from the seven-day alert's notification (the screen's intent says so). */
    var isFromSeven: Boolean = false
}
