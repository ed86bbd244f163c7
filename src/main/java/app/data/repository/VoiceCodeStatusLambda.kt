/*
 * Fetches the voice code status for one VIN from the repository's remote API and returns the
 * response as it is.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse

internal class VoiceCodeStatusLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
) {
    suspend operator fun invoke(): VoiceCodeStatusResponse {
        return repository.remoteApi.getVoiceCodeStatus(vin)
    }
}
