package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import java.util.HashMap

/** The trip reports' data source: the reports, their settings, the summaries and the summary settings of a vehicle. */
interface TripReportRepository2 {
    suspend fun fetchTripReportV2(token: String, vin: String): ApiResult<TripReportModel.TripReportV2>

    suspend fun fetchTripReportV2ForVehicle(token: String, vin: String, vehicleId: String): ApiResult<TripReportModel.TripReportV2>

    suspend fun getTripReportV2(token: String): TripReportModel.TripReportV2?

    fun observeTripReportV2(token: String): LiveData<TripReportModel.TripReportV2?>

    suspend fun postTripReportV2Settings(token: String, vin: String, settings: TripReportModel.TripReportV2Settings): ApiResult<*>

    suspend fun updateTripReportV2Settings(
        token: String, vin: String, vehicleId: String, settings: TripReportModel.TripReportV2Settings
    ): ApiResult<*>

    suspend fun getTripReportV2Settings(token: String, vin: String, vehicleId: String): ApiResult<TripReportModel.TripReportV2Settings>

    suspend fun getLatestTripReportV2Settings(token: String, vin: String): ApiResult<TripReportModel.TripReportV2Settings>

    suspend fun getTripReportSummary(token: String, vin: String): ApiResult<TripReportModel.TripReportSummary>

    suspend fun getTripReportSummaryPage(
        token: String, vin: String, from: Long, to: Long, needFirstLatest: Int, size: Int
    ): ApiResult<TripReportModel.TripReportSummary>

    suspend fun getTripReportSummaryRange(
        token: String, vin: String, from: Long, to: Long, needFirstLatest: Int, size: Int
    ): ApiResult<TripReportModel.TripReportSummary>

    suspend fun getTripReportSummaryFiltered(
        token: String, vin: String, from: Long, to: Long, needFirstLatest: Int, size: Int
    ): ApiResult<TripReportModel.TripReportSummary>

    suspend fun getTripReportQueryParams(): HashMap<String, String>?

    suspend fun getTripReportSummarySettings(token: String, vin: String): ApiResult<TripReportModel.TripReportSummarySettings>

    suspend fun saveTripReportSummarySettings(
        token: String, vin: String, settings: TripReportModel.TripReportSummarySettings
    ): ApiResult<*>

    suspend fun storeTripReportQueryParams(queryData: HashMap<String, String>?, token: String, vin: String)

    // The same calls in the names TripReportRepositoryImpl (app.service) uses
    suspend fun fetchTripReportByVin(vin: String, sdp: String) = fetchTripReportV2(vin, sdp)

    suspend fun fetchTripReport(vin: String) = getTripReportV2(vin)

    fun observeTripReport(vin: String) = observeTripReportV2(vin)

    suspend fun fetchTripSummaryList(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int) =
        getTripReportSummaryPage(vin, sdp, startTime, endTime, page, maxPerPage)

    suspend fun fetchTripSummaryByRange(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int) =
        getTripReportSummaryRange(vin, sdp, startTime, endTime, page, maxPerPage)

    suspend fun fetchTripReportSummary(vin: String, sdp: String) = getTripReportSummary(vin, sdp)

    suspend fun fetchTripSummaryPage(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int) =
        getTripReportSummaryFiltered(vin, sdp, startTime, endTime, page, maxPerPage)

    suspend fun fetchTripReportById(vin: String, sdp: String, tripId: String) = fetchTripReportV2ForVehicle(vin, sdp, tripId)

    suspend fun uploadTripReportMap(speedMap: HashMap<String, String>?, vin: String, tripId: String) =
        storeTripReportQueryParams(speedMap, vin, tripId)

    suspend fun fetchTripReportSettingsById(vin: String, sdp: String) = getLatestTripReportV2Settings(vin, sdp)

    suspend fun fetchTripReportSettings(vin: String, sdp: String, reportId: String) = getTripReportV2Settings(vin, sdp, reportId)

    suspend fun saveTripReportSettings(vin: String, sdp: String, settings: TripReportModel.TripReportV2Settings) =
        postTripReportV2Settings(vin, sdp, settings)

    suspend fun updateTripReportSettings(vin: String, sdp: String, reportId: String, settings: TripReportModel.TripReportV2Settings) =
        updateTripReportV2Settings(vin, sdp, reportId, settings)

    suspend fun getTripReportHeader() = getTripReportQueryParams()

    suspend fun fetchTripSummaryPermissions(vin: String, sdp: String) = getTripReportSummarySettings(vin, sdp)

    suspend fun saveTripSummarySettings(vin: String, sdp: String, permission: TripReportModel.TripReportSummarySettings) =
        saveTripReportSummarySettings(vin, sdp, permission)
}
