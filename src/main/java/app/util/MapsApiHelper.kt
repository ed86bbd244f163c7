/*
 * Builds, but does not send, Maps Services requests for distance matrices, place searches, place
 * details and walking directions, all on one shared GeoApiContext. It also converts between the
 * Android maps LatLng and the client library's LatLng, which the builders use to turn caller
 * coordinates into request parameters. Callers execute the returned requests themselves.
 */
package app.util

import android.location.Location
import app.locale.Units
import com.google.android.gms.maps.model.LatLng as GmsLatLng
import com.google.maps.DirectionsApi
import com.google.maps.DirectionsApiRequest
import com.google.maps.DistanceMatrixApi
import com.google.maps.DistanceMatrixApiRequest
import com.google.maps.GeoApiContext
import com.google.maps.NearbySearchRequest
import com.google.maps.PlaceDetailsRequest
import com.google.maps.PlacesApi
import com.google.maps.TextSearchRequest
import com.google.maps.model.LatLng
import com.google.maps.model.PlaceType
import com.google.maps.model.PlacesSearchResult
import com.google.maps.model.TravelMode
import com.google.maps.model.Unit
import com.xtn.seapsdk.DSADF

object MapsApiHelper {
    /**
     * Created once, on first access to the object, and reused by every request built here,
     * including the TextSearchQuery and PlaceDetailsByIdRequest instances.
     */
    val geoApiContext: GeoApiContext = GeoApiContext.Builder()
        .apiKey(DSADF.dsadg("", ""))
        .build()

    /**
     * Sends one origin and every result as a destination, using formattedAddress or else vicinity.
     * Unit.valueOf needs each Units.System name to match a Unit constant, or it throws
     * IllegalArgumentException.
     */
    fun getDrivingDistanceMatrixForResults(
        lng: LatLng,
        results: Array<PlacesSearchResult>,
        system: Units.System,
    ): DistanceMatrixApiRequest = DistanceMatrixApi.getDistanceMatrix(
        geoApiContext,
        arrayOf(lng.toString()),
        results.map { it.formattedAddress ?: it.vicinity }.toTypedArray(),
    ).mode(TravelMode.DRIVING)
        .units(Unit.valueOf(system.name))

    /**
     * Same as the results version, but with a single destination string given as is.
     */
    fun getDrivingDistanceMatrix(
        lng: LatLng,
        s: String,
        system: Units.System,
    ): DistanceMatrixApiRequest = DistanceMatrixApi.getDistanceMatrix(
        geoApiContext,
        arrayOf(lng.toString()),
        arrayOf(s),
    ).mode(TravelMode.DRIVING)
        .units(Unit.valueOf(system.name))

    /**
     * Same as getDrivingDistanceMatrix, but with walking as the travel mode.
     */
    fun getWalkingDistanceMatrix(
        lng: LatLng,
        s: String,
        system: Units.System,
    ): DistanceMatrixApiRequest = DistanceMatrixApi.getDistanceMatrix(
        geoApiContext,
        arrayOf(lng.toString()),
        arrayOf(s),
    ).mode(TravelMode.WALKING)
        .units(Unit.valueOf(system.name))

    /**
     * Region is set only when it is given; the query, radius, location and type are set inside
     * TextSearchQuery.
     */
    fun textSearch(
        query: String,
        latLng: GmsLatLng? = null,
        type: String? = null,
        region: String? = null,
    ): TextSearchRequest = TextSearchQuery(query, latLng, type, geoApiContext).apply { region?.let { this.region(it) } }

    /**
     * Uses the fixed radius 1124, the same value that TextSearchQuery sets.
     */
    fun nearbySearch(loc: GmsLatLng, type: PlaceType): NearbySearchRequest =
        PlacesApi.nearbySearchQuery(geoApiContext, toLatLng(loc))
            .radius(1124)
            .type(type)

    fun placeDetails(placeId: String): PlaceDetailsRequest =
        PlacesApi.placeDetails(geoApiContext, placeId)

    /**
     * Both ends are converted to the client LatLng and sent as their toString form.
     */
    fun getWalkingDirections(loc: Location, charger: GmsLatLng): DirectionsApiRequest =
        DirectionsApi
            .getDirections(
                geoApiContext,
                toLatLngFromLocation(loc).toString(),
                toLatLng(charger).toString(),
            )
            .mode(TravelMode.WALKING)

    /**
     * Unlike placeDetails, this goes through PlaceDetailsByIdRequest, whose validateRequest does
     * nothing.
     */
    fun placeDetailsById(placeId: String): PlaceDetailsRequest =
        PlaceDetailsByIdRequest(placeId, geoApiContext)

    fun toLatLng(loc: GmsLatLng): LatLng =
        LatLng(loc.latitude, loc.longitude)

    fun toLatLngFromLocation(loc: Location): LatLng =
        LatLng(loc.latitude, loc.longitude)

    fun toGmsLatLng(loc: LatLng): GmsLatLng =
        GmsLatLng(loc.lat, loc.lng)
}
