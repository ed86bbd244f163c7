/*
 * Fetches one vehicle's general message through the repository's remote API; any exception from
 * the request reaches the caller unwrapped.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse

class FetchGeneralMessage (private val repo: VehicleRepository2, private val sessionKey: String, private val vin: String){
    suspend operator fun invoke(): GeneralMessageResponse = repo.getRemoteApi().fetchGeneralMessage(sessionKey, vin)
}
