package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.service.DigitalKeyFacade
import app.util.Event2
import app.util2.setIfDifferent
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectList
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DigitalKeyViewModel(
    private val digitalKeyFacade: DigitalKeyFacade? = FcaApplication.repositoryProvider?.getDigitalKeyFacade(),
) : ViewModelBase() {

    private val _vin = MutableLiveData<String?>(null)
    val vin: LiveData<String?> = _vin
    private var _vehicleState: StateFlow<DigitalKeyVehicleState?> = _vin.switchMap { vin ->
        vin?.let { digitalKeyFacade?.observeVehicleState(it) } ?: MutableLiveData<DigitalKeyVehicleState>(null)
    }.asFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )
    val vehicleState: StateFlow<DigitalKeyVehicleState?> = _vehicleState

    private var _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message

    private val _loading = MutableStateFlow(false)
    val loading: Flow<Boolean> = _loading

    private val _success = MutableStateFlow<Event2<Unit>?>(null)
    val success: Flow<Event2<Unit>?> = _success

    private val _error = MutableStateFlow<Event2<Unit>?>(null)
    val error: Flow<Event2<Unit>?> = _error

    private val _keyList = MutableStateFlow<DigitalKeyObjectList?>(null)
    val keyList: StateFlow<DigitalKeyObjectList?> = _keyList

    // Emits true when the vehicle is paired but its owner key has been deleted.
    val keyDeleted: Flow<Boolean> = combineTransform(_vehicleState, keyList) { vehicleState, digitalKeyObjectList ->
        if (vehicleState == DigitalKeyVehicleState.PAIRED &&
            digitalKeyObjectList?.ownerKey?.digitalKeyObjectStatus == DigitalKeyObjectStatus.DELETED
        ) {
            emit(true)
        } else {
            emit(false)
        }
    }

    fun getCarDetailsText(): Pair<String, String> {
        val carDetails = userSession.currentVehicle()
        val carMake = carDetails.make
        val carModel = carDetails.modelDescription
        return Pair(carMake, carModel)
    }

    fun sendCommand() {
        if (_loading.value) return
        _loading.value = true

        viewModelScope.launch {
            val result = _vin.value?.let { digitalKeyFacade?.fetchKeyToken(userSession.userId(), it) }

            when (result) {
                is ApiResult.Success -> {
                    _message.value = result.value
                }

                else -> {
                    _success.value = Event2(Unit)
                }
            }

            _loading.value = false
        }
    }

    fun deleteKey() {
        if (_loading.value) return
        _loading.value = true

        viewModelScope.launch {
            val result = _vin.value?.let { digitalKeyFacade?.fetchDigitalKeyList(userSession.userId(), it) }
            when (result) {
                is ApiResult.Success -> {
                    _keyList.value = result.value
                }

                else -> {
                    _error.value = Event2(Unit)
                }
            }

            _loading.value = false
        }
    }

    fun updateVin(vin: String?): Boolean {
        return _vin.setIfDifferent(vin ?: userSession.currentVehicle().vin)
    }
}
