package app.vehicle.places

import app.data.repository.DistanceService
import app.locale.resolveLocale
import com.google.maps.DistanceMatrixApi
import com.google.maps.GeoApiContext
import com.google.maps.PendingResult
import com.google.maps.PlacesApi
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.LatLng
import com.google.maps.model.PlaceDetails
import com.google.maps.model.PlaceType
import com.google.maps.model.PlacesSearchResponse
import com.google.maps.model.TravelMode
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Service to search places with text keyword and radius using Google Places API.
 */
object PlacesSearchClient : DistanceService {

    /**
     * API Context holding the API key to authenticate Google Places requests.
     */
    @JvmField
    val API_CONTEXT = GeoApiContext.Builder()
        .apiKey(DSADF.dsadg("", ""))
        .build()

    /**
     * Get the API Context instance for making Google Places requests.
     *
     * @return API Context holding the API key to authenticate Google Places requests.
     */
    @JvmStatic
    fun getApiContext(): GeoApiContext {
        return API_CONTEXT
    }

    /**
     * Search places with the provided text keyword.
     *
     * @param query Google Places Text Search query parameter.
     * @param location LatLng Location of the user.
     *
     * @return Google Places Search response object.
     */
    override suspend fun textSearch(query: String, location: LatLng?): PlacesSearchResponse {
        return suspendCancellableCoroutine { continuation ->
            PlacesApi.textSearchQuery(getApiContext(), query)
                .radius(SEARCH_RADIUS)
                .language(resolveLocale(DSADF.dsadg("", "")).language)
                .location(location)
                .setCallback(PlacesSearchCallback(continuation))
        }
    }

    /**
     * Search places near the provided location.
     *
     * @param type PlaceType query parameter to search Google Places nearby places.
     * @param location LatLng Location of the user.
     *
     * @return Google Places Search response object.
     */
    override suspend fun nearbySearch(type: PlaceType, location: LatLng): PlacesSearchResponse {
        return suspendCancellableCoroutine { continuation ->
            PlacesApi.textSearchQuery(getApiContext(), DSADF.dsadg("", ""))
                .location(location)
                .radius(SEARCH_RADIUS)
                .type(type)
                .setCallback(NearbySearchCallback(continuation))
        }
    }

    /**
     * Request distance matrix from Google Maps APIs between places.
     *
     * @param origin LatLng Origin place to request distance.
     * @param destinations List of [LatLng] Destination places.
     *
     * @return Google Places Distance Matrix response object.
     */
    override suspend fun distance(origin: LatLng, destinations: List<LatLng>): DistanceMatrix {
        return suspendCancellableCoroutine { continuation ->
            DistanceMatrixApi.getDistanceMatrix(
                getApiContext(),
                arrayOf(origin.toString()),
                destinations.map(LatLng::toString).toTypedArray()
            )
                .mode(TravelMode.DRIVING)
                .setCallback(DistanceMatrixCallback(continuation))
        }
    }

    /**
     * Request full details for the provided place Id.
     *
     * @param placeId Unique Id of the place to request details for.
     *
     * @return Google Place Details object.
     */
    override suspend fun placeDetails(placeId: String): PlaceDetails {
        return suspendCancellableCoroutine { continuation ->
            PlacesApi.placeDetails(getApiContext(), placeId)
                .language(resolveLocale(DSADF.dsadg("", "")).language)
                .setCallback(PlaceDetailsCallback(continuation))
        }
    }

    /**
     * Google Places API search callback class to handle result cases to finalize Coroutines suspension.
     *
     * @param continuation Suspension finalize object to resume Continuation when result is delivered.
     */
    private class PlacesSearchCallback(
        private val continuation: CancellableContinuation<PlacesSearchResponse>
    ) : PendingResult.Callback<PlacesSearchResponse>
    {

        override fun onFailure(e: Throwable) {
            continuation.resumeWithException(e)
        }

        override fun onResult(response: PlacesSearchResponse) {
            continuation.resume(response)
        }
    }

    /**
     * Google Places API nearby search callback class to handle result cases to finalize Coroutines suspension.
     *
     * @param continuation Suspension finalize object to resume Continuation when result is delivered.
     */
    private class NearbySearchCallback(
        private val continuation: CancellableContinuation<PlacesSearchResponse>
    ) : PendingResult.Callback<PlacesSearchResponse>
    {

        override fun onFailure(e: Throwable) {
            continuation.resumeWithException(e)
        }

        override fun onResult(response: PlacesSearchResponse) {
            continuation.resume(response)
        }
    }

    /**
     * Google Places API distance callback class to handle result cases to finalize Coroutines suspension.
     *
     * @param continuation Suspension finalize object to resume Continuation when result is delivered.
     */
    private class DistanceMatrixCallback(
        private val continuation: CancellableContinuation<DistanceMatrix>
    ) : PendingResult.Callback<DistanceMatrix>
    {

        override fun onFailure(e: Throwable) {
            continuation.resumeWithException(e)
        }

        override fun onResult(response: DistanceMatrix) {
            continuation.resume(response)
        }
    }

    /**
     * Google Places API Place Details callback class to handle result cases to finalize Coroutines suspension.
     *
     * @param continuation Suspension finalize object to resume Continuation when result is delivered.
     */
    private class PlaceDetailsCallback(
        private val continuation: CancellableContinuation<PlaceDetails>
    ) : PendingResult.Callback<PlaceDetails>
    {

        override fun onFailure(e: Throwable) {
            continuation.resumeWithException(e)
        }

        override fun onResult(response: PlaceDetails) {
            continuation.resume(response)
        }
    }

    const val SEARCH_RADIUS = 1124
}
