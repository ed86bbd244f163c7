/*
 * Drives VIN enrollment from camera scans and manual entry, reporting each outcome as a one-shot
 * Event value that the screen observes through paired flow or LiveData properties. Barcode,
 * QR-code and short-URL results arrive through the on...Scanned handlers, which call the
 * repository inside viewModelScope. The scannerEnabled and scanInProgress flags gate every
 * handler, so a new scan is ignored while a request runs or the scanner is off. The short-URL path
 * chains URL expansion, QR-code validation and a masked-VIN lookup, and stores the extracted code
 * in selectedVin.
 */
package app.enrollment.vin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2 as Event
import app.util.asEventFlow
import app.util2.getOrThrow
import app.util2.isTimeoutError
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.journeyapps.barcodescanner.BarcodeResult
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class EnrollmentViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.service,
    handle: SavedStateHandle
) : ViewModelBase(repository) {

    /**
     * Read once at construction; only a stored true counts, so a missing value acts as false. When
     * true, onBarcodeScanned posts the scanned text but makes no lookup.
     */
    private val savedFlag = handle.get<Boolean>(DSADF.dsadg("", ""))

    /**
     * Starts true so the first scan is accepted; a barcode lookup sets it false, and a failed
     * lookup or resetScanner sets it back to true.
     */
    private val scannerEnabled = MutableLiveData<Boolean>().apply { value = true }
    val scannerEnabledFlow: Flow<Boolean> = scannerEnabled.asFlow()
    /**
     * True while a repository request coroutine is running; every handler and resetScanner checks
     * it before acting.
     */
    val scanInProgress = MutableLiveData<Boolean>()
    val scanInProgressLiveData: LiveData<Boolean> = scanInProgress
    /**
     * Holds only successful lookups whose vin is non-null; other outcomes go to noVinFound or
     * scanError.
     */
    private val vinDetails = MutableLiveData<Event<VehicleDetailsFromVinResponse>>()
    val vinDetailsFlow = vinDetails.asEventFlow()
    private val maskedVinDetails = MutableLiveData<Event<VehicleDetailsFromVinResponse>>()
    val maskedVinDetailsFlow = maskedVinDetails.asEventFlow()
    private val vinNotFound = MutableLiveData<Event<Unit>>()
    val vinNotFoundFlow = vinNotFound.asEventFlow()
    private val noVinFound = MutableLiveData<Event<Unit>>()
    val noVinFoundFlow = noVinFound.asEventFlow()
    private val scanError = MutableLiveData<Event<Unit>>()
    val scanErrorLiveData: LiveData<Event<Unit>> = scanError
    private val networkError = MutableLiveData<Event<Unit>>()
    val networkErrorFlow = networkError.asEventFlow()

    private val _vinDetailsResult = MutableLiveData<Event<VehicleDetailsFromVinResponse>>()
    val vinDetailsResult: LiveData<Event<VehicleDetailsFromVinResponse>> = _vinDetailsResult

    private val _manualVinResult = MutableLiveData<Event<VehicleDetailsFromVinResponse>>()
    val manualVinResult: LiveData<Event<VehicleDetailsFromVinResponse>> = _manualVinResult

    private val _torchEnabled = MutableLiveData<Boolean>()
    val torchEnabledLiveData: LiveData<Boolean> = _torchEnabled

    private val _scannedVinText = MutableLiveData<String>()
    val scannedVinText: LiveData<String> = _scannedVinText

    private val TAG = DSADF.dsadg("", "")

    /**
     * Set by onBitlyUrlScanned to the code taken from the expanded URL, or null when expansion
     * failed or the parameter was absent.
     */
    var selectedVin: String? = null

    fun resetScanner() {
        // Ignored during a request so the scanner cannot be re-enabled in the middle of a lookup.
        if (scanInProgress.value == true) return
        scannerEnabled.value = true
    }

    fun onVinDetailsReceived(response: VehicleDetailsFromVinResponse) {
        if (scanInProgress.value == true) return
        // The passed response is changed in place: vin is replaced by maskedVin and
        // preciseImageURL by imageUrl before it is posted.
        if (response.maskedVin != null) {
            response.vin = response.maskedVin
            response.preciseImageURL = response.imageUrl
            _vinDetailsResult.value = Event(response)
        } else {
            _vinDetailsResult.value = Event(response)
        }
    }

    fun onManualVinReceived(response: VehicleDetailsFromVinResponse) {
        if (scanInProgress.value == true) return
        _manualVinResult.value = Event(response)
    }

    /**
     * Called when BarcodeResult is obtained. The scanned text is posted to [scannedVinTextLiveData];
     * unless the saved flag is set, scannerEnabled is set to false to make sure no other
     * scans are received, then [scanInProgress] is set to true and requesting vin details is scheduled
     * on [viewModelScope]. When result of request is retrieved: successful result is then posted as
     * [vinDetails] or [noVinFound]; errors as [scanError] and [scannerEnabled] is set back to true.
     * When complete [scanInProgress] is set to false.
     *
     * @param result - BarcodeResult from barcodeView
     */
    fun onBarcodeScanned(result: BarcodeResult) {
        if (scanInProgress.value == true ||
            scannerEnabled.value == false
        ) return
        // Logs the raw text, with a fixed fallback string when the result has no text.
        AppLog.appendLog("ScannedVIN barcodeResult: ${result.text ?: DSADF.dsadg("", "")}")

        // The return inside let leaves onBarcodeScanned itself, so with the saved flag set only
        // the text is posted and both flags stay unchanged. A null text returns before anything is
        // posted.
        result.text?.let { text ->
            _scannedVinText.value = text
            if (savedFlag == true) return
        } ?: return

        // Disabled before launching so frames that arrive during the lookup are dropped. After a
        // successful lookup it stays false until resetScanner runs.
        scannerEnabled.value = false
        scanInProgress.value = true
        viewModelScope.launch {
            val response = repository.lookupVehicleDetails(vin = result.text)
            if (response is ApiResult.Success) {
                val details = response.data
                // A success with a null vin posts noVinFound and leaves the scanner disabled.
                if (details.vin != null) vinDetails.value = Event(details)
                else noVinFound.value = Event(Unit)
            } else {
                scanError.value = Event(Unit)
                scannerEnabled.value = true
            }
            // Cleared after either branch, once the suspending lookup has returned.
            scanInProgress.value = false
        }
    }

    /**
     * Posts the same outcomes as the barcode lookup but leaves scanInProgress alone.
     * onQrCodeScanned clears that flag after this call returns.
     */
    suspend fun fetchVinDetails(vin: String)  {
        val response = repository.lookupVehicleDetails(vin = vin)
        if (response is ApiResult.Success) {
            val details = response.data
            if (details.vin != null) vinDetails.value = Event(details)
            else noVinFound.value = Event(Unit)
        } else {
            scanError.value = Event(Unit)
            scannerEnabled.value = true
        }
    }

    /**
     * The getter treats an unset value as false.
     */
    var torchEnabled: Boolean
        get() = _torchEnabled.value == true
        set(value) {
            _torchEnabled.setIfDifferent(value)
        }

    /**
     * Unlike onBarcodeScanned, this sets only scanInProgress and leaves scannerEnabled as it is.
     */
    fun onQrCodeScanned(result: BarcodeResult) {
        if (scanInProgress.value == true || scannerEnabled.value == false) return
        result.text?.let {
            // The event carries the scanned text and the current torch state, which defaults to
            // false when unset.
            val event = QRCodeAuthEvent(
                it,
                _torchEnabled.value ?: false
            )
            scanInProgress.value = true
            viewModelScope.launch {
                val response = repository.authenticateQrCode(userSession.token, event)
                // Only a VolleyError that reports a timeout posts networkError. Any other failure,
                // including a non-Volley error for which the cast yields null, posts scanError.
                if (response is ApiResult.Failure) {
                    val error = response.error as? VolleyError
                    if (error?.isTimeoutError() == true) networkError.value = Event(Unit)
                    else scanError.value = Event(Unit)
                } else {
                    // The response is not a Failure here, so the vin from the authentication
                    // result is looked up before scanInProgress is cleared.
                    val authResponse = response.getOrThrow()
                    fetchVinDetails(authResponse.vin)
                }
                scanInProgress.value = false
            }
        }
    }

    fun onBitlyUrlScanned(result: BarcodeResult) {
        if (scanInProgress.value == true || scannerEnabled.value == false) return
        result.text?.let {
            // The request is built from the scanned text after one fixed substring is replaced by
            // another.
            val bitlyURLRequestData = BitlyURLRequestData(it.replace(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
            scanInProgress.value = true
            viewModelScope.launch {
                // The code is stored even when the later QR validation or VIN check posts no
                // result.
                selectedVin = expandBitlyUrl(bitlyURLRequestData)
                scanInProgress.value = false
            }
        }
    }

    /**
     * Returns the code query parameter of the expanded long URL. A failed request or a missing
     * long_url posts networkError and returns null.
     */
    private suspend fun expandBitlyUrl(bitlyURLRequestData: BitlyURLRequestData) : String? {
        var code: String? = null
        val response = repository.expandBitlyUrl(bitlyURLRequestData)
        if (response is ApiResult.Success) {
            val bitlyURLResponse = response.data
            bitlyURLResponse.long_url?.let {
                // Two fixed substring replacements are applied before the URL is parsed with Uri.
                val longUrl = it.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                code = Uri.parse(longUrl).getQueryParameter(DSADF.dsadg("", ""))
                val eqr2FACode = EnrollmentQRCode2FACode(code.toString())
                validateQrCode(eqr2FACode, code)
            } ?: run {
                networkError.value = Event(Unit)
            }
        } else {
            networkError.value = Event(Unit)
        }
        return code
    }

    /**
     * Continues to verifyVin only when the response marks the code valid and the code is non-null.
     * A successful but invalid response posts nothing.
     */
    suspend fun validateQrCode(eqr2FACode: EnrollmentQRCode2FACode, code: String?) {
        val response = repository.validateEnrollmentQrCode(userSession.token,
            eqr2FACode)
        if (response is ApiResult.Success) {
            val validateQR = response.data
            if (validateQR.valid && code != null)
                verifyVin(userSession.token, code)
        } else {
            networkError.value = Event(Unit)
        }
    }

    /**
     * When maskedVin is present, the vin argument is copied into code before the details are
     * posted. Without maskedVin, vinNotFound is posted. A failed request posts scanError and
     * re-enables the scanner.
     */
    suspend fun verifyVin(accessToken: String, vin: String) {
        val response = repository.lookupVehicleDetails(accessToken, vin)
        if (response is ApiResult.Success) {
            val detailsFromVin = response.data
            detailsFromVin.maskedVin?.let {
                detailsFromVin.code = vin
                maskedVinDetails.value = Event(detailsFromVin)
            } ?: run { vinNotFound.value = Event(Unit) }
        } else {
            scanError.value = Event(Unit)
            scannerEnabled.value = true
        }
    }

    /**
     * Returns the boolean stored in remoteConfig under a fixed key.
     */
    fun hasStoredFlag() : Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }
}
