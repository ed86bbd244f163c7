/*
 * Sends an OTP validation payload with the auth token to the remote API and returns the resulting
 * OtpToken; errors are not caught here.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate

class OtpValidateCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val validate: OtpValidate
) {
    suspend operator fun invoke() : OtpToken =
        repository.remoteApi.validateOtp(authToken, validate)
}
