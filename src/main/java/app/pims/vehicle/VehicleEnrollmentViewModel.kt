/*
 * Holds a VIN typed on the enrollment screen, checks it against VIN_LONG_REGEX, and on
 * connectVehicle subscribes it through the inherited subscribeVehicle, reporting each outcome as a
 * LiveData event. One loading flag is set before subscribing, cleared by the callbacks, and blocks
 * both VIN edits and repeat submissions while set. On success the path depends on
 * pimsVehicleInfoLoaded and a remote-config Bluetooth flag. It either posts a connection success,
 * posts an error, or stores the vehicle, which posts to vehicleRegister after persisting on
 * ioDispatcher.
 */
package app.pims.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.PimsSessionManager
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2 as Event
import app.util2.setIfDifferent
import app.pims.vehicle.forms.saveVehicleRegistration
import app.pims.vehicle.forms.savedVehicles
import app.pims.vehicle.forms.setSkipBluetoothConnection
import com.fca.myconnect.utils.VIN_LONG_REGEX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * PIMS enrollment ViewModel.
 *
 * Scope:
 * - VIN input validation and submission state
 * - Vehicle connection (subscribe + connect)
 */
class VehicleEnrollmentViewModel(
    pimsSessionManager: PimsSessionManager? = FcaApplication.pimsSessionManager,
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : VehiclePimsViewModel(
    pimsRepository = pimsSessionManager,
    vehicleRepository = repository,
    remoteConfig = remoteConfig,
    ioDispatcher = dispatcher,
) {

    // input
    private val vinInput = MutableLiveData<String>()
    /**
     * vin and vin3 return the same vinInput object, so observers of either name see identical
     * values.
     */
    val vin: LiveData<String> get() = vinInput

    // success: VehicleResponse of the connected vehicle
    private val vehicleConnectionSuccessEvent = MutableLiveData<Event<VehicleResponse>>()
    val vehicleConnectionSuccess: LiveData<Event<VehicleResponse>> get() = vehicleConnectionSuccessEvent

    // connection error message
    private val vehicleConnectionErrorEvent = MutableLiveData<Event<String>>()
    val vehicleConnectionError: LiveData<Event<String>> get() = vehicleConnectionErrorEvent

    private val vehicleRegisterEvent = MutableLiveData<Event<VehicleResponse>>()
    val vehicleRegister: LiveData<Event<VehicleResponse>> get() = vehicleRegisterEvent

    // the names the enrollment screens read them by
    val vin3: LiveData<String> get() = vinInput
    /**
     * Each alias returns the same backing object as its longer-named property, so both names carry
     * the same events.
     */
    val connectResult: LiveData<Event<VehicleResponse>> get() = vehicleConnectionSuccessEvent
    val connectError: LiveData<Event<String>> get() = vehicleConnectionErrorEvent
    val registerResult: LiveData<Event<VehicleResponse>> get() = vehicleRegisterEvent

    // loading flag
    private val loadingMutable = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> get() = loadingMutable

    fun onVinChanged(newVin: String?) {
        // Edits are dropped while a subscription is running, so the VIN being submitted cannot
        // change mid-request.
        if (loadingMutable.value == true) return
        // A null input is stored as an empty string, not as null.
        vinInput.setIfDifferent(newVin ?: "")
    }

    /**
     * Recomputed from every vinInput value; the null check makes a null VIN read as invalid.
     */
    val vinValid: LiveData<Boolean> = vinInput.map { it != null && VIN_LONG_REGEX.matches(it) }

    init {
        // The inherited initialize runs once at construction, before any method here can be
        // called.
        initialize()
    }

    /****************** region: connect step ******************/

    /**
     * Subscribes the entered VIN; Bluetooth status is ignored when the
     * remote config does not require a Bluetooth connection.
     */
    fun connectVehicle() {
        // A second tap while loading is true does nothing.
        if (loadingMutable.value == true) return
        // With no VIN ever set, nothing happens and loading stays false.
        vinInput.value?.let { currentVin ->
            val required = isBluetoothRequiredInEnrollment()

            // Assigned with .value, which LiveData only allows on the main thread; the callbacks
            // use postValue instead.
            loadingMutable.value = true

            // onErrorAllow is the negation of the flag read here, while onSuccess reads the flag
            // again rather than reusing required.
            subscribeVehicle(
                vehicleVin = currentVin,
                onErrorAllow = !required,
                callback = object : PimsResultCallback {
                    override fun onSuccess(vehicleResponse: VehicleResponse?) {
                        if (vehicleResponse != null) {
                            // Loading is cleared before choosing among the three outcomes.
                            loadingMutable.postValue(false)

                            // Vehicle info already loaded: propagate success.
                            if (pimsVehicleInfoLoaded.value == true) {
                                // Info already loaded, so the response goes straight to
                                // vehicleConnectionSuccess.
                                vehicleConnectionSuccessEvent.postValue(Event(vehicleResponse))
                            } else if (isBluetoothRequiredInEnrollment()) {
                                // Vehicle info not loaded + BLE required → connection error
                                vehicleConnectionErrorEvent.postValue(Event(DSADF.dsadg("", "")))
                            } else {
                                // Vehicle info not loaded but BLE NOT required
                                // → store the vehicle with the returned data.
                                AppLog.appendLog(
                                    "PIMS_LOG:  [vehicleConnectionSuccessNotRequiredEvent] " +
                                            "FAILURE BUT Firebase Flag isBluetoothVehicleConnectionRequiredInEnrollment DISABLED. " +
                                            "Default vehicleResponse: $vehicleResponse"
                                )
                                // The session records that Bluetooth connection is skipped before
                                // the vehicle is stored.
                                sessionManager().setSkipBluetoothConnection(true)
                                // This branch posts no connection event; the stored vehicle
                                // arrives later through vehicleRegister.
                                storeVehicle(vehicleResponse)
                            }
                        }
                    }

                    override fun onError(errorMessage: String?) {
                        loadingMutable.postValue(false)
                        // When the error carries no message, the value from DSADF.dsadg is posted
                        // instead.
                        val msg = errorMessage ?: DSADF.dsadg("", "")
                        vehicleConnectionErrorEvent.postValue(Event(msg))
                        // The PIMS subscription is torn down after the error event is posted.
                        unsubscribePims()
                    }
                }
            )
        }
    }

    /**
     * Stores the vehicle, sets it as the current vehicle and exposes it via `vehicleRegister`.
     */
    fun storeVehicle(vehicleResponse: VehicleResponse) {
        // The registration is saved on the calling thread before the coroutine starts.
        vehicleRepository().saveVehicleRegistration(vehicleResponse.vin, vehicleResponse.regTimestamp)

        viewModelScope.launch(ioDispatcher) {
            // If persisting returns null, no current vehicle is set and no vehicleRegister event
            // is posted.
            persistVehicleResponse(vehicleResponse, false)?.let { saved ->
                vehicleRepository().setCurrentVehicle(saved)
                vehicleRegisterEvent.postValue(Event(saved))
            }
        }
    }

    fun isBluetoothRequiredInEnrollment(): Boolean {
        // The remote-config boolean is read on every call and not cached here.
        return firebaseRemoteConfig().getBoolean(
            DSADF.dsadg("", "")
        )
    }

    fun containsVin(vinToCheck: String): Boolean {
        val list = sessionManager().savedVehicles()
        // Matches the exact, case-sensitive VIN against saved vehicles; an empty list returns
        // false.
        return list.any { it.vin == vinToCheck }
    }
}
