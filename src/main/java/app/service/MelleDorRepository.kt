package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestOrLastTripV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestTripV2Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2Body
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorV2

/** The eco coaching of a vehicle: the stored coaching, its trips, the best trip and the suggestions. */
interface MelleDorRepository {
    fun observeMelleDor(token: String, vin: String): LiveData<MelleDorV2?>

    fun observeMelleDorForTrip(token: String, vin: String, vehicleId: String): LiveData<MelleDorV2?>

    suspend fun getBestOrLastTrip(token: String, vin: String, tripType: GetBestOrLastTripV2): ApiResult<GetTripsV2>

    suspend fun getTrips(token: String, vin: String, tripType: GetTripsV2Body): ApiResult<GetTripsV2>

    suspend fun getBestTrip(token: String, vin: String, tripType: GetBestOrLastTripV2): ApiResult<GetBestTripV2Response>

    suspend fun getMelleDorSuggestions(token: String, vin: String): ApiResult<MelleDorSuggestions?>

    suspend fun clearMelleDor(vin: String)

    // The same calls in the names MelleDorRepositoryImpl (app.service) uses
    fun observeMelleDorByTrip(token: String, vin: String, tripId: String): LiveData<MelleDorV2?> =
        observeMelleDorForTrip(token, vin, tripId)

    suspend fun getTrips(token: String, vin: String, tripType: GetBestOrLastTripV2): ApiResult<GetTripsV2> =
        getBestOrLastTrip(token, vin, tripType)

    suspend fun getTripsByBody(token: String, vin: String, body: GetTripsV2Body): ApiResult<GetTripsV2> =
        getTrips(token, vin, body)

    suspend fun getBestTrip2(token: String, vin: String, tripType: GetBestOrLastTripV2): ApiResult<GetBestTripV2Response> =
        getBestTrip(token, vin, tripType)

    suspend fun clear(vin: String) = clearMelleDor(vin)
}
