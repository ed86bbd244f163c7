package app.geocode

import android.location.Address
import app.data.repository.ApiResult

/** Finds the addresses at a position (the shop search takes the postal code of the first one). */
interface GeocodeResult {
    suspend fun reverseGeocode(latitude: Double, longitude: Double, maxResults: Int): ApiResult<List<Address>>
}
