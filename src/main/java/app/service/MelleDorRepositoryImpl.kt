/*
 * Adapts a MelleDorRepository to the MelleDorRepository2 interface. Each override except one
 * forwards its arguments unchanged to the wrapped repository and returns its result as is, nulls
 * included. getMelleDor alone bypasses the wrapped repository and calls the application service.
 * It resolves the user id from that service's current state at the time of each call.
 */
package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel

class MelleDorRepositoryImpl(
    private val melleDorRepository: MelleDorRepository
) : MelleDorRepository2 {

    /**
     * Returns the wrapped repository's LiveData without mapping, so its values reach observers
     * unchanged.
     */
    override fun observeMelleDor(vin: String, sdp: String): LiveData<MelleDorModel.MelleDorV2?> {
        return melleDorRepository.observeMelleDor(vin, sdp);
    }

    override fun observeMelleDorByTrip(vin: String, sdp: String, tripId: String): LiveData<MelleDorModel.MelleDorV2?> {
        return melleDorRepository.observeMelleDorByTrip(vin, sdp, tripId);
    }

    override suspend fun getTrips(
        vin: String,
        sdp: String,
        tripRequest: MelleDorModel.GetBestOrLastTripV2
    ): ApiResult<MelleDorModel.GetTripsV2?>? {
        return melleDorRepository.getTrips(vin, sdp, tripRequest)
    }

    override suspend fun getTripsByBody(
        vin: String, sdp: String, melleDorRequest: MelleDorModel.GetTripsV2Body
    ): ApiResult<MelleDorModel.GetTripsV2?>? {
        return melleDorRepository.getTripsByBody(vin, sdp, melleDorRequest)
    }

    /**
     * The payload type is non-null inside ApiResult, unlike getTrips, but the ApiResult itself may
     * still be null.
     */
    override suspend fun getBestTrip2(
        vin: String, sdp: String, tripRequest: MelleDorModel.GetBestOrLastTripV2
    ): ApiResult<MelleDorModel.GetBestTripV2Response>? {
        return melleDorRepository.getBestTrip2(vin, sdp, tripRequest)
    }

    override suspend fun getMelleDorSuggestions(
        vin: String, sdp: String
    ): ApiResult<MelleDorModel.MelleDorSuggestions?>? {
        return melleDorRepository.getMelleDorSuggestions(vin, sdp);
    }

    /** All the trips (group 0, no eTag), fetched for the session's user. */
    override suspend fun getMelleDor(language: String, vin: String): ApiResult<MelleDorModel.MelleDorV2?> =
        FcaApplication.service.let { it.fetchMelleDorV2(it.getCurrentState().loadSeapUserId(), vin, language, 0, null) }

    /**
     * Only the wrapped repository receives the clear; this call does not reach
     * FcaApplication.service, which getMelleDor uses.
     */
    override suspend fun clear(vin: String) {
        melleDorRepository.clear(vin);
    }
}
