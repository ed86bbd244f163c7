/*
 * Drives a step-by-step voice PIN screen in which a status kept in the SavedStateHandle decides
 * which PIN field input fills, what submit does and where goBack leads. Creating a PIN goes
 * CREATE, then CONFIRM, then a repository call. Changing a PIN goes INSERT_CURRENT, then
 * INSERT_NEW, then CONFIRM_NEW, which updates the PIN or, when a ResetVoiceAuthorization was
 * handed in, resets it. A processing flag blocks input, submit and back while a step runs.
 * Outcomes reach observers as Event2 values on StateFlows, and PINs are sent Base64-encoded under
 * the session VIN.
 */
package app.voicecode.viewmodel

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.getError
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeResult
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatus
import com.zaldetra.global.myuconnect.model.voicecode.CreateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinRequest
import com.xtn.seapsdk.DSADF
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class VoiceCodeViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.getService()
) : ViewModelBase(repository) {

    /**
     * Set true before a submit coroutine starts and false once its step returns, including early
     * returns; inputPin, submit and goBack ignore calls while it is true, so a repeated tap cannot
     * start a second step.
     */
    private val processing = MutableStateFlow(false)
    val processingState: StateFlow<Boolean> = processing

    /**
     * Latest outcome of a repository call or of a PIN mismatch; null until the first submit that
     * reaches one.
     */
    private val resultEvent = MutableStateFlow<Event2<VoiceCodeResult>?>(null)
    val resultEventState: StateFlow<Event2<VoiceCodeResult>?> = resultEvent

    private val finishEvent = MutableStateFlow<Event2<Unit>?>(null)
    val finishEventState: StateFlow<Event2<Unit>?> = finishEvent

    private val currentPin = MutableStateFlow<String?>(null)
    val currentPinState: StateFlow<String?> = currentPin

    private val newPin = MutableStateFlow<String?>(null)
    val newPinState: StateFlow<String?> = newPin

    private val confirmPin = MutableStateFlow<String?>(null)
    val confirmPinState: StateFlow<String?> = confirmPin

    /**
     * Backed by the SavedStateHandle, so the current step is written back there and survives
     * recreation of the view model.
     */
    private val status: MutableLiveData<VoiceCodeStatus> =
        handle.getLiveData(DSADF.dsadg("", ""))
    val observableStatus: LiveData<VoiceCodeStatus> = status

    /**
     * When non-null, CONFIRM_NEW resets rather than updates, and back from INSERT_NEW closes the
     * screen instead of returning to INSERT_CURRENT.
     */
    val authorization: ResetVoiceAuthorization? = handle.get(DSADF.dsadg("", ""))
    private val messageEvent = MutableStateFlow<Event2<String>?>(null)
    val messageEventState: StateFlow<Event2<String>?> = messageEvent

    // true when the pin expected by the current step has four digits
    val canSubmit: Flow<Boolean> = combine(
        observableStatus.asFlow(),
        newPin,
        confirmPin,
        currentPin
    ) { status: VoiceCodeStatus?, newPin: String?, confirmNew: String?, pin: String? ->
        when (status) {
            // With status CREATE, newPin "123" gives false and "1234" gives true; the else branch
            // covers CONFIRM, CONFIRM_NEW and a null status, all of which read confirmPin.
            VoiceCodeStatus.INSERT_NEW, VoiceCodeStatus.CREATE -> newPin?.length == 4
            VoiceCodeStatus.INSERT_CURRENT -> pin?.length == 4
            else -> confirmNew?.length == 4
        }
    }

    /**
     * Ignored while processing or when the status has no matching field; the value replaces the
     * field as a whole rather than appending a digit.
     */
    fun inputPin(pin: String?) {
        if (!processing.value) {
            when (status.value) {
                VoiceCodeStatus.CREATE,
                VoiceCodeStatus.INSERT_NEW -> newPin.value = pin
                VoiceCodeStatus.CONFIRM,
                VoiceCodeStatus.CONFIRM_NEW -> confirmPin.value = pin
                VoiceCodeStatus.INSERT_CURRENT -> currentPin.value = pin
                else -> {}
            }
        }
    }

    /**
     * Status is captured once before launching, so the branch taken follows the step shown when
     * submit was called even if status changes meanwhile.
     */
    fun submit() {
        if (!processing.value) {
            status.value?.let {
                processing.value = true

                viewModelScope.launch {
                    when (it) {
                        VoiceCodeStatus.INSERT_CURRENT -> advanceToInsertNew()
                        VoiceCodeStatus.CREATE -> advanceToConfirm()
                        VoiceCodeStatus.INSERT_NEW -> advanceToConfirmNew()
                        VoiceCodeStatus.CONFIRM -> createVoicePin()
                        // The same confirm step ends the change flow two ways, chosen only by
                        // whether an authorization was passed in.
                        VoiceCodeStatus.CONFIRM_NEW ->
                            if (authorization != null) resetVoiceAuthorization()
                            else updateVoicePin()
                    }
                    processing.value = false
                }
            }
        }
    }

    /**
     * The first steps finish the screen; later steps clear the field being left, move back one
     * step and publish the PIN already entered for the step returned to.
     */
    fun goBack() {
        if (!processing.value) {
            status.value?.let {
                when (it) {
                    VoiceCodeStatus.CREATE,
                    VoiceCodeStatus.INSERT_CURRENT -> finishEvent.value = Event2(Unit)

                    VoiceCodeStatus.INSERT_NEW -> {
                        if (authorization != null) {
                            finishEvent.value = Event2(Unit)
                        } else {
                            newPin.value = null
                            status.value = VoiceCodeStatus.INSERT_CURRENT
                            // Going back from INSERT_NEW with currentPin "1234" publishes "1234"
                            // so the earlier entry can be shown again.
                            messageEvent.value = Event2(currentPin.value!!)
                        }
                    }

                    VoiceCodeStatus.CONFIRM -> {
                        confirmPin.value = null
                        status.value = VoiceCodeStatus.CREATE
                        messageEvent.value = Event2(newPin.value!!)
                    }

                    VoiceCodeStatus.CONFIRM_NEW -> {
                        confirmPin.value = null
                        status.value = VoiceCodeStatus.INSERT_NEW
                        messageEvent.value = Event2(newPin.value!!)
                    }
                }
            }
        }
    }

    /**
     * A missing new or confirm PIN ends without any result event; a mismatch sets
     * CREATE_FAIL_NOT_MATCH before any network call, and every non-success result maps to
     * CREATE_FAIL.
     */
    private suspend fun updateVoicePin() {
        val next = newPin.value ?: return
        val confirm = confirmPin.value ?: return
        if (next != confirm) {
            resultEvent.value = Event2(VoiceCodeResult.CREATE_FAIL_NOT_MATCH)
            return
        }
        val guid = userSession.getVin()
        val pin = currentPin.value ?: return
        // For example "1234" becomes "MTIzNA==" with the UTF-8 default charset; NO_WRAP keeps the
        // output free of line breaks.
        val encodedPin = Base64.encodeToString(pin.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val encodedNewPin = Base64.encodeToString(next.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val pinCommandDetail = UpdateVoicePinRequest(encodedPin, encodedNewPin)

        when (repository.updateVoicePin(guid, DSADF.dsadg("", ""), pinCommandDetail)) {
            is ApiResult.Success -> resultEvent.value = Event2(VoiceCodeResult.UPDATE_SUCCESS)
            else -> resultEvent.value = Event2(VoiceCodeResult.CREATE_FAIL)
        }
    }

    /**
     * Sends only the new PIN, together with the authorization and the vehicle sdp; when vehicle
     * details are not loaded yet, a fixed string takes the place of the sdp.
     */
    private suspend fun resetVoiceAuthorization() {
        val next = newPin.value ?: return
        val confirm = confirmPin.value ?: return
        if (next != confirm) {
            resultEvent.value = Event2(VoiceCodeResult.CREATE_FAIL_NOT_MATCH)
            return
        }
        val guid = userSession.getVin()
        val authorization = authorization ?: return
        val encodedNew = Base64.encodeToString(next.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val sdp = vehicleDetailsLiveData.value?.vehicle?.sdp ?: DSADF.dsadg("", "")

        when (val result = repository.resetVoiceAuthorization(guid, DSADF.dsadg("", ""), encodedNew, authorization, sdp)) {
            is ApiResult.Success -> resultEvent.value = Event2(VoiceCodeResult.UPDATE_SUCCESS)
            else -> {
                val apiError =
                    result.getError()?.cause as ApiException

                // Only one specific error name looks at the answers: a null list gives
                // GENERIC_ERROR, 0 or 1 answers give QNA_FAIL_SINGLE, and 2 or more give
                // QNA_FAIL_MULTIPLE; any other error name gives GENERIC_ERROR.
                val errorState =
                    if (apiError.errorName == DSADF.dsadg("", "")) {
                        when (authorization.answer?.size) {
                            null -> VoiceCodeResult.GENERIC_ERROR
                            0, 1 -> VoiceCodeResult.QNA_FAIL_SINGLE
                            else -> VoiceCodeResult.QNA_FAIL_MULTIPLE
                        }
                    } else VoiceCodeResult.GENERIC_ERROR

                resultEvent.value = Event2(errorState)
            }
        }
    }

    /**
     * Same match check as the other two calls, but failure maps to CREATE_BANNER_FAIL and success
     * to CREATE_SUCCESS.
     */
    private suspend fun createVoicePin() {
        val next = newPin.value ?: return
        val confirm = confirmPin.value ?: return
        if (next != confirm) {
            resultEvent.value = Event2(VoiceCodeResult.CREATE_FAIL_NOT_MATCH)
            return
        }
        val pinBase64 = Base64.encodeToString(next.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val guid = userSession.getVin()
        val pinCommandDetail = CreateVoicePinRequest(pinBase64, true, true)

        when (repository.createVoicePin(guid, DSADF.dsadg("", ""), pinCommandDetail)) {
            is ApiResult.Success -> resultEvent.value = Event2(VoiceCodeResult.CREATE_SUCCESS)
            else -> resultEvent.value = Event2(VoiceCodeResult.CREATE_BANNER_FAIL)
        }
    }

    /**
     * With fewer or more than four digits the status stays the same, so submit only toggles
     * processing and the user stays on the step.
     */
    private fun advanceToInsertNew() {
        if (currentPin.value?.length == 4) {
            changeStatus(VoiceCodeStatus.INSERT_NEW)
        }
    }

    private fun advanceToConfirm() {
        if (newPin.value?.length == 4) {
            changeStatus(VoiceCodeStatus.CONFIRM)
        }
    }

    private fun advanceToConfirmNew() {
        if (newPin.value?.length == 4) {
            changeStatus(VoiceCodeStatus.CONFIRM_NEW)
        }
    }

    /**
     * Public, so callers can jump to any step; the message event is set before the status, so a
     * message observer sees the fixed text before the new step appears.
     */
    fun changeStatus(newStatus: VoiceCodeStatus) {
        messageEvent.value = Event2(DSADF.dsadg("", ""))
        status.value = newStatus
    }
}
