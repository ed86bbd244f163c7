/*
 * Turns PIN status, vehicle enrollment and loading state into which PIN actions the UI offers, and
 * decides how a PIN request proceeds. actionsState combines four LiveData sources into one flag
 * per PinPossibleActions entry. requestPinAction may navigate straight to the PIN screen, reuse
 * the PIN flags already held by the repository, or fetch them and then post navigation, dismiss,
 * error or reset events. refreshVoiceCodeStatus fetches the voice code status and emits either the
 * response or an error event. Both request methods share inProgress and return early while it is
 * true.
 */
package app.vehicle.viewmodel

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.enrollment.service.EnrollmentService
import app.enrollment.service.PendingActionsViewModel
import app.enrollment.service.PinRepositoryImpl
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.getError
import app.util2.hasConnectedTcu
import app.util2.hasService
import app.util2.isEnrolledB
import app.util2.isEnrolledD
import app.util2.isVoiceCodeCapable
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import com.zaldetra.global.myuconnect.viewmodel.PinPossibleActions
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class PinViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.service,
    enrollmentService: EnrollmentService? = FcaApplication.enrollmentService,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    val vin: String = DSADF.dsadg("", ""),
    private val hasActivePin: Boolean = FcaApplication.appSettings.hasActivePin,
    private val canCreatePin: Boolean = checkEnrollmentVisibility()
) : ViewModelBase(repository, enrollmentService, remoteConfig = remoteConfig) {

    /**
     * Set to true just before a navigation event is posted; after a successful fetch it holds pin
     * && qna.
     */
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    /** [loading] in the form the remote start sheet reads it. */
    fun isLoading(): LiveData<Boolean> = loading

    /** The host's biometric prompt: true while it is up, false once it passed (HomeActivity.authenticateBiometric posts it). */
    val biometric = MutableLiveData<Boolean>()

    private val pinNavigationEvent = MutableLiveData<Event2<PinActivityParameters>>()
    val pinNavigation: LiveData<Event2<PinActivityParameters>> = pinNavigationEvent

    private val dismissEvent = MutableLiveData<Event2<Unit>>()
    val dismiss: LiveData<Event2<Unit>> = dismissEvent

    private val pinStatusState = MutableLiveData<Boolean>()
    val pinStatus: LiveData<Boolean> = pinStatusState
    /**
     * True when at least one vehicle is enrolled in neither scheme and has a connected TCU. An
     * entry with a null vehicle counts as false through the == true check.
     */
    val hasVehicleWithServices: LiveData<Boolean> =
        repository.observeVehicleDetails().map { anyVehicle ->
            anyVehicle.any {
                it.vehicle?.let { vehicle -> !isEnrolledD(vehicle) && !isEnrolledB(vehicle) && hasConnectedTcu(vehicle) } == true
            }
        }

    private val inProgressState = MutableLiveData<Boolean>()
    val inProgress: LiveData<Boolean> = inProgressState

    private val errorEvent = MutableLiveData<Event2<Unit>>()
    val error: LiveData<Event2<Unit>> = errorEvent

    /**
     * Posted false at the start of every requestPinAction and true after a failed fetch; it is
     * index 2 of actionsState.
     */
    private val resetState = MutableLiveData<Boolean>()

    // Sources: pin status, vehicle with services, reset flag, loading
    val actionsState: LiveData<Array<Boolean>> = combineLiveDataArray(pinStatus, hasVehicleWithServices, resetState, loading) {
        // Indexes of it: 0 pinStatus, 1 hasVehicleWithServices, 2 reset flag, 3 loading. Every
        // button starts disabled.
        val list = PinPossibleActions.values()
        val buttons = Array(list.size) { false }

        // Needs the reset flag to be exactly false, so null fails too, and no active PIN. With
        // hasActivePin true, every action stays disabled.
        val noPinChange = (it[2] == false && !hasActivePin)
        if (noPinChange) {
            // Example: pinStatus null and loading true enable ChangePin, ForgotPin and
            // BiometricPin. With pinStatus true and loading false, ForgotPin stays off.
            if (it[0] == true || it[3] == true) {
                buttons[PinPossibleActions.ChangePin.ordinal] = true
                buttons[PinPossibleActions.ForgotPin.ordinal] = it[3] == true
                buttons[PinPossibleActions.BiometricPin.ordinal] = true
            } else if (it[0] == false && it[1] == true && canCreatePin) {
                buttons[PinPossibleActions.CreatePin.ordinal] = true
            }
        }

        buttons
    }

    val canConnect: LiveData<Boolean> =
        vehicleDetailsLiveData.map { it.isVoiceCodeCapable }

    val hasDassService: LiveData<Boolean> =
        vehicleDetailsLiveData.map { it.hasService(VehicleServiceType.DASS) }

    private val voiceCodeEvent = MutableLiveData<Event2<VoiceCodeStatusResponse>>()
    val voiceCode: LiveData<Event2<VoiceCodeStatusResponse>> = voiceCodeEvent

    fun getStagingHashValueFromServer() =
        remoteConfig.getBoolean(DSADF.dsadg("", ""))

    fun refreshVoiceCodeStatus() {
        // Sets the flag with value rather than postValue, so it must run on the main thread.
        if (inProgressState.value == true) return

        inProgressState.value = true
        viewModelScope.launch {
            // Uses the session's VIN, not the vin property.
            val statusResponse = repository.getVoiceCodeStatus(userSession.getVin())
            if (statusResponse is ApiResult.Success) {
                voiceCodeEvent.value = Event2(statusResponse.data)
            } else {
                errorEvent.value = Event2(Unit)
            }
            inProgressState.value = false
        }
    }

    fun requestPinAction(
        services: VehiclesServices? = null,
        alerts: VehicleZalteTor? = null,
        intent: Intent? = null,
        requestCode: Int? = null,
        animationId: Int = R.anim.slide_in_up,
        allowDirectNavigation: Boolean = true,
        fragment: Fragment? = null
    ) {
        // Ignored while a fetch started here or by refreshVoiceCodeStatus is still running.
        if (inProgressState.value == true) return

        // Clears an earlier failure so actionsState can enable buttons again.
        resetState.postValue(false)

        if (allowDirectNavigation && !canCreatePin) {
            loadingState.postValue(true)
            pinNavigationEvent.postValue(Event2(PinActivityParameters(services, alerts, intent, requestCode, animationId, fragment)))
        } else if ((termsStatusProvider as PinRepositoryImpl).pin?.pin == true && (termsStatusProvider as PinRepositoryImpl).pin?.qna == true) {
            loadingState.postValue(true)
            pinNavigationEvent.postValue(Event2(PinActivityParameters(services, alerts, intent, requestCode, animationId, fragment)))
        } else {
            inProgressState.postValue(true)
            viewModelScope.launch {
                // Uses termsStatusProvider as PendingActionsViewModel when it is one; otherwise it
                // falls back to the PinRepositoryImpl cast.
                val repository = termsStatusProvider as? PendingActionsViewModel ?: (termsStatusProvider as PinRepositoryImpl)
                val response = repository.fetchPin()
                if (response is ApiResult.Success) {
                    // With no PIN, the sheet is dismissed and pinStatus becomes false. That lets
                    // actionsState offer CreatePin when its other conditions hold.
                    if (response.data.pin) {
                        pinStatusState.postValue(true)
                        pinNavigationEvent.postValue(Event2(PinActivityParameters(services, alerts, intent, requestCode, animationId, fragment)))
                    } else {
                        dismissEvent.postValue(Event2(Unit))
                        pinStatusState.postValue(false)
                    }

                    // A null qna counts as false, so loading becomes true only when both pin and
                    // qna are true.
                    loadingState.postValue(response.data.pin && response.data.qna == true)
                } else if ((response.getError()?.cause as? ApiException)?.errorName == DSADF.dsadg("", "")) {
                    pinNavigationEvent.postValue(Event2(PinActivityParameters(services, alerts, intent, requestCode, animationId, fragment)))
                } else {
                    // Any other failure sets the reset flag. That makes noPinChange false, so
                    // actionsState disables every action until the next request clears it.
                    errorEvent.postValue(Event2(Unit))
                    resetState.postValue(true)
                }
                // Cleared on every outcome, so later requests are accepted again.
                inProgressState.postValue(false)
            }
        }
    }
}
