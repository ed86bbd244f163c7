/*
 * Declares the trip report calls an implementer must supply, most of them suspend calls answering
 * with a nullable ApiResult, and adds default methods that only forward to them. The defaults add
 * no logic of their own. The ones returning ApiResult<T> pass the abstract call's ApiResult<T?>?
 * through orFailure to reach the non-null type they declare. Arguments are handed on by position,
 * so a default's parameter names need not match the callee's, and changing an abstract signature
 * changes every default that forwards to it.
 */
package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import java.util.HashMap

interface TripReportRepository {
    /**
     * getTripReport forwards its two Strings here in order, so its argument named language arrives
     * as vin and its vin arrives as sdp.
     */
    suspend fun fetchTripReportByVin(vin: String, sdp: String): ApiResult<TripReportModel.TripReportV2?>?

    suspend fun fetchTripReport(vin: String): TripReportModel.TripReportV2?

    fun observeTripReport(vin: String): LiveData<TripReportModel.TripReportV2?>

    /**
     * getDateSummary forwards its six arguments here unchanged. getRangeSummary and
     * getPeriodSummary send the same six to the two sibling paged calls, so the three differ only
     * in which abstract call they reach.
     */
    suspend fun fetchTripSummaryList(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int): ApiResult<TripReportModel.TripReportSummary?>?

    suspend fun fetchTripSummaryByRange(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int): ApiResult<TripReportModel.TripReportSummary?>?

    suspend fun fetchTripReportSummary(vin: String, sdp: String): ApiResult<TripReportModel.TripReportSummary?>?

    suspend fun fetchTripSummaryPage(vin: String, sdp: String, startTime: Long, endTime: Long, page: Int, maxPerPage: Int): ApiResult<TripReportModel.TripReportSummary?>?

    suspend fun fetchTripReportById(vin: String, sdp: String, tripId: String): ApiResult<TripReportModel.TripReportV2?>?

    suspend fun uploadTripReportMap(speedMap: HashMap<String, String>?, vin: String, tripId: String)

    /**
     * Takes no report id, unlike fetchTripReportSettings below; the two settings reads are
     * separate abstract calls.
     */
    suspend fun fetchTripReportSettingsById(vin: String, sdp: String): ApiResult<TripReportModel.TripReportV2Settings?>?

    suspend fun fetchTripReportSettings(vin: String, sdp: String, reportId: String): ApiResult<TripReportModel.TripReportV2Settings?>?

    suspend fun saveTripReportSettings(vin: String, sdp: String, settings: TripReportModel.TripReportV2Settings): ApiResult<Any?>?

    suspend fun updateTripReportSettings(vin: String, sdp: String, reportId: String, settings: TripReportModel.TripReportV2Settings): ApiResult<Any?>?

    suspend fun getTripReportHeader(): HashMap<String, String>?

    suspend fun fetchTripSummaryPermissions(vin: String, sdp: String): ApiResult<TripReportModel.TripReportSummarySettings?>?

    suspend fun saveTripSummarySettings(vin: String, sdp: String, permission: TripReportModel.TripReportSummarySettings): ApiResult<Any?>?

    // The forms the RalleBex screen calls
    suspend fun getTripReport(language: String, vin: String) = fetchTripReportByVin(language, vin)

    /**
     * Not suspend, since it only hands back the LiveData of observeTripReport for the same vin.
     */
    fun getTripReportLiveData(vin: String): LiveData<TripReportModel.TripReportV2?> = observeTripReport(vin)

    /** The time zone each vehicle's trip summaries are computed in, by vehicle id (the account's stored settings). */
    suspend fun getTimeZones(): HashMap<String, String>? = getTripReportHeader()

    /** Stores [timeZone] for [vehicleId] beside the other stored [timeZones]. */
    suspend fun saveTimeZone(timeZones: HashMap<String, String>?, vehicleId: String, timeZone: String) =
        uploadTripReportMap(timeZones, vehicleId, timeZone)

    /**
     * Passes userId and vehicleId by position into the vin and sdp slots of
     * fetchTripSummaryPermissions. orFailure then turns its ApiResult<TripReportSummarySettings?>?
     * into the non-null ApiResult this signature declares.
     */
    suspend fun getTripReportSummarySettings(userId: String, vehicleId: String): ApiResult<TripReportModel.TripReportSummarySettings> =
        fetchTripSummaryPermissions(userId, vehicleId).orFailure()

    /**
     * Same shape as getTripReportSummarySettings: the nullable result of saveTripSummarySettings
     * is narrowed to ApiResult<Any> by orFailure.
     */
    suspend fun updateTripReportSummarySettings(
        userId: String, vehicleId: String, settings: TripReportModel.TripReportSummarySettings
    ): ApiResult<Any> = saveTripSummarySettings(userId, vehicleId, settings).orFailure()

    /**
     * Forwards to fetchTripSummaryList, with language landing in its vin parameter and vin in sdp.
     */
    suspend fun getDateSummary(language: String, vin: String, start: Long, end: Long, page: Int, size: Int): ApiResult<TripReportModel.TripReportSummary> =
        fetchTripSummaryList(language, vin, start, end, page, size).orFailure()

    /**
     * Forwards to fetchTripSummaryByRange with the same argument order as getDateSummary.
     */
    suspend fun getRangeSummary(language: String, vin: String, start: Long, end: Long, page: Int, size: Int): ApiResult<TripReportModel.TripReportSummary> =
        fetchTripSummaryByRange(language, vin, start, end, page, size).orFailure()

    /**
     * Reaches fetchTripSummaryPage; it is getDateSummary, not this method, that reaches
     * fetchTripSummaryList.
     */
    suspend fun getPeriodSummary(language: String, vin: String, start: Long, end: Long, page: Int, size: Int): ApiResult<TripReportModel.TripReportSummary> =
        fetchTripSummaryPage(language, vin, start, end, page, size).orFailure()

    /**
     * The only summary read without a time range or paging; its result is narrowed by orFailure
     * like the paged ones.
     */
    suspend fun getTripReportSummary(language: String, vin: String): ApiResult<TripReportModel.TripReportSummary> =
        fetchTripReportSummary(language, vin).orFailure()
}
