/*
 * Holds the arguments for one shared-digital-key request and forwards them to the repository's
 * remote API when invoked.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus

class FetchDigitalKeySharedKeysLambda(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val digitalKeyId: String,
    private val status: DigitalKeyStatus,
) {
    /**
     * No exception is caught here, so any network error reaches the caller.
     */
    suspend operator fun invoke(): DigitalKeySharedKeysResponse {
        return repository.remoteApi.getDigitalKeySharedKeys(accountId, vin, digitalKeyId, status)
    }
}
