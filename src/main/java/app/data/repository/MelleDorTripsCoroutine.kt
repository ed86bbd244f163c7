/*
 * Returns trips for a vehicle, serving a stored record from the DAO when its profile fits and
 * otherwise calling the remote trips endpoint. Both paths end in the domain model. Only a Volley
 * error from the remote call becomes a failure, and nothing fetched is written back to storage
 * here.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.melledor2.mapper.toRequest
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.toGetTripsV2Response
import com.xtn.seapsdk.DSADF

class MelleDorTripsCoroutine(
    private val repo: VehicleRepository2,
    private val vin: String,
    private val request: MelleDorModel.GetBestOrLastTripV2,
    private val accountId: String
) {
    suspend operator fun invoke(): ApiResult<MelleDorModel.GetTripsV2> {
        // Cached trips are used when they belong to the requested profile or no profile is requested
        val data = repo.melleDorV2Dao.getSyncV2(vin, DSADF.dsadg("", ""))
        // True whenever the request names no profile, so any stored record qualifies.
        val isWithinProfile = request.profile == null
        if (data != null && (data.profile == request.profile || isWithinProfile)) {
            return ApiResult.Success(data.toGetTripsV2Response().toDomain())
        }
        return try {
            val response = repo.remoteApi.getTripsV2(accountId, vin, request.toRequest())
            ApiResult.Success(response.toDomain())
        } catch (ex: VolleyError) {
            ApiResult.Failure(ex)
        }
    }
}
