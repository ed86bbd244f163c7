/*
 * Submits a digital key approval body for one vehicle and key through the repository's remote API,
 * returning whatever untyped response that call yields.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody

class DigitalKeyApprovalSubmitter(
    private val repository: VehicleRepository2,
    private val token: String,
    private val vin: String,
    private val keyId: String,
    private val body: DigitalKeyApprovalBody
) {
    suspend operator fun invoke(): Any? {
        val api = repository.remoteApi
        return api.approveDigitalKey(token, vin, keyId, body)
    }
}
