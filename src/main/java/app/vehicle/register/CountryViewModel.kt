/*
 * Keeps two country values for the register flow: one from vehicle preferences exposed as a
 * StateFlow, and one kept by the SPS repository exposed as LiveData. Both are loaded once on the
 * injected dispatcher when the view model is created. saveCountry later changes only the LiveData
 * side.
 */
package app.vehicle.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.SpsSdkRepository
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CountryViewModel @JvmOverloads constructor(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    private val spsRepository: SpsSdkRepository = FcaApplication.spsSdkRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(vehicleRepository) {
    private val mutableCountryState: MutableStateFlow<String?> = MutableStateFlow(null)
    private val mutableCountryLiveData: MutableLiveData<String> = MutableLiveData()
    val countryState: StateFlow<String?> = mutableCountryState.asStateFlow()
    val countryLiveData: LiveData<String> = mutableCountryLiveData

    init {
        // This runs off the main thread (IO by default), so LiveData must be updated with
        // postValue here. A null selected id leaves the LiveData without a value.
        viewModelScope.launch(dispatcher) {
            mutableCountryState.value = vehicleRepository.getPreferencesSync()?.country
            spsRepository.getSelectedUserId()?.let(mutableCountryLiveData::postValue)
        }
    }

    fun saveCountry(country: String) {
        spsRepository.saveSelectedUserId(country)
        // Direct assignment must happen on the main thread, unlike the postValue in init.
        mutableCountryLiveData.value = country
    }

    suspend fun verifyCountry(country: String) = spsRepository.hasVehicleVins(country)
}
