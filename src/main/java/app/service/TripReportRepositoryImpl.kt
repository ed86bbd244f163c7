/*
 * Adapts a TripReportRepository2 to the TripReportRepository interface by pure delegation. Every
 * override passes its arguments in the same order to the data source and returns its result
 * untouched. Null results and ApiResult failures therefore reach the caller exactly as the data
 * source produced them. No state is kept here, so the methods may be called in any order. Paging,
 * time ranges and settings are interpreted only by the data source.
 */
package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import java.util.HashMap

/**
 * The single collaborator: since no method adds logic, every method's behaviour comes from this
 * data source.
 */
class TripReportRepositoryImpl(
    private val tripReportDataSource: TripReportRepository2
) : TripReportRepository {

    override suspend fun fetchTripReportByVin(
        vin: String,
        sdp: String,
    ): ApiResult<TripReportModel.TripReportV2?>? {
        return tripReportDataSource.fetchTripReportByVin(vin, sdp);
    }

    /**
     * Returns the bare report without an ApiResult, unlike fetchTripReportByVin above.
     */
    override suspend fun fetchTripReport(vin: String): TripReportModel.TripReportV2? {
        return tripReportDataSource.fetchTripReport(vin);
    }

    /**
     * The LiveData comes straight from the data source for this vin.
     */
    override fun observeTripReport(vin: String): LiveData<TripReportModel.TripReportV2?> {
        return tripReportDataSource.observeTripReport(vin);
    }

    /**
     * startTime, endTime, page and maxPerPage are not checked here. An inverted range, a negative
     * page or a zero page size reaches the data source as given.
     */
    override suspend fun fetchTripSummaryList(
        vin: String,
        sdp: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        maxPerPage: Int
    ): ApiResult<TripReportModel.TripReportSummary?>? {
        return tripReportDataSource.fetchTripSummaryList(vin, sdp, startTime, endTime, page, maxPerPage);
    }

    /**
     * Has the same parameter list as fetchTripSummaryList but calls a different data source
     * method, and adds no validation either.
     */
    override suspend fun fetchTripSummaryByRange(
        vin: String,
        sdp: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        maxPerPage: Int
    ): ApiResult<TripReportModel.TripReportSummary?>? {
        return tripReportDataSource.fetchTripSummaryByRange(vin, sdp, startTime, endTime, page, maxPerPage);
    }

    override suspend fun fetchTripReportSummary(
        vin: String,
        sdp: String
    ): ApiResult<TripReportModel.TripReportSummary?>? {
        return tripReportDataSource.fetchTripReportSummary(vin, sdp);
    }

    /**
     * A third paged summary call with the same six parameters, again forwarded unchanged.
     */
    override suspend fun fetchTripSummaryPage(
        vin: String,
        sdp: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        maxPerPage: Int
    ): ApiResult<TripReportModel.TripReportSummary?>? {
        return tripReportDataSource.fetchTripSummaryPage(vin, sdp, startTime, endTime, page, maxPerPage);
    }

    override suspend fun fetchTripReportById(
        vin: String,
        sdp: String,
        tripId: String
    ): ApiResult<TripReportModel.TripReportV2?>? {
        return tripReportDataSource.fetchTripReportById(vin, sdp, tripId);
    }

    /**
     * speedMap may be null and is forwarded as is. The function returns Unit, so the caller gets
     * no result value from the upload.
     */
    override suspend fun uploadTripReportMap(
        speedMap: HashMap<String, String>?,
        vin: String,
        tripId: String
    ) {
        return tripReportDataSource.uploadTripReportMap(speedMap, vin, tripId);
    }

    /**
     * Takes only vin and sdp, while fetchTripReportSettings below also takes a reportId.
     */
    override suspend fun fetchTripReportSettingsById(vin: String, sdp: String): ApiResult<TripReportModel.TripReportV2Settings?>? {
        return tripReportDataSource.fetchTripReportSettingsById(vin, sdp);

    }

    override suspend fun fetchTripReportSettings(
        vin: String, sdp: String, reportId: String
    ): ApiResult<TripReportModel.TripReportV2Settings?>? {
        return tripReportDataSource.fetchTripReportSettings(vin, sdp, reportId);
    }

    /**
     * saveTripReportSettings takes no reportId, while updateTripReportSettings does. Both return
     * ApiResult<Any?>, so a success carries no typed payload here.
     */
    override suspend fun saveTripReportSettings(
        vin: String, sdp: String, settings: TripReportModel.TripReportV2Settings
    ): ApiResult<Any?>? {
        return tripReportDataSource.saveTripReportSettings(vin, sdp, settings);
    }

    override suspend fun updateTripReportSettings(
        vin: String, sdp: String, reportId: String, settings: TripReportModel.TripReportV2Settings
    ): ApiResult<Any?>? {
        return tripReportDataSource.updateTripReportSettings(vin, sdp, reportId, settings);
    }

    /**
     * Has no parameters; the header map comes from the data source and may be null.
     */
    override suspend fun getTripReportHeader(): HashMap<String, String>? {
        return tripReportDataSource.getTripReportHeader();
    }

    override suspend fun fetchTripSummaryPermissions(
        vin: String,
        sdp: String
    ): ApiResult<TripReportModel.TripReportSummarySettings?>? {
        return tripReportDataSource.fetchTripSummaryPermissions(vin, sdp);
    }

    /**
     * permission is forwarded as the settings object to save, and the untyped ApiResult is
     * returned as is.
     */
    override suspend fun saveTripSummarySettings(
        vin: String,
        sdp: String,
        permission: TripReportModel.TripReportSummarySettings
    ): ApiResult<Any?>? {
        return tripReportDataSource.saveTripSummarySettings(vin, sdp, permission);
    }
}
