package app.viewmodel.trip

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest

/**
 * The off-road trip update in the form the trip banner calls it: [vinNumber] is the account the trip belongs to;
 * true once the server took the trip's new details.
 */
@Throws(VolleyError::class)
suspend fun VehicleRepository2.updateTrip(
    vinNumber: String,
    vin: String,
    tripId: String,
    tripRequest: ORPV2UpdateTripRequest
): ApiResult<Boolean?> =
    when (val result = updateTrip(userId = vinNumber, vin = vin, tripId = tripId, body = tripRequest)) {
        is ApiResult.Success -> ApiResult.Success(true)
        is ApiResult.Failure -> ApiResult.Failure(result.error)
        ApiResult.Loading -> ApiResult.Loading
    }
