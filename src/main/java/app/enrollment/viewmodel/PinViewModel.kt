/*
 * Holds the state behind a PIN screen: the typed PIN, whether it is valid, a loading flag,
 * one-shot success, failure and error events, and the PIN read back from the server. The PIN text
 * and the vehicle details are read from the SavedStateHandle. savePin sends the Base64 PIN through
 * the repository for the session user and current vehicle. fetchPin reads the configured PIN for
 * the saved vehicle's sdp. Both calls share the loading flag, so only one request runs at a time.
 */
package app.enrollment.viewmodel

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.getError
import app.util2.getSdpOrEmpty
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.PutPin
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch
import java.nio.charset.Charset

class PinViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(
    repository
) {
    /**
     * Backed by the SavedStateHandle, so the typed PIN is restored with saved state; it starts as
     * null.
     */
    private val pinInput = handle.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val pinText = pinInput as LiveData<String?>
    private val saveSuccessEvent = MutableLiveData<Event2<Unit>>()
    val saveSuccessLive = saveSuccessEvent as LiveData<Event2<Unit>>
    private val loading = MutableLiveData<Boolean>()
    val loadingLive = loading as LiveData<Boolean>
    private val saveFailureEvent = MutableLiveData<Event2<Unit>>()
    val saveFailureLive = saveFailureEvent as LiveData<Event2<Unit>>
    /**
     * Recomputed on every pinText change; a null PIN maps to false.
     */
    val pinValid: LiveData<Boolean> = pinText.map { isValidPin(it) }
    private val pinResult = MutableLiveData<ConfiguredPin>()
    val pinResultLive = pinResult as LiveData<ConfiguredPin>
    private val errorEvent = MutableLiveData<Event2<Throwable>>()
    val errorLive = errorEvent as LiveData<Event2<Throwable>>
    /**
     * Read once from the saved state and may be null; fetchPin then uses a fallback sdp.
     */
    var vehicleDetails: VehicleDetailsFromVinResponse? = handle.get<VehicleDetailsFromVinResponse>(DSADF.dsadg("", ""))
    fun setPin(pin: String?) {
        setIfDifferent(pinInput, pin)
    }

    fun savePin() {
        // Shared guard with fetchPin: while either request is in flight, a second call returns
        // without doing anything.
        if (loading.value == true) return
        loading.value = true

        viewModelScope.launch {
            // The PIN is sent Base64-encoded
            val buf = pinInput.value!!.toByteArray(Charset.defaultCharset())
            val encodedPin = PutPin(Base64.encodeToString(buf, Base64.NO_WRAP))
            val response = repository
                .putPin(userSession.getUserId(), userSession.currentVehicle().getSdpOrEmpty(), encodedPin)
            // Any non-Success result raises the failure event and clears loading, without touching
            // the locale store.
            if (response !is ApiResult.Success) {
                saveFailureEvent.value = Event2(Unit)
                loading.value = false
                return@launch
            }
            FcaApplication.getLocaleStore()?.setStatus(DSADF.dsadg("", ""))
            FcaApplication.getLocaleStore()?.refresh()
            saveSuccessEvent.value = Event2(Unit)
            loading.value = false
        }
    }

    fun fetchPin() {
        if (loading.value == true) return
        loading.value = true
        val sdp = vehicleDetails?.sdp ?: DSADF.dsadg("", "")
        viewModelScope.launch {
            when (val response =
                repository.getConfiguredPin(userSession.getUserId(), sdp)) {
                is ApiResult.Success -> {
                    pinResult.value = response.data
                }
                else -> {
                    // If the result carries no error, a VolleyError built from the result's text
                    // is posted instead, so observers always get a Throwable.
                    errorEvent.setValue(Event2<Throwable>(response.getError() ?: VolleyError(response.toString())))
                }
            }
            // Runs on both branches, which lets the next save or fetch start.
            loading.value = false
        }
    }

    companion object {
        private fun isValidPin(pin: String?): Boolean {
            return pin != null && RegexPatterns.pattern.matches(pin)
        }
    }
}
