/*
 * Asks the remote API for the digital key owner key id of one vehicle and VIN.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse

class FetchDigitalKeyOwnerKeyIdLambda(

    private val vehicleRepository: VehicleRepository2,
    private val vehicleId: String,
    private val vin: String

) : suspend () -> DigitalKeyOwnerKeyIdResponse {

    override suspend operator fun invoke(): DigitalKeyOwnerKeyIdResponse {
        // Nothing is caught, so every error reaches the caller.
        return vehicleRepository.remoteApi.getDigitalKeyOwnerKeyId(vehicleId, vin)
    }

}
