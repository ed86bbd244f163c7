package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import mqtt.message.MqttMessage
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util2.addOrReplaceNewer
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.AccountInfoEntity
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.model.UserInfoModel
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.maps.errors.ApiException
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Wear-device messaging, user info loading and caching, and charge-station and jeep-trail
// lookups that add distances.
class VehicleRepository2 private constructor(
    private val database: RoomDatabase,
    private val remoteApi: DrmRemoteService,
    private val healthReportDao: HealthReportDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val accountInfoDao: AccountInfoDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val digitalKeyDao: DigitalKeyDao,
    private val mqttChannel: FcaMqttManager,
    private val dispatcher: CoroutineDispatcher) : RemoteStatusSource, BluetoothPairingSource,
    DigitalKeyTripReportApi {

    private val gson = Gson()

    companion object {
        fun broadcastToWearNodes(wearDeviceEvent: String, source: ByteArray, capabilityInfo: CapabilityInfo){
            for (node in capabilityInfo.getNodes()) {
                Wearable.getMessageClient(FcaApplication.appContext())
                    .sendMessage(node.id, wearDeviceEvent, source);
            }

        }

        fun logWearDataItem2(dataItem: DataItem) {
            AppLog.d("WEAR: " + dataItem.getUri())
        }

        fun invokeCallback3(block: Function1<Object, Unit>, result: Object?) {
            block.invoke((result as Object?));
        }
    }


    val userInfo: LiveData<UserInfoModel.Get.UserInfoResponse?>
        get() = accountInfoDao
            .getValue(DSADF.dsadg("", ""))
            .map { responseString ->
            responseString?.let {
                gson.fromJson(it, UserInfoModel.Get.UserInfoResponse::class.java)
            }
        }

    fun requestUserInfo(messageId: MqttMessage) {

        mqttChannel.pendingEvents.addOrReplaceNewer(messageId)

        remoteApi.api.fetchUserInfo(
            id = currentState.loadSeapUserId(),
            success = { response ->

                mqttChannel.pendingEvents.remove(messageId)

                GlobalScope.launch(dispatcher) {
                    database.runInTransaction {
                        runBlocking {
                            accountInfoDao.deleteByName(messageId)
                            accountInfoDao.insert(AccountInfoEntity(response.toString(), messageId.toString()))
                        }
                    }
                }

            },
            error = {
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
            })
    }

    @Throws(VolleyError::class)
    suspend fun findChargeStations(
        vehicleKey: String,
        location: ChargeStationLocatorModel.Location?,
        connectorTypes: List<ChargeStationLocatorModel.ConnectorType>? = null,
        networkIds: List<Long>? = null,
        acceptablePayments: List<ChargeStationLocatorModel.AcceptablePayment>? = null,
        accessTypes: List<ChargeStationLocatorModel.AccessType>? = null,
        specialRestrictions: List<ChargeStationLocatorModel.SpecialRestriction>? = null,
        powerTypes: List<ChargeStationLocatorModel.PowerType>? = null,
        availableOnly: Boolean? = null,
        count: Int? = null,
        filter: ChargeStationLocatorModel.Filter? = null,
        userLocation: LatLng? = null,
        maxRadius: Int? = null,
    ): List<ChargeStationLocatorModel.ChargeStation> = suspendCancellableCoroutine<List<ChargeStationLocatorModel.ChargeStation>> { continuation ->
        val userId = currentState.loadSeapUserId()

        remoteApi.api.findChargeStations(
            userId = userId,
            vehicleKey = vehicleKey,
            requestParams = ChargeStationLocatorModel.Post.Request(
                location ?: ChargeStationLocatorModel.Location(0.0,0.0),
                connectorTypes,
                networkIds,
                acceptablePayments,
                accessTypes,
                specialRestrictions,
                powerTypes,
                availableOnly,
                count,
                filter,
                maxRadius
            ),
            success = { continuation.resume(it) },
            error = { continuation.resumeWithException(it) }
        )
    }.let { chargeStations ->
        userLocation?.let { userLocation ->
            // A failed distance lookup leaves every distance null.
            try {
                mapService.distance(userLocation,
                    chargeStations.map {
                        LatLng(it.position.lat, it.position.lon)
                    }
                )
            } catch (e: Throwable) {
                when (e) {
                    is ApiException,
                    is InterruptedException,
                    is IOException -> null
                    else -> throw e
                }
            }.let { distanceMatrix: DistanceMatrix? ->
                chargeStations.forEachIndexed { index, destination ->
                    destination.distance =
                        distanceMatrix?.rows?.getOrNull(0)?.elements?.getOrNull(index)?.distance?.inMeters
                }
            }
        }

        return@let chargeStations
    }

    @Throws(VolleyError::class)
    suspend fun getAlvoTo(
        vehicleKey: String,
        location: AlvoToLocatorModel.Location?,
        filter: AlvoToLocatorModel.Filter? = null,
        userLocation: LatLng? = null,
        limit: Int? = null,
        sortStrategy: AlvoToLocatorModel.SortStrategy? = null,
    ): List<AlvoToLocatorModel.JeepTrail> = suspendCancellableCoroutine<List<AlvoToLocatorModel.JeepTrail>> { continuation ->
        val userId = currentState.loadSeapUserId()
        remoteApi.api.getAlvoTo(
            userId = userId,
            vehicleKey = vehicleKey,
            requestParams = AlvoToLocatorModel.Post.Request(
                location ?: AlvoToLocatorModel.Location(0.0,0.0),
                filter,
                limit,
                sortStrategy,
            ),
            success = { continuation.resume(it) },
            error = { continuation.resumeWithException(it) }
        )
    }.let { alvoTo ->
        userLocation?.let { userLocation ->
            // A failed distance lookup leaves every distance null.
            try {
                mapService.distance(userLocation,
                    alvoTo.map {
                        LatLng(it.position.lat, it.position.lon)
                    }
                )
            } catch (e: Throwable) {
                when (e) {
                    is ApiException,
                    is InterruptedException,
                    is IOException -> null
                    else -> throw e
                }
            }.let { distanceMatrix ->
                alvoTo.forEachIndexed { index, destination ->
                    destination.distance =
                        distanceMatrix?.rows?.getOrNull(0)?.elements?.getOrNull(index)?.distance?.inMeters?.toDouble()
                }
            }
        }
        return@let alvoTo
    }

}
