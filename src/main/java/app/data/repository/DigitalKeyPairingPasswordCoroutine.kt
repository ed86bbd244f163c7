/*
 * Fetches the digital key pairing password for an account and VIN and returns the raw response,
 * leaving every error to reach the caller uncaught.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse

class DigitalKeyPairingPasswordCoroutine(
    private val repo: VehicleRepository2,
    private val accountId: String,
    private val vin: String
) {
    suspend operator fun invoke(): DigitalKeyPairingPasswordResponse =
        repo.remoteApi.getDigitalKeyPairingPassword(accountId, vin)
}
