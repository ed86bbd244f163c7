/*
 * Fetches the general message for a user id through the repository's remote API, one request per
 * invocation.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse

class GeneralMessageCall(
    private val repository: VehicleRepository2,
    private val id: String
) {
    suspend operator fun invoke(): GeneralMessageResponse = repository.getRemoteApi().getGeneralMessage(id)
}
