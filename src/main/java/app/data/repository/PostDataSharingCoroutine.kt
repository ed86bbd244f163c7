/*
 * Posts a data-sharing request for a VIN to the remote API and returns its general message
 * response; exceptions from the call are not caught here.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest

class PostDataSharingCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val vin: String,
    private val request: PostDataSharingRequest
) {
    suspend operator fun invoke() : GeneralMessageResponse =
        repository.remoteApi.postDataSharing(authToken, vin, request)
}
