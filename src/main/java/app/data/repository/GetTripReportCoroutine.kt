/*
 * Builds a trip report summary for a VIN, preferring the locally stored report and falling back to
 * the remote API. Either source goes through castToTripSummary and is wrapped in an ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.castToTripSummary
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

class GetTripReportCoroutine(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val accountId: String
) {
    suspend fun execute(): ApiResult<TripReportModel.TripReportSummary> {
        // A locally stored report is returned without calling the API
        val dao = repository.getTripReportDao()
        val entity = dao.getByVinSync(vin)
        // A stored entity that lacks tripDetails or its V2 data falls through to the network, the
        // same as no entity at all.
        val data = entity?.tripDetails?.tripReportV2Data
        if (data != null) {
            return ApiResult.Success(data.castToTripSummary())
        }
        return try {
            val api = repository.remoteApi
            val response = api.getTripReport(accountId, vin)
            val domain = response.toDomain().tripReportV2Data
            if (domain != null) {
                ApiResult.Success(domain.castToTripSummary())
            } else {
                ApiResult.Failure()
            }
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
}
