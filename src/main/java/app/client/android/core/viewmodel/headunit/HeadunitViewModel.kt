package app.client.android.core.viewmodel.headunit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The head unit (radio) of a vehicle: whether the vehicle has one, and whether it is being looked up. */
class HeadunitViewModel @JvmOverloads constructor(
    private val repository: VehicleRepository2 = FcaApplication.getService(),
) : ViewModel() {

    private val available = MutableLiveData(false)
    private val categoryLoading = MutableLiveData(false)
    private val radio = MutableLiveData<String?>()

    fun headunitAvailable(): LiveData<Boolean> = available

    fun isCategoryLoading(): LiveData<Boolean> = categoryLoading

    /** The head unit's radio type of the last loaded vehicle, null when it has none. */
    fun headunitRadio(): LiveData<String?> = radio

    fun loadHeadunit(vin: String) {
        categoryLoading.value = true
        viewModelScope.launch {
            val vehicle = withContext(Dispatchers.IO) { repository.findVehicleByVin(vin) }
            radio.value = vehicle?.radio
            available.value = !vehicle?.radio.isNullOrBlank()
            categoryLoading.value = false
        }
    }
}
