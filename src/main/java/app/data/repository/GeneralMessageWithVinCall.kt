/*
 * Fetches the general message for both a user id and a VIN through the repository's remote API.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse

class GeneralMessageWithVinCall(
    private val repository: VehicleRepository2,
    private val id: String,
    private val vin: String
) {
    /**
     * Differs from GeneralMessageCall only in also passing the VIN.
     */
    suspend operator fun invoke(): GeneralMessageResponse = repository.getRemoteApi().getGeneralMessageWithVin(id, vin)
}
