/*
 * Validates enrollment codes (either a scanned QR two-factor code or an SMS one-time code) through
 * the repository inside viewModelScope. Both validation methods share the validating flag, so a
 * second request of either kind is dropped while one is running. A valid response is published to
 * qrValidationResult and the submitted code is stored in otpCode. Failed calls are wrapped in
 * Event2 and pushed to errors.
 */
package app.enrollment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2
import app.util2.getError
import app.vehicle.viewmodel.ViewModelBase

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EnrollmentViewModel @JvmOverloads constructor(
    vehicleRepository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(vehicleRepository) {

    /**
     * Busy flag shared by both validation methods. It is set on the caller's thread before
     * launching and cleared after the result has been handled.
     */
    private val validating: MutableLiveData<Boolean> = MutableLiveData()
    val isValidating: LiveData<Boolean> = validating

    private val qrValidation: MutableLiveData<EnrollmentQRCodeValidateResponse> = MutableLiveData()
    val qrValidationResult: LiveData<EnrollmentQRCodeValidateResponse> = qrValidation
    /**
     * Holds the code from the last valid response, or a value set through setOtpCode, and starts
     * with no value.
     */
    internal var otpCode: MutableLiveData<String?> = MutableLiveData()
    private val errorEvents = MutableLiveData<Event2<Throwable>>()
    val errors: LiveData<Event2<Throwable>> = errorEvents

    fun validateQrCode(qrCode2FACode: EnrollmentQRCode2FACode) {
        // Returns silently when a QR or SMS validation is already in flight, so duplicate taps
        // start no second request.
        if (validating.value == true) return
        validating.value = true

        // viewModelScope uses the main dispatcher, so the setValue calls inside this coroutine are
        // allowed.
        viewModelScope.launch {
            val result = repository.validateEnrollmentQrCodeAlt(userSession.token, qrCode2FACode)
            when (result) {
                is ApiResult.Success -> {
                    val success = result.value
                    // A successful call with valid == false publishes nothing and raises no error
                    // event; it only writes a log entry.
                    if (success.valid) {
                        qrValidation.value = success
                        otpCode.value = qrCode2FACode.code
                    } else {
                        AppLog.appendLog(DSADF.dsadg("", ""))
                    }
                }

                else -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    // Falls back to a VolleyError carrying the result's string form when getError
                    // yields null, so errors observers always receive a Throwable.
                    errorEvents.value = Event2(result.getError() ?: VolleyError(result.toString()))
                }
            }

            // Reached after either branch, which lets a later validation request through the
            // guard.
            validating.value = false
        }
    }

    /**
     * Follows the same flow as validateQrCode, but the repository call takes only the operation,
     * with no session token, and op.code is stored as the OTP on success.
     */
    fun validateSmsOtp(op: EnrollmentSMSOTPCodeOperation) {
        if (validating.value == true) return
        validating.value = true
        viewModelScope.launch {
            AppLog.appendLog("PrevalidateOTP")
            val result = repository.validateEnrollmentSmsOtp(op)

            when (result) {
                is ApiResult.Success -> {
                    val success = result.value
                    if (success.valid) {
                        qrValidation.value = success
                        otpCode.value = op.code
                    } else {
                        AppLog.appendLog(DSADF.dsadg("", ""))
                    }
                }

                else -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    errorEvents.value = Event2(result.getError() ?: VolleyError(result.toString()))
                }
            }
            validating.value = false
        }

    }

    /**
     * Reads the current value synchronously, so it stays null until a validation succeeds or
     * setOtpCode is called.
     */
    fun getOtpCode(): String? = otpCode.value

    /** Whether the user's market may track the vehicle order (the remote config's flag for the country). */
    val savedFlagState = MutableStateFlow(false)

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun setOtpCode(value: String) {
        otpCode.value = value
    }
}
