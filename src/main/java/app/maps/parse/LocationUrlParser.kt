/*
 * Base for URL parsers: subclasses test a link with matches() and, in parse(), turn it into a
 * GeoLocation handed to deliverResult, which maps null to LocationError.NotFound.
 */
package app.maps.parse

import app.maps.data.model.GeoLocation
import app.maps.data.model.LocationError

internal abstract class LocationUrlParser(var url: String) {

    abstract fun matches(): Boolean
    abstract fun parse(listener: ResultListener)

    /**
     * Listener to get 'parsed' results.
     */
    interface ResultListener {
        fun onLocation(location: GeoLocation)

        fun onError(error: LocationError)
    }

    fun deliverResult(location: GeoLocation?, listener: ResultListener) {
        when {
            location != null -> listener.onLocation(location)

            else -> listener.onError(LocationError.NotFound)
        }
    }

    fun toLocation(result: MatchResult?): GeoLocation? {
        if (result == null) return null
        val (latitude, longitude) = result.destructured
        return GeoLocation(latitude.toDoubleOrNull() ?: return null, longitude.toDoubleOrNull() ?: return null)
    }

    companion object {
        const val NUMBER_REGEX = "[-+]?[0-9]*\\.?[0-9]*"
    }
}
