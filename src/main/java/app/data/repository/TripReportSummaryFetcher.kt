/*
 * Fetches a vehicle's trip report summary for a date range from the remote API and maps the
 * response to the domain model.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

class TripReportSummaryFetcher(
    private val repository: VehicleRepository2,
    private val token: String,
    private val vin: String,
    private val startDate: Long,
    private val endDate: Long,
    private val offset: Int,
    private val size: Int
) {
    suspend operator fun invoke(): TripReportModel.TripReportSummary {
        val api = repository.remoteApi
        // Dates, offset and size are passed through unchecked, exactly as the caller set them.
        val response = api.getTripReportSummaryOffset(token, vin, startDate, endDate, offset, size)
        return response.toDomain()
    }
}
