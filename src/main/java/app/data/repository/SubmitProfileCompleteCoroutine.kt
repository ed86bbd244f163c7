/*
 * Sends the account's profile-complete submission with the enabled flag to the remote API and
 * returns its response; failures reach the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest

class SubmitProfileCompleteCoroutine(val repository: VehicleRepository2, val accountId: String, val enabled: Boolean, val request: ProfileCompleteRequest) {
    suspend operator fun invoke(): DefaultResponse {
        return repository.remoteApi.submitProfileComplete(accountId, enabled, request)
    }
}
