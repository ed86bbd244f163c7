/*
 * Requests a vehicle destination from the remote API with a geocoded point, optional address parts
 * and POI details, and returns the response directly.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.google.maps.model.LatLng

internal class VehicleDestinationTask(
  private val repository: VehicleRepository2,
  private val username: String,
  private val vin: String,
  private val zoneId: String?,
  private val geoCodeResult: LatLng,
  private val country: String?,
  private val city: String?,
  private val locality: String?,
  private val address: String?,
  private val poiInfo: PoiInfoProvider?
) {
  /**
   * No exception handling here: remote errors reach the caller, and null optional fields are
   * passed through unchanged.
   */
  suspend fun run(): VehicleDestinationResponse =
    repository.remoteApi.getVehicleDestination(
      username, vin, zoneId, geoCodeResult, country, city,
      locality, address, poiInfo
    )
}
