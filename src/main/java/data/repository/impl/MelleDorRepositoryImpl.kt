/*
 * Forwards MelleDor and trip calls to two collaborators without changing arguments or results.
 * LiveData observers come from service, and every suspend call goes to dataSource. Results are
 * returned exactly as the data source gives them, so a null ApiResult reaches the caller as null
 * rather than as a Failure.
 */
package data.repository.impl

import app.data.repository.ApiResult
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.service.MelleDorRepository
import androidx.lifecycle.LiveData
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestOrLastTripV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestTripV2Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2Body

class MelleDorRepositoryImpl(
    private val service: BluetoothPairingSource,
    private val dataSource: DigitalKeyTripReportApi
) : MelleDorRepository {
    override fun observeMelleDor(token: String, vin: String): LiveData<MelleDorV2?> {
        // The LiveData comes straight from service, and this class keeps no cache of its own.
        return service.observeMelleDor(token, vin)
    }

    override fun observeMelleDorForTrip(
        token: String,
        vin: String,
        vehicleId: String
    ): LiveData<MelleDorV2?> {
        // vehicleId goes to the trip-specific stream, and all three arguments pass through
        // unchanged.
        return service.observeMelleDorForTrip(token, vin, vehicleId)
    }

    override suspend fun getBestOrLastTrip(
        token: String,
        vin: String,
        tripType: GetBestOrLastTripV2
    ): ApiResult<GetTripsV2>? {
        return dataSource.getTripsV2ByBestOrLast(
            token,
            vin,
            tripType
        )
    }

    override suspend fun getTrips(token: String, vin: String, tripType: GetTripsV2Body): ApiResult<GetTripsV2>? {
        return dataSource.getTripsV2(
            token,
            vin,
            tripType
        )
    }

    override suspend fun getBestTrip(
        token: String,
        vin: String,
        tripType: GetBestOrLastTripV2
    ): ApiResult<GetBestTripV2Response>? {
        // This takes the same GetBestOrLastTripV2 argument as getBestOrLastTrip but returns a
        // GetBestTripV2Response instead of GetTripsV2.
        return dataSource.getBestTripV2(
            token,
            vin,
            tripType
        )
    }

    override suspend fun getMelleDorSuggestions(
        token: String,
        vin: String
    ): ApiResult<MelleDorSuggestions?>? {
        return dataSource.getMelleDorSuggestions(
            token,
            vin
        )
    }

    override suspend fun clearMelleDor(vin: String) {
        // Clearing needs only vin and maps to deleteTripReport on the data source. No result value
        // is returned to the caller.
        dataSource.deleteTripReport(vin)
    }
}
