/*
 * Sends a 2FA code for enrollment QR validation to the remote API for one user and returns its
 * response; errors are not caught here.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse

class EnrollmentQrValidator(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val code: EnrollmentQRCode2FACode,
) {
    suspend operator fun invoke(): EnrollmentQRCodeValidateResponse {
        return repository.remoteApi.validateEnrollmentQrCode2FA(userId, code)
    }
}
