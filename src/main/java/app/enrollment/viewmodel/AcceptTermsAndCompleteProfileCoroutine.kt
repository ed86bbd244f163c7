/*
 * Runs the legal-acceptance step of enrollment as a suspend extension on EnrollmentViewModel2,
 * choosing a repository call from the pin input, the OTP flag and whether vehicleDetails is a
 * connected vehicle. Every branch of the first when yields an ApiResult, and a second when turns
 * that result into either a dealer-link event or an error event. The legal loading flag is cleared
 * only at the end, after one of those events has been posted.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.AppLog
import app.util.Event2 as Event
import app.util2.getError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.PrivacyPolicy
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions
import com.zaldetra.global.myuconnect.model.enrollment.UserRole
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.xtn.seapsdk.DSADF

/**
 * Accepts the legal content and completes the profile: through completeEnrollment when the pin matches
 * or the OTP is verified, otherwise through completeProfile, looking the VIN up first when the given id
 * is short. Posts the dealer link result on success, else the error.
 */
internal suspend fun EnrollmentViewModel2.acceptTermsAndCompleteProfile(
    legalContent: LegalContent?,
    firstName: String,
    lastName: String,
    defaultVehicleId: String,
    vehicleUserId: String,
    dealerSource: String,
    locale: String,
) {
    val result = when {
        // This branch is taken when the pin input matches the reference value or the OTP has been
        // verified; the later branches are checked only when neither holds.
        pinInput.value == DSADF.dsadg("", "") || otpVerified -> {
            // A verified OTP takes priority, and its code becomes the vehicle id. Otherwise the
            // code from vehicleDetails is used, and toString turns a null into the text "null"
            // instead of throwing.
            val vehicleId = if (otpVerified) otpCode.value.toString() else vehicleDetails?.code.toString()
            if (vehicleDetails?.isConnectedVehicle() == true && legalContent != null) {
                val requestDate = currentDateTime
                // The passed-in legal content is mutated here, before the request is built, so
                // both wrapper objects are constructed from the accepted state.
                legalContent.lastAcceptedOn = requestDate.toString()
                legalContent.status = TcStatus.accepted
                val postEnrollmentRequest = ProfileCompleteRequest(
                    role = UserRole.VEHICLE_OWNER,
                    termsAndConditions = TermsAndConditions(legalContent),
                    privacyPolicy = PrivacyPolicy(legalContent),
                    firstName = firstName,
                    lastName = lastName,
                    verifyVehicle = DSADF.dsadg("", ""),
                    vehicleId = vehicleId,
                )
                // The default vehicle id and the OTP flag are passed alongside the request, and
                // this call's result becomes the branch value.
                repository.completeEnrollment(defaultVehicleId, otpVerified, postEnrollmentRequest)
            } else if (vehicleDetails?.isConnectedVehicle() == false) {
                // A vehicle that is not connected needs no server call and counts as success, so
                // the dealer-link event is still posted.
                ApiResult.Success(DefaultResponse(null))
            } else {
                // This is reached when vehicleDetails is null, or when the vehicle is connected
                // but legalContent is null. The failure is logged and wrapped in a VolleyError.
                AppLog.appendLog(DSADF.dsadg("", ""))
                ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
            }
        }
        // Without a pin match or OTP, a connected vehicle that has legal content goes through
        // completeProfile instead of completeEnrollment.
        vehicleDetails?.isConnectedVehicle() == true && legalContent != null -> {
            // Ids longer than 8 characters are used as the VIN directly
            if (vehicleUserId.length > 8) {
                // The id is recorded as the manually added default vehicle before the request is
                // sent, so it stays set even if the call fails.
                defaultVehicleManuallyAdded = vehicleUserId
                val profileCompletionRequest = ProfileCompleteRequest(
                    role = UserRole.VEHICLE_OWNER,
                    termsAndConditions = TermsAndConditions(legalContent),
                    privacyPolicy = PrivacyPolicy(legalContent),
                    firstName = firstName,
                    lastName = lastName,
                )
                repository.completeProfile(
                    defaultVehicleId = defaultVehicleId,
                    vehicleId = vehicleUserId,
                    profileCompleteRequest = profileCompletionRequest,
                    dealer = dealerSource,
                    locale = locale,
                )
            } else {
                // For an id of 8 characters or fewer, the pairing-password lookup resolves the VIN
                // first. A failed lookup is returned unchanged as the branch result.
                when (val result2 = repository.getPairingPassword(pin = vehicleUserId)) {
                    is ApiResult.Success -> {
                        val vehicle = result2.data
                        // If the lookup succeeds but the VIN is null, let yields null, and the
                        // elvis after the if/else turns that into a failure.
                        vehicle.vin?.let {
                            defaultVehicleManuallyAdded = it
                            val profileCompletionRequest = ProfileCompleteRequest(
                                role = UserRole.VEHICLE_OWNER,
                                termsAndConditions = TermsAndConditions(legalContent),
                                privacyPolicy = PrivacyPolicy(legalContent),
                                firstName = firstName,
                                lastName = lastName,
                            )
                            repository.completeProfile(
                                defaultVehicleId = defaultVehicleId,
                                vehicleId = it,
                                profileCompleteRequest = profileCompletionRequest,
                                dealer = dealerSource,
                                locale = locale,
                            )
                        }
                    }
                    else -> result2
                }
            } ?: ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
        }
        // When there is no pin match or OTP and the vehicle is not connected, this succeeds
        // without a server call, as in the first branch.
        vehicleDetails?.isConnectedVehicle() == false -> {
            ApiResult.Success(DefaultResponse(null))
        }
        else -> {
            // This is the same fallback as inside the first branch: either vehicleDetails is null
            // or the legal content is missing.
            AppLog.appendLog(DSADF.dsadg("", ""))
            ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
        }
    }
    when (result) {
        is ApiResult.Success -> {
            // Success only signals with a Unit event, and the response body is not read. This
            // includes the no-call case for vehicles that are not connected.
            _dealerLinkResult.value = Event(Unit)
        }
        else -> {
            // getError can return null, so in that case the result's string form is wrapped in a
            // VolleyError, and a Throwable is posted on every failure.
            val error = result.getError() ?: VolleyError(result.toString())
            _errorResult.value = Event(error)
        }
    }
    // The flag is cleared on both outcomes, after the event has been set.
    _legalLoading.value = false
}
