/*
 * Fetches one vehicle's systems response by passing the stored account, version, VIN, language and
 * region unchanged to the repository's remote API, with no mapping or error wrapping.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse

class FetchBpSystemsCoroutine(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val systemsVersion: Int,
    private val vin: String,
    private val language: String,
    private val region: String
) {
  suspend fun execute(): BPSystemsResponse {
    return repository.remoteApi.getSystems(accountId, systemsVersion, vin, language, region)
  }
}
