package app.navigation

import android.location.Location
import app.maps.data.model.GeoLocation
import app.resolver.ShortUrlResolver
import app.resolver.api.error.LocationError

/** Hands a resolved link's point to [result] as a [Location], or its failure to [error]. */
class FindLocationCallback(
    private val result: (Location) -> Unit,
    private val error: (NavigationUtilsError) -> Unit,
) : ShortUrlResolver.ResolveCallback {

    override fun onLocation(location: GeoLocation) {
        result(Location(PROVIDER).apply {
            latitude = location.latitude
            longitude = location.longitude
        })
    }

    override fun onError(code: LocationError.ErrorCodes) {
        error(code.result())
    }

    companion object {
        const val PROVIDER = "url"
    }
}
