/*
 * Forwards trip report calls to either the remote data source or the local service and adds no
 * logic of its own. Report reads by token, report observation and the stored query parameters go
 * through service, while fetching, settings and summaries go through dataSource. Most methods use
 * expression bodies without declared return types, so their types come from the matching
 * dataSource methods and must still fit the TripReportRepository2 overrides.
 */
package data.repository.impl

import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.service.TripReportRepository2
import androidx.lifecycle.LiveData
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

class TripReportRepositoryImpl(
    private val service: BluetoothPairingSource,
    private val dataSource: DigitalKeyTripReportApi
) :
    TripReportRepository2 {
    override suspend fun fetchTripReportV2(
        token: String,
        vin: String
    ) = dataSource.getTripReportV2(
        token,
        vin
    )

    /**
     * vehicleId is sent through getTripReportV2ForTrip, the trip-specific call, not through
     * getTripReportV2.
     */
    override suspend fun fetchTripReportV2ForVehicle(
        token: String,
        vin: String,
        vehicleId: String
    ) = dataSource.getTripReportV2ForTrip(
        token,
        vin,
        vehicleId
    )

    override suspend fun getTripReportV2(token: String): TripReportModel.TripReportV2? =
        service.getTripReportV2(
            token = token
        )

    override fun observeTripReportV2(token: String): LiveData<TripReportModel.TripReportV2?> =
        service.observeTripReportV2(
            token = token
        )

    /**
     * Posting maps to saveTripReportV2Settings, while updateTripReportV2Settings below also needs
     * a vehicleId.
     */
    override suspend fun postTripReportV2Settings(
        token: String,
        vin: String,
        settings: TripReportModel.TripReportV2Settings
    ) = dataSource.saveTripReportV2Settings(
        token,
        vin,
        settings
    )

    override suspend fun updateTripReportV2Settings(
        token: String,
        vin: String,
        vehicleId: String,
        settings: TripReportModel.TripReportV2Settings
    ) = dataSource.updateTripReportV2Settings(
        token,
        vin,
        vehicleId,
        settings
    )

    override suspend fun getTripReportV2Settings(
        token: String,
        vin: String,
        vehicleId: String
    ) = dataSource.getTripReportV2Settings(
        token,
        vin,
        vehicleId
    )

    /**
     * Unlike getTripReportV2Settings, this takes no vehicleId and calls getTripReportSettings.
     */
    override suspend fun getLatestTripReportV2Settings(token: String, vin: String) =
        dataSource.getTripReportSettings(
            token,
            vin
        )

    override suspend fun getTripReportSummary(
        token: String,
        vin: String
    ) = dataSource.getTripReportSummary(
        token,
        vin
    )

    /**
     * The page, range and filtered variants take the same arguments in the same order. They differ
     * only in their target: getTripSummaryByDate, getTripSummaryByRange and
     * getTripSummaryByPeriod.
     */
    override suspend fun getTripReportSummaryPage(
        token: String,
        vin: String,
        from: Long,
        to: Long,
        needFirstLatest: Int,
        size: Int
    ) = dataSource.getTripSummaryByDate(
        token,
        vin,
        from,
        to,
        needFirstLatest,
        size
    )

    override suspend fun getTripReportSummaryRange(
        token: String,
        vin: String,
        from: Long,
        to: Long,
        needFirstLatest: Int,
        size: Int
    ) = dataSource.getTripSummaryByRange(
        token,
        vin,
        from,
        to,
        needFirstLatest,
        size
    )

    override suspend fun getTripReportSummaryFiltered(
        token: String,
        vin: String,
        from: Long,
        to: Long,
        needFirstLatest: Int,
        size: Int
    ) = dataSource.getTripSummaryByPeriod(
        token,
        vin,
        from,
        to,
        needFirstLatest,
        size
    )

    /**
     * Read from service, which storeTripReportQueryParams also writes through. The returned map
     * may be null.
     */
    override suspend fun getTripReportQueryParams(): HashMap<String, String>? =
        service.getTripReportQueryParams()

    override suspend fun getTripReportSummarySettings(
        token: String,
        vin: String
    ) = dataSource.getTripReportSummarySettings(
        token,
        vin
    )

    /**
     * Saving calls updateTripReportSummarySettings on the data source, and this class has no
     * separate create call for summary settings.
     */
    override suspend fun saveTripReportSummarySettings(
        token: String,
        vin: String,
        settings: TripReportModel.TripReportSummarySettings
    ) = dataSource.updateTripReportSummarySettings(
        token,
        vin,
        settings
    )

    /**
     * Named arguments are used, so the differing parameter order, with queryData first here,
     * cannot mix up values. A null queryData is passed on as is.
     */
    override suspend fun storeTripReportQueryParams(
        queryData: HashMap<String, String>?,
        token: String,
        vin: String
    ) = service.saveTripReportQueryParams(
        queryData = queryData,
        token = token,
        vin = vin
    )
}
