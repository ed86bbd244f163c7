/*
 * Keeps username and password input in saved state and validates both against one shared pattern.
 * It runs two repository calls: a PIN update that sends both values Base64-encoded, and a resend
 * that sends only the encoded username. A busy flag blocks overlapping calls. Outcomes reach the
 * UI as one-shot Event2 values on separate success and error streams.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.getError
import app.util2.setIfDifferent

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.launch

class LoginViewModel2 @JvmOverloads constructor(handle: SavedStateHandle, repository: VehicleRepository2 = FcaApplication.appRepository) : ViewModelBase(repository) {
    /**
     * Backed by SavedStateHandle, so the input survives process recreation; it starts as null.
     */
    private val usernameData = handle.getLiveData<String?>(DSADF.dsadg("",""), null)
    val username: LiveData<String?> = usernameData

    private val passwordData = handle.getLiveData<String?>(DSADF.dsadg("",""), null)
    val password: LiveData<String?> = passwordData

    private val busy = MutableLiveData<Boolean>()
    val isBusy: LiveData<Boolean> get() = busy

    private val pinUpdateResult = MutableLiveData<Event2<Unit>>()
    val pinUpdateEvents: LiveData<Event2<Unit>> get() = pinUpdateResult

    private val resendResult = MutableLiveData<Event2<Unit>>()
    val resendEvents: LiveData<Event2<Unit>> get() = resendResult

    private val errorResult = MutableLiveData<Event2<VolleyError>>()
    val errors: LiveData<Event2<VolleyError>> get() = errorResult

    /**
     * A null value maps to false. These mapped streams only compute while something observes them.
     */
    val usernameValid: LiveData<Boolean> = username.map { isValidUsername(it) }
    val passwordValid: LiveData<Boolean> = password.map { isValidPassword(it) }

    private fun isValidUsername(name: String?): Boolean = name != null && PatternHolder.pattern.matches(name)
    fun isValidPassword(password: String?): Boolean {
        return password != null && PatternHolder.pattern.matches(password)
    }

    fun setUsername(name: String?) { usernameData.setIfDifferent(name) }
    fun setPassword(password: String?) { passwordData.setIfDifferent(password) }

    fun submitPinUpdate() {
        // Returns quietly while a call is running or when either field is null. viewModelScope
        // runs on the main thread, so busy is already true before a second tap can arrive.
        if (busy.value == true) return
        val encodedLogin = username.value?.let { StringUtils.encodeBase64(it) } ?: return
        val encodedPassword = password.value?.let { StringUtils.encodeBase64(it) } ?: return

        val pin = UpdatePin(encodedLogin, encodedPassword)
        busy.value = true
        viewModelScope.launch {
            val vin = userSession.getVin()
            val sdp = userSession.vehicle.sdp
            val result = repository.updatePin(vin, sdp, pin)
            // Any result other than Success goes to errors, using the result's own error or, if it
            // has none, a VolleyError built from its string form.
            when (result) {
                is ApiResult.Success -> pinUpdateResult.value = Event2(Unit)
                else ->
                    errorResult.value = Event2(result.getError() ?: VolleyError("$result"))
            }
            // Reset after either branch so that later calls are not blocked.
            busy.value = false
        }
    }

    fun resendPin() {
        // The check is on false, not on "not true", so an unobserved validity stream whose value
        // is still null does not block the call.
        if (busy.value == true || usernameValid.value == false) return
        val encodedLogin = username.value?.let { StringUtils.encodeBase64(it) } ?: return

        busy.value = true
        viewModelScope.launch {
            val vin = userSession.getVin()
            val sdp = userSession.vehicle.sdp
            // Only the encoded login is sent here, with no password.
            val result = repository.registerDevice(vin, sdp, encodedLogin)
            when (result) {
                is ApiResult.Success -> resendResult.value = Event2(Unit)
                else -> errorResult.value = Event2(result.getError() ?: VolleyError("$result"))
            }
            busy.value = false
        }
    }
}
