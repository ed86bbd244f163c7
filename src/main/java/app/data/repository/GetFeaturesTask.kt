/*
 * Fetches one vehicle's features for a category through the repository's remote API.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse

internal class GetFeaturesTask(
  private val repository: VehicleRepository2,
  private val vin: String,
  private val vehicleType: String,
  private val categoryId: Int,
  private val start: Int?,
  private val end: Int?
) {
  /**
   * Exceptions from the remote call reach the caller, and start and end are passed through as
   * given, including null.
   */
  suspend fun run(): BPGetFeaturesResponse =
    repository.remoteApi.getFeatures(vin, vehicleType, categoryId, start, end)
}
