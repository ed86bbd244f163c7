package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.network.request.ChargeState.ServiceStatusType
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.ObjectUtils
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Entity
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.google.maps.errors.ApiException
import com.google.maps.model.LatLng
import com.google.maps.model.PlaceDetails
import com.google.maps.model.PlaceType
import com.google.maps.model.PlacesSearchResponse
import com.xtn.seapsdk.DSADF
import mqtt.message.MqttMessage
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VehicleRepository2(
    private val database: RoomDatabase,
    private val api2: DrmRemoteService,
    private val vehicleInfoDao: VehicleInfoDao,
    private val remoteStatusV2Dao: RemoteStatusV2Dao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val dispatcher: CoroutineDispatcher
) : RemoteRepository, BluetoothPairingSource, DigitalKeyTripReportApi {

    override fun observeByVin(
        vin: String
    ): LiveData<RemoteStatusV2Model.Get.Response?> = remoteStatusV2Dao
        .getByVin(vin)
        .map { entity -> entity?.response }

    override suspend fun findEntityByVin(vin: String): RemoteStatusV2Entity? = remoteStatusV2Dao
        .getByVinSync(vin)

    // Fetches a new remote status only when the stored one is older than the message;
    // on any failure the stored status is dropped and the error is published.
    suspend fun refreshRemoteStatus(message: MqttMessage) {
        val vin = message.vin ?: return
        val timestamp = message.timestamp
        val key = ObjectUtils.objectId(DSADF.dsadg("", ""), vin)
        cache.publish(key, ServiceStatusType.Refreshing)
        try {
            val old = remoteStatusV2Dao.getByVinSync(vin)
            val oldTimestamp = old?.timestamp ?: 0L
            val needRefresh = oldTimestamp < timestamp
            if (needRefresh) {
                val userId = getCurrentState().loadSeapUserId()
                val newEntity = api2
                    .fetchRemoteStatus(userId, vin)
                    .let a@{ response -> return@a RemoteStatusV2Entity(vin, timestamp, response) }
                remoteStatusV2Dao.insertOrUpdate(newEntity)
            }
            cache.publish(key, ServiceStatusType.IdleState)
        } catch (e: Exception) {
            remoteStatusV2Dao.deleteByVin(vin)
            cache.publish(key, ServiceStatusType.PropagatedErrorState(e))
        }
    }

    @Throws(ApiException::class, InterruptedException::class, IOException::class)
    suspend fun searchTextWithDistance(
        searchText: String,
        searchLocation: LatLng,
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> = mapService
        .textSearch(searchText, searchLocation)
        .computeDistances(baseLocation)

    @Throws(ApiException::class, InterruptedException::class, IOException::class)
    suspend fun searchNearbyWithDistance(
        searchPlaceType: PlaceType,
        searchLocation: LatLng,
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> = mapService
        .nearbySearch(searchPlaceType, searchLocation)
        .computeDistances(baseLocation)

    // Without a base location, or when the distance request fails, results carry no distances.
    private suspend fun PlacesSearchResponse.computeDistances(
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> {
        val distanceMatrix = try {
            baseLocation?.let {
                mapService.distance(
                    origin = it,
                    destinations = this.results.map { place -> place.geometry.location }
                )
            }
        } catch (e: ApiException) {
            null
        } catch (e: InterruptedException) {
            null
        } catch (e: IOException) {
            null
        }

        return PlaceResultDistance.combineList(
            placeResults = this.results.asList(),
            distanceElements = distanceMatrix?.rows?.get(0)?.elements?.toList()
        )
    }

    suspend fun fetchPlaceDetails(placeId: String): PlaceDetails = mapService
        .placeDetails(placeId)

    @Throws(VolleyError::class)
    override suspend fun fetchRoute(
        key: String,
        language: String,
        origin: LatLng,
        destination: LatLng
    ): RoutingResponse = withContext(dispatcher) {
        val request = RoutingRequest(
            locations = listOf(origin, destination),
            annotations = listOf("nodelist")
        )
        mapService.route(key, language, request)
    }

}
