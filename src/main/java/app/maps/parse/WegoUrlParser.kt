/*
 * Reads a coordinate from the map parameter of a wego.here.com link and reports it through
 * deliverResult.
 */
package app.maps.parse

import app.maps.data.model.GeoLocation

internal class WegoUrlParser(url: String) : LocationUrlParser(url) {

    override fun matches(): Boolean {
        return WEGO_REGEX.containsMatchIn(url)
    }

    override fun parse(listener: LocationUrlParser.ResultListener) {
        deliverResult(parseMapParam(), listener)
    }

    private fun parseMapParam(): GeoLocation? {
        val result = MAP_PARAM_REGEX.find(url)

        return when (result) {
            null -> null
            else -> toLocation(result)
        }
    }

    companion object {
        @JvmField
        val WEGO_REGEX = "https?://wego\\.here\\.com.*".toRegex()

        @JvmField
        val MAP_PARAM_REGEX = "\\?map=($NUMBER_REGEX),($NUMBER_REGEX)".toRegex()
    }
}
