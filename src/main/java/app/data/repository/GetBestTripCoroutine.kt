package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.melledor2.mapper.toRequest

class GetBestTripCoroutine(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val tripRequest: MelleDorModel.GetBestOrLastTripV2
) {
    suspend fun execute(): ApiResult<MelleDorModel.GetBestTripV2Response> {
        return try {
            val api = repository.remoteApi
            val response = api.getBestOrLastTrip(accountId, vin,
                    tripRequest.toRequest()
                )
            ApiResult.Success(response.toDomain())
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
}
