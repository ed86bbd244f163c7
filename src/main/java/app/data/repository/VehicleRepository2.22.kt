package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.offroad.mapper.toTripDetails
import mqtt.message.MqttMessage
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.ObjectUtils
import app.util2.VehicleMapUtils
import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.TelviBexDao
import com.zaldetra.global.myuconnect.data.local.TelviBexEntity
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesEntity
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Dao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Entity
import com.zaldetra.global.myuconnect.data.local.PreferredDealerDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTripResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VehicleRepository2(
    val database: RoomDatabase,
    val api2: VehicleRepository,
    val vehicleInfoDao: VehicleInfoDao,
    val offRoadPagesDao: OffRoadPagesDao,
    val offRoadPagesV2Dao: OffRoadPagesV2Dao,
    val preferredDealerDao: PreferredDealerDao,
    val telviBexDao: TelviBexDao,
    val dispatcher: CoroutineDispatcher
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {
    var vehicleDetails: MutableLiveData<VehicleDetails> = MutableLiveData()

    fun observeDealerByVin(vin: String): LiveData<GetMyDealerResponse?> {
        return preferredDealerDao.getByVin(vin).map { entity -> extractDealer(entity) }
    }

    suspend fun fetchDealerByVin(vin: String): GetMyDealerResponse? =
        preferredDealerDao.getByVinSync(vin)?.dealer

    suspend fun fetchDealer(userId: String, vin: String): ApiResult<GetMyDealerResponse> = withContext(
        dispatcher,
        PreferredDealerFetch(
            vin,
            this@VehicleRepository2,
            userId,
            null
        )
    )

    suspend fun saveDealer(
        userId: String,
        vin: String,
        onCompletionListener: GetMyDealerResponse
    ): ApiResult<GetMyDealerResponse> = withContext(
        dispatcher,
        PreferredDealerSave(
            onCompletionListener,
            this@VehicleRepository2,
            userId,
            vin,
            null
        )
    )

    suspend fun fetchNearbyDealers(userId: String, vin: String, latitude: Double, longitude: Double, locale: String): ApiResult<GetMyDealerListResponse> = withContext(
        dispatcher,
        FetchDealerListLambda(
            this@VehicleRepository2,
            userId,
            vin,
            latitude,
            longitude,
            locale,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTrip(userId: String, vin: String, fromTimestamp: String, toTimestamp: String): ORPTrip = withContext(
        dispatcher,
        OffRoadTripFetch(
            this@VehicleRepository2,
            userId,
            vin,
            fromTimestamp,
            toTimestamp,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun fetchAllOffRoadTrips(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPAllTripsResponse = withContext(
        dispatcher,
        FetchOffroadTripsContinuation(
            this@VehicleRepository2,
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun fetchDailyOffRoadTrips(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPDailyTripResponse = withContext(
        dispatcher,
        OrpDailyTripLambda(
            this@VehicleRepository2,
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTripsV2(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPV2TripsResponse = withContext(
        dispatcher,
        FetchTripsLambda(
            this@VehicleRepository2,
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun deleteOffRoadTrips(
        userId: String,
        vin: String,
        body: ORPV2DeleteTripsRequest
    ): ApiResult<ORPDeleteSegmentResponse> {
        return executeRequest(
            DeleteTripsLambda(
                this@VehicleRepository2,
                userId,
                vin,
                body,
                null
            )
        )
    }

    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTripDetailsV2(userId: String, vin: String, tripId: String): ORPV2TripDetails = withContext(
        dispatcher,
        FetchTripDetailsContinuation(
            this@VehicleRepository2,
            userId,
            vin,
            tripId,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun addBreadcrumb(
        userId: String,
        vin: String,
        tripId: String,
        body: ORPV2AddBreadcrumbRequest
    ): ApiResult<GeneralMessageResponse> {
        return executeRequest(
            AddOffroadBreadcrumbCoroutine(
                this@VehicleRepository2,
                userId,
                vin,
                tripId,
                body,
                null
            )
        )
    }

    @Throws(VolleyError::class)
    suspend fun fetchTripDetailsV2(userId: String, vin: String): ORPV2TripDetails = withContext(
        dispatcher,
        FetchTripDetails(
            this@VehicleRepository2,
            userId,
            vin,
            null
        )
    )

    @Throws(VolleyError::class)
    suspend fun deleteOffRoadSegment(
        userId: String,
        vin: String,
        orpUserId: String,
        body: ORPDeleteRequest
    ): ApiResult<ORPDeleteSegmentResponse> {
        return executeRequest(
            OrpSegmentDeleter(
                this@VehicleRepository2,
                userId,
                vin,
                orpUserId,
                body,
                null
            )
        )
    }

    fun observeOffRoadTrip(vin: String): LiveData<ORPTrip?> {
        return offRoadPagesDao.getByVin(vin).map { entity -> toTrip(entity) }
    }

    fun observeOffRoadTripDetailsV2(vin: String): LiveData<ORPV2TripDetails?> {
        return offRoadPagesV2Dao.getByVin(vin).map { entity -> toTripDetailsV2(entity) }
    }

    suspend fun loadOffRoadEntity(vin: String): OffRoadPagesEntity? = withContext(
        dispatcher,
        OffRoadPagesLoader(
            this@VehicleRepository2,
            vin,
            null
        )
    )

    suspend fun loadOffRoadEntityV2(vin: String): OffRoadPagesV2Entity? = withContext(
        dispatcher,
        GetOffRoadPagesLambda(
            this@VehicleRepository2,
            vin,
            null
        )
    )

    suspend fun syncOffRoadTrip(message: MqttMessage) {
        val vin = message.tag ?: return
        val requestId = DSADF.dsadg("", "")
        val subjectKey = ObjectUtils.identityKey(requestId, vin)
        createHolder().publish(subjectKey, ChargeState.ServiceStatusType.Absent)
        try {
            val requestedTimestamp = message.timestamp
            val isOrpPlus21Enabled = VehicleMapUtils.hasAnyService(vehicleDetails.value, VehicleServiceType.ORPPLUS21)
            val userId = getCurrentState().loadSeapUserId()
            val updatedTrips = if (isOrpPlus21Enabled) {
                api2.getTripDetails(userId, vin)
            } else {
                val trip = api2.getTrip(userId, vin)
                trip.toTripDetails()
            }
            val storedTrip = offRoadPagesV2Dao.getByVinSync(vin)
            val existingTimestamp = (storedTrip?.timestamp ?: 0L)
            // Only replace the cached trip with data from a newer message.
            if (existingTimestamp < requestedTimestamp) {
                offRoadPagesV2Dao.insertOrUpdate(
                    OffRoadPagesV2Entity(
                        vin,
                        requestedTimestamp,
                        updatedTrips
                    )
                )
            }
            val elementsJson: ChargeState.ServiceStatusType = ChargeState.ServiceStatusType.ClickableState
            this@VehicleRepository2.createHolder().publish(
                subjectKey, elementsJson
            )
        } catch (exception: VolleyError) {
            offRoadPagesV2Dao.deleteByVin(vin)
            val stateType: ChargeState.ServiceStatusType = ChargeState.ServiceStatusType.ErrorState(exception)
            this@VehicleRepository2.createHolder().publish(
                subjectKey, stateType
            )
        }
    }

    @Throws(VolleyError::class)
    suspend fun updateTrip(
        userId: String,
        vin: String,
        tripId: String,
        body: ORPV2UpdateTripRequest
    ): ApiResult<GeneralMessageResponse> {
        return executeRequest(
            OrpTripUpdater(
                this@VehicleRepository2,
                userId,
                vin,
                tripId,
                body,
                null
            )
        )
    }

    @Throws(VolleyError::class)
    suspend fun updateBreadcrumb(
        userId: String,
        vin: String,
        tripId: String,
        segmentId: String,
        breadcrumbId: String,
        body: ORPV2UpdateBreadcrumbRequest
    ): ApiResult<GeneralMessageResponse> {
        return executeRequest(
            BreadcrumbUpdateLambda(
                this@VehicleRepository2,
                userId,
                vin,
                tripId,
                segmentId,
                breadcrumbId,
                body,
                null
            )
        )
    }

    @Throws(VolleyError::class)
    suspend fun sendDestination(
        userId: String,
        vin: String,
        destinationId: String?,
        gpsPosition: String?,
        gps: LatLng,
        instruction: String? = null,
        maneuvers: String? = null,
        distance: String? = null,
        cpd: PoiInfoProvider
    ): VehicleDestinationResponse = withContext(
        dispatcher,
        VehicleDestinationTask(
            this@VehicleRepository2,
            userId,
            vin,
            destinationId,
            gps,
            instruction,
            maneuvers,
            distance,
            gpsPosition,
            cpd,
            null
        )
    )

    fun observePritarexInfo(vin: String): LiveData<TelviBexInfo?> {
        return telviBexDao.getByVin(vin).map { entity -> toPritarexInfo(entity) }
    }

    suspend fun loadPritarexEntity(vin: String): TelviBexEntity? = withContext(
        dispatcher,
        TelviBexLookup(
            this@VehicleRepository2,
            vin,
            null
        )
    )

    suspend fun savePritarexInfo(vin: String, info: TelviBexInfo) {
        withContext(
            dispatcher,
            SaveTelviBexCoroutine(
                this@VehicleRepository2,
                vin,
                info,
                null
            )
        )
    }

    companion object {
        fun toTrip(entity: OffRoadPagesEntity?): ORPTrip? {
            return entity?.trip
        }

        fun toTripDetailsV2(entity: OffRoadPagesV2Entity?): ORPV2TripDetails? {
            return entity?.trip
        }

        fun toPritarexInfo(entity: TelviBexEntity?): TelviBexInfo? {
            return entity?.telviBexInfo
        }
    }
}
