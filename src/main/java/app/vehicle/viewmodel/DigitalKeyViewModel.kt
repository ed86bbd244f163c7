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
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectList
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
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

    fun getCarDetailsText(): Pair<String?, String?> {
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

    // The forms the digital key screen collects the state above in.

    /** The vehicle's make and model, for the screen's image and texts. */
    val makeAndModel: Pair<String, String>
        get() = getCarDetailsText().let { (make, model) -> Pair(make.orEmpty(), model.orEmpty()) }

    /** True while a command runs: the screen shows its progress. */
    fun toggleFlow(): Flow<Boolean> = loading

    fun digitalKeyVehicleStateFlow(): Flow<DigitalKeyVehicleState?> = vehicleState

    /** The vehicle's key state once it is known. */
    fun vehicleStateFlow(): Flow<DigitalKeyVehicleState> = vehicleState.filterNotNull()

    fun keyListFlow(): Flow<DigitalKeyObjectList?> = keyList

    /** An active owner key can share keys, so the shared keys' list shows even while it is empty. */
    fun sharedKeysVisibleFlow(): Flow<Boolean> =
        keyList.map { it?.ownerKey?.digitalKeyObjectStatus == DigitalKeyObjectStatus.ACTIVE }

    /** The key list could not be loaded. */
    fun errorFlow(): Flow<Event2<Unit>?> = error

    /** The pairing command could not be sent ([sendCommand] reports it as its event). */
    fun altErrorFlow(): Flow<Event2<Unit>?> = success

    /** The pairing link that [sendCommand] got for the vehicle. */
    fun pairingUrlFlow(): Flow<String?> = message

    val isUnpairedFlow: Flow<Boolean> = vehicleState.map { it == DigitalKeyVehicleState.UNPAIRED }

    /** The loaded key list; empty until one is loaded. */
    val digitalKeyFlow: StateFlow<DigitalKeyObjectList> = keyList.filterNotNull()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DigitalKeyObjectList(null, emptyList()))

    /** The tag of the dialog that tells the owner key was deleted while the vehicle stays paired. */
    val dialogFlow: Flow<String> = keyDeleted.filter { it }.map { DSADF.dsadg("", "") }

    /** The tag of the dialog that tells shared keys are being revoked. */
    val revokeDialogFlow: Flow<String> = keyList
        .filter { list -> list?.sharedKeys?.any { it.digitalKeyObjectStatus == DigitalKeyObjectStatus.DELETING } == true }
        .map { DSADF.dsadg("", "") }

    /** Loads the key list of the current vehicle (the one set by [updateVin], else the selected one). */
    suspend fun loadDigitalKeys() {
        updateVin(_vin.value)
        refreshKeys()
    }

    /** Loads the vehicle's key list again. */
    suspend fun refreshKeys() {
        val result = _vin.value?.let { digitalKeyFacade?.fetchDigitalKeyList(userSession.userId(), it) }
        if (result is ApiResult.Success) {
            _keyList.value = result.value
        } else {
            _error.value = Event2(Unit)
        }
    }
}
