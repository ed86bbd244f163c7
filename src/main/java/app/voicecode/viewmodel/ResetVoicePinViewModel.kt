/*
 * Asks the repository for a one-time code in the reset-voice-PIN scope as soon as the view model
 * is built, then checks the code the user enters, reporting results through one-shot Event2
 * LiveData. Both repository calls run in viewModelScope and share the inProgress flag. The flag is
 * set before each launch, so a second call while one is pending returns at once, and it is cleared
 * when the coroutine ends. The delivery preference from the saved state picks the header text and
 * is the only channel sent in the request. A valid code publishes the returned OtpToken, and any
 * other result publishes a validation-failed event.
 */
package app.voicecode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.lookupString
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.NOTIF_PREFERENCE
import com.zaldetra.global.myuconnect.model.OTP_SCOPE
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class ResetVoicePinViewModel @JvmOverloads constructor(
        savedStateHandle: SavedStateHandle,
        repository: VehicleRepository2 = FcaApplication.service)
    : ViewModelBase(repository) {

    /**
     * Null when the saved state holds no entry under this key, and requestOtp then returns without
     * calling the repository.
     */
    val preference: NOTIF_PREFERENCE? = savedStateHandle.get<NOTIF_PREFERENCE>(DSADF.dsadg("", ""))
    /**
     * EMAIL picks the first string, and any other value, null included, picks the second.
     */
    val headerText: String = if (preference == NOTIF_PREFERENCE.EMAIL)
        lookupString(DSADF.dsadg("", ""))
    else
        lookupString(DSADF.dsadg("", ""))

    val loading = MutableLiveData<Boolean>()
    private val inProgress = MutableLiveData<Boolean>()
    val inProgressData: LiveData<Boolean> = inProgress

    // Event when "validate token" function fails
    private val validationFailedEvent = MutableLiveData<Event2<Unit>>()
    val validationFailedEventData: LiveData<Event2<Unit>> = validationFailedEvent

    // The forgot-code binding's names: the button is enabled once the code is typed in full, the icon shows a failed check
    val enableVoiceCodeBtn: MutableLiveData<Boolean> get() = loading
    /**
     * Same LiveData as validationFailedEventData, so observers of either name get each failure.
     */
    val errorEvent: LiveData<Event2<Unit>> get() = validationFailedEventData

    private val otpSentEvent = MutableLiveData<Event2<Unit>>()
    val otpSentEventData: LiveData<Event2<Unit>> = otpSentEvent

    private val validationTokenEvent = MutableLiveData<Event2<OtpToken>>()
    val validationTokenEventData: LiveData<Event2<OtpToken>> = validationTokenEvent

    init {
        // Runs during construction, so the code is requested once per view model instance.
        requestOtp()
    }

    private fun requestOtp() {
        // The preference goes in as a one-element channel list.
        val notificationMetadata = preference ?: return
        val otp = Otp(listOf(notificationMetadata), OTP_SCOPE.RESET_VOICE_PIN)
        if (inProgress.value == true)
            return
        inProgress.value = true
        viewModelScope.launch {
            val response = repository.requestOtp(userSession.getVin(), otp)
            //no special handling of 200 (Ok) needed
            if (response is ApiResult.Failure) {
                otpSentEvent.value = Event2(Unit)
            }
            // Cleared after either outcome so that validateOtp is no longer blocked.
            inProgress.value = false
        }
    }

    fun validateOtp(code:String) {
        if (inProgress.value == true)
            return
        inProgress.value = true
        viewModelScope.launch {
            val otpValidate = OtpValidate()
            otpValidate.otpScope = OTP_SCOPE.RESET_VOICE_PIN
            otpValidate.otp = code
            val result = repository.validateOtp(userSession.getVin(), otpValidate)

            // A Success with null data takes the failure branch, as does any result that is not a
            // Success.
            if (result is ApiResult.Success<*> && result.data != null) {
                val pinToken = result.data as OtpToken?
                pinToken?.let{validationTokenEvent.value = Event2(it)}

            } else
                validationFailedEvent.value = Event2(Unit)

            inProgress.value = false
        }
    }
}
