/*
 * Fetches the report first and only then opens the transaction, so the network call stays outside
 * it; storing is delegated to StoreVehicleHealthReportCoroutine.
 */
package app.data.repository

import androidx.room.withTransaction
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse

/** Fetches the vehicle health report and saves it to the database in a transaction */
private class VehicleHealthReportLambda(
    val repository: VehicleRepository2,
    val token: String,
    val vin: String
) {
    suspend operator fun invoke(): ApiResult<VehicleHealthReportResponse> {
        return try {
            val healthReport = repository.remoteApi.fetchHealthReport(token, vin)
            repository.database.withTransaction(StoreVehicleHealthReportCoroutine(repository, vin, healthReport))
            return ApiResult.Success(healthReport)
        } catch (e: VolleyError) {
            // Only a VolleyError becomes Failure; other exceptions, including any from the
            // transaction, reach the caller.
            ApiResult.Failure(e)
        }
    }
}
