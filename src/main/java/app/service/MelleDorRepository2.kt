/*
 * Declares eco coaching reads keyed by a VIN and an sdp value: LiveData streams of stored
 * coaching, server calls for trips, the best trip and suggestions, and clearing the cache. The
 * default members pass their first two arguments on in order and turn a null ApiResult into
 * ApiResult.Failure(), so the screens always get a result. getMelleDor is abstract and has no
 * default.
 */
package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel

/** The eco coaching as the trip report dashboard and the RalleBex screen read it. */
interface MelleDorRepository2 {
    /**
     * Emits null while no coaching is stored for the VIN.
     */
    fun observeMelleDor(vin: String, sdp: String): LiveData<MelleDorModel.MelleDorV2?>

    /**
     * Narrows the stream to a single trip by its id.
     */
    fun observeMelleDorByTrip(vin: String, sdp: String, tripId: String): LiveData<MelleDorModel.MelleDorV2?>

    /**
     * The abstract calls may return null; the defaults below fold that null into a Failure.
     */
    suspend fun getTrips(vin: String, sdp: String, tripRequest: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetTripsV2?>?

    suspend fun getTripsByBody(vin: String, sdp: String, melleDorRequest: MelleDorModel.GetTripsV2Body): ApiResult<MelleDorModel.GetTripsV2?>?

    suspend fun getBestTrip2(vin: String, sdp: String, tripRequest: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetBestTripV2Response>?

    suspend fun getMelleDorSuggestions(vin: String, sdp: String): ApiResult<MelleDorModel.MelleDorSuggestions?>?

    suspend fun clear(vin: String)

    // The forms the screens call
    suspend fun getBestOrLastTrip(language: String, vin: String, request: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetTripsV2?> =
        getTrips(language, vin, request) ?: ApiResult.Failure()

    /**
     * Picked by its body argument; it calls getTripsByBody, while the abstract getTrips overload
     * takes a GetBestOrLastTripV2.
     */
    suspend fun getTrips(language: String, vin: String, body: MelleDorModel.GetTripsV2Body): ApiResult<MelleDorModel.GetTripsV2?> =
        getTripsByBody(language, vin, body) ?: ApiResult.Failure()

    /** The best trip of all time (no date). */
    suspend fun getBestTrip(language: String, vin: String): ApiResult<MelleDorModel.GetBestTripV2Response?> =
        getBestTrip2(language, vin, MelleDorModel.GetBestOrLastTripV2(null)) ?: ApiResult.Failure()

    /**
     * orFailure also turns Success(null) into a Failure with no error, which is why the value type
     * loses its nullability.
     */
    suspend fun getSuggestions(language: String, vin: String): ApiResult<MelleDorModel.MelleDorSuggestions> =
        getMelleDorSuggestions(language, vin).orFailure()

    /**
     * The two getMelleDorV2 overloads differ only by the trip id, matching the two observe calls.
     */
    fun getMelleDorV2(vin: String, sdp: String): LiveData<MelleDorModel.MelleDorV2?> = observeMelleDor(vin, sdp)

    fun getMelleDorV2(vin: String, sdp: String, tripId: String): LiveData<MelleDorModel.MelleDorV2?> =
        observeMelleDorByTrip(vin, sdp, tripId)

    /**
     * Same as clear.
     */
    suspend fun clearCache(vin: String) = clear(vin)

    /** The eco coaching of [vin] in [language] from the server, for the session's user. */
    suspend fun getMelleDor(language: String, vin: String): ApiResult<MelleDorModel.MelleDorV2?>
}
