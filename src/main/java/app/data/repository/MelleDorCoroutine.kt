/*
 * Fetches MelleDor data for a VIN and profile and saves it through the repository together with a
 * success flag.
 */
package app.data.repository

import com.android.volley.VolleyError

class MelleDorCoroutine(
    private val repository: VehicleRepository2,
    private val authToken: String?,
    private val vin: String,
    private val profileId: String,
    private val limit: Int,
) {
    suspend operator fun invoke() {
        try {
            val result =
                repository.remoteApi.fetchMelleDorV2(authToken, vin, profileId, limit, null)
            repository.saveMelleDor(vin, profileId, result, true)
        } catch (volleyError: VolleyError) {
            repository.saveMelleDor(vin, profileId, null, false)
        }
    }
}
