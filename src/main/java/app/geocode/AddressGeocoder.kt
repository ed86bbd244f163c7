/*
 * Reverse-geocodes a coordinate into addresses, by default on the IO dispatcher with a Geocoder
 * built from the application context. It returns the outcome as an ApiResult instead of throwing.
 */
package app.geocode

import android.location.Address
import android.location.Geocoder
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressGeocoder(
    private val geocoder: Geocoder = Geocoder(FcaApplication.appContext()),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : GeocodeResult {

    override suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): ApiResult<List<Address>> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(geocoder.getFromLocation(latitude, longitude, maxResults))
            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
        }
}
