/*
 * Holds the voice-code PIN settings for one vehicle, starting from a VoiceCodeStatusResponse kept
 * in saved state. togglePin sends the change to the repository. On an accepted response it flips
 * pinEnabled and reports the new state on pinResultFlow; otherwise it reports the unchanged state
 * on pinUpdateResultFlow. A loading StateFlow stops toggles from overlapping, and destinationFlow
 * carries which update or forgot-PIN step to show.
 */
package app.voicecode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import com.xtn.seapsdk.DSADF
import app.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VoiceCodeSettingsViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    private val vehicleId: String = FcaApplication.userSession().getVin(),
    private val repository: VehicleRepository2 = FcaApplication.service
) : BaseViewModel(handle) {

    /**
     * NO_STEP_BAR is the starting value of destinationFlow.
     */
    enum class Destination {
        NO_STEP_BAR,
        UPDATE,
        UPDATE_STEP_BAR_1,
        UPDATE_STEP_BAR_2,
        FORGOT_STEP_BAR_1,
        FORGOT_STEP_BAR_2,
        FORGOT_STEP_BAR_3
    }

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: Flow<Boolean> = loadingState

    val voiceCodeStatus: VoiceCodeStatusResponse? by savedStateProperty(DSADF.dsadg("", ""))

    private val mutablePinEnabled = MutableLiveData<Boolean>()
    val pinEnabled = mutablePinEnabled as LiveData<Boolean>

    private val pinResult = MutableStateFlow<Event2<Boolean>?>(null)
    val pinResultFlow: Flow<Event2<Boolean>?> = pinResult

    private val pinUpdateResult = MutableStateFlow<Event2<Boolean>?>(null)
    val pinUpdateResultFlow: Flow<Event2<Boolean>?> = pinUpdateResult

    private val destination = MutableStateFlow(Destination.NO_STEP_BAR)
    val destinationFlow: StateFlow<Destination> = destination

    init {
        // The PIN counts as enabled only when googleUsePreference and alexaUsePreference are both
        // true, so a null status or either flag being false gives false.
        mutablePinEnabled.value =
            voiceCodeStatus?.googleUsePreference == true && voiceCodeStatus?.alexaUsePreference == true
    }

    fun togglePin(enable: Boolean) {
        if (loadingState.value) return
        loadingState.value = true
        viewModelScope.launch {
            val result = repository.setVoiceCodeEnabled(vehicleId, enable)
            // A Success result is not enough on its own: its state must also contain the DSADF
            // value, and a null state is treated as empty.
            if (result is ApiResult.Success && result.value.state.orEmpty().contains(DSADF.dsadg("", ""))) {
                // Flips the current value rather than storing enable, so true becomes false and a
                // null value becomes false.
                mutablePinEnabled.value = mutablePinEnabled.value?.not() ?: false
                pinResult.value = Event2(mutablePinEnabled.value == true)
            } else {
                // On failure the unchanged state is reported here instead of on pinResult.
                pinUpdateResult.value = Event2(mutablePinEnabled.value == true)
            }
            loadingState.value = false
        }
    }

    fun setDestination(destination: Destination) {
        // A StateFlow does not emit again when it is set to a value equal to the current one.
        this.destination.value = destination
    }
}
