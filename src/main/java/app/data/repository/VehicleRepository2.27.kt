package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.util.AppLog
import app.util.AppUtils
import app.dialog.DialogHelper
import app.util2.lookupString
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummary
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummarySettings
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Settings
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingDao
import com.zaldetra.global.myuconnect.data.local.TelviBexDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyVehicleStateEntity
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.LocalNotifications
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Dao
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrderDao
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentResponse
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest
import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xtn.seapsdk.DSADF
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class VehicleRepository2 : RemoteStatusSource, app.service.BluetoothPairingSource, app.service.DigitalKeyTripReportApi {

    lateinit var database: RoomDatabase
    lateinit var api2: DrmRemoteService
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var digitalKeyDao: DigitalKeyDao
    lateinit var notificationDao: NotificationDao
    lateinit var vehicleDao: VehicleDao
    lateinit var vehicleInfoDao: VehicleInfoDao
    lateinit var accountInfoDao: AccountInfoDao
    lateinit var tripReportDao: TripReportDao
    lateinit var remoteStatusSource: RemoteStatusSource
    lateinit var discoveryVehiclesDao: DiscoveryVehiclesDao
    lateinit var assistDao: AssistDao
    lateinit var lastKnownLocationDao: LastKnownLocationDao
    lateinit var zalteTorDao: ZalteTorDao
    lateinit var marketplacePartnersDao: MarketplacePartnersDao
    lateinit var torreRelDao: TorreRelDao
    lateinit var offRoadPagesV2Dao: OffRoadPagesV2Dao
    lateinit var bluetoothPairingDao: BluetoothPairingDao
    lateinit var remoteOperationOrderDao: RemoteOperationOrderDao
    lateinit var telviBexDao: TelviBexDao
    lateinit var gson: Gson

    suspend fun awaitNotification(
        vin: String?,
        notificationType: String,
        pendingOperationId: String?,
        userId: String?,
        registerCallback: (CancellableContinuation<Pair<String?, Long?>>) -> Unit,
        onError: (Throwable) -> Unit
    ): NotificationData? {
        var callbackResult: Pair<String?, Long?>? = null
        try {
            val result = suspendCancellableCoroutine<Pair<String?, Long?>> { cont ->
                registerCallback(cont)
            }
            callbackResult = result
            val correlationId: String
            if (!result.first.isNullOrEmpty()) {
                stateOf(this).unsyncedIds.add(result.first!!)
                correlationId = result.first!!
            } else {
                AppLog.appendLog("Notification with correlationId null: $result")
                correlationId = DSADF.dsadg("", "")
            }
            // Wait 120 s by default; a positive value from the callback is taken as minutes.
            var deadline: Long = 120
            result.second?.let { if (it > 0L) deadline = 60 * it }
            return withTimeout(deadline * 1000) {
                notificationDao.getNotification(vin, notificationType, correlationId, pendingOperationId)
            }
        } catch (e: Throwable) {
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, notificationType, userId ?: pendingOperationId, callbackResult?.first, e)
            onError(e)
            return null
        }
    }

    fun notifyError(vin: String?, notificationType: String, requestId: String, error: Throwable) {
        val isTimeout = error is TimeoutCancellationException
        val errorType: BannerType
        val text: String
        if (isTimeout) {
            text = DSADF.dsadg("", "")
            errorType = BannerType.ALERT
        } else {
            text = DSADF.dsadg("", "")
            errorType = BannerType.ERROR
        }
        val notificationData = AppUtils.createNotificationDataDefault(notificationType, vin, text, requestId)
        saveNotification(notificationData)
        if (vin != getCurrentState().vehicle.vin && vin != null) {
            return
        }
        val errorInfo = LocalNotifications.getErrorInfo(notificationType, isTimeout)
        val fragmentManager = FcaApplication.getPopupHandler()?.supportFragmentManager
        DialogHelper.showBanner(
            fragmentManager,
            errorType,
            lookupString(errorInfo.title),
            lookupString(errorInfo.body)
        )
        val toJson = Gson().toJson(notificationData)
        val bytes = toJson.toByteArray(charset = Charsets.UTF_8)
        val capability = Wearable.getCapabilityClient(FcaApplication.getApplication()).getCapability(
            DSADF.dsadg("", ""),
            1
        )
        capability.addOnSuccessListener { capabilityInfo ->
            capabilityInfo.nodes.forEach { node ->
                Wearable.getMessageClient(FcaApplication.getApplication()).sendMessage(
                    node.id,
                    "channels/${notificationData.notification?.data?.userId}/${notificationData.vin}/notifications/updates",
                    bytes
                )
            }
        }
    }

    @Throws(VolleyError::class)
    override suspend fun getTripReportV2(vehicleId: String, accountId: String): ApiResult<TripReportV2?> =
        executeRequest {
            api2.getReport(accountId, vehicleId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportSettings(vehicleId: String, accountId: String): ApiResult<TripReportV2Settings?> =
        executeRequest {
            api2.getSettings(vehicleId, accountId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportV2ForTrip(vehicleId: String, accountId: String, tripId: String): ApiResult<TripReportV2?> =
        executeRequest {
            api2.getReport(vehicleId, accountId, tripId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportV2Settings(vehicleId: String, accountId: String, tripId: String): ApiResult<TripReportV2Settings?> =
        executeRequest {
            api2.getTripReportV2Settings(vehicleId, accountId, tripId)
        }

    @Throws(VolleyError::class)
    override suspend fun updateTripReportV2Settings(vehicleId: String, accountId: String, tripId: String, settings: TripReportV2Settings): ApiResult<Any?> =
        executeRequest {
            api2.updateSettings(vehicleId, accountId, tripId, settings)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByRange(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest {
            api2.getTripReportSummaryByRange(vehicleId, accountId, from, to, limit, offset)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByDate(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest {
            api2.getTripReportSummaryByDate(vehicleId, accountId, from, to, limit, offset)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByPeriod(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest { api2.getTripReportSummaryByPeriod(vehicleId, accountId, from, to, limit, offset) }

    override suspend fun getAccountSettings(): HashMap<String, String>? {
        val value = accountInfoDao.getValueSync(DSADF.dsadg("", ""))
        return value?.let { json ->
            gson.fromJson<HashMap<String, String>>(json, object : TypeToken<HashMap<String, String>>() {}.type)
        }
    }

    override suspend fun getTripReportSummarySettings(vehicleId: String, accountId: String): ApiResult<TripReportSummarySettings?> = executeRequest {
        api2.getTripReportSummarySettings(vehicleId, accountId)
    }

    override suspend fun updateTripReportSummarySettings(vehicleId: String, accountId: String, settings: TripReportSummarySettings): ApiResult<Any?> = executeRequest {
        api2.updateTripReportSummarySettings(vehicleId, accountId, settings)
    }

    override suspend fun saveAccountSetting(settings: HashMap<String, String>?, key: String, value: String) {
        val map = settings ?: HashMap()
        map[key] = value
        accountInfoDao.setValue(DSADF.dsadg("", ""), gson.toJson(map))
    }

    override suspend fun getPairingPassword(vin: String, accountId: String): ApiResult<DigitalKeyPairingPasswordResponse?> =
        executeRequest { api2.getPairingPassword(vin, accountId) }

    override suspend fun submitKeyApproval(vin: String, keyId: String, password: String?, body: DigitalKeyApprovalBody): ApiResult<Any?> =
        executeRequest {
            api2.submitKeyApproval(vin, keyId, password, body)
        }

    suspend fun sendRemoteDiagnosticConfirmation(
        vehicleId: String,
        accountId: String,
        body: RemoteDiagnosticConfirmationBody
    ): ApiResult<Any?> = executeRequest { api2.sendRemoteDiagnosticConfirmation(vehicleId, accountId, body) }

    override suspend fun getVehicleStateResponse(vin: String, accountId: String): ApiResult<DigitalKeyVehicleStateResponse?> =
        executeRequest { api2.getVehicleStateResponse(vin, accountId) }

    override suspend fun getDigitalKeyVehicleState(vin: String): DigitalKeyVehicleState? = withContext(dispatcher) {
        digitalKeyDao.getDigitalKeyVehicleState(vin)?.digitalKeyVehicleState
    }

    override suspend fun setDigitalKeyVehicleState(vin: String, state: DigitalKeyVehicleState) {
        withContext(dispatcher) {
            digitalKeyDao.insert(DigitalKeyVehicleStateEntity(vin, state))
        }
    }

    override fun observeDigitalKeyVehicleState(vin: String): LiveData<DigitalKeyVehicleState?> =
        digitalKeyDao.getByVin(vin).map { entity: DigitalKeyVehicleStateEntity? ->
            entity?.digitalKeyVehicleState
        }

    override suspend fun getVehicleStateValue(vin: String, accountId: String): ApiResult<DigitalKeyVehicleState?> = withContext(dispatcher) {
        api2.getVehicleStateValue(vin, accountId)
    }

    override suspend fun getOwnerKeyId(vin: String, accountId: String): ApiResult<DigitalKeyOwnerKeyIdResponse?> =
        executeRequest { api2.getOwnerKeyId(vin, accountId) }

    override suspend fun getSharedKeys(vin: String, ownerKeyId: String, accountId: String, status: DigitalKeyStatus?): ApiResult<DigitalKeySharedKeysResponse?> =
        executeRequest { api2.getSharedKeys(vin, ownerKeyId, accountId, status) }

    suspend fun postDataSharing(
        vehicleId: String,
        accountId: String,
        body: PostDataSharingRequest
    ): ApiResult<GeneralMessageResponse?> = executeRequest { api2.postDataSharing(vehicleId, accountId, body) }

    suspend fun sendDefaultRequest(
        vin: String,
        command: String,
        pwdToken: String? = null,
        message: String? = null
    ): ApiResult<DefaultResponse?> = executeRequest { api2.sendDefaultRequest(command, pwdToken, vin, message) }

    @Throws(VolleyError::class)
    suspend fun getVehiclesConsent(accountId: String): ApiResult<GetVehiclesConsentResponse?> = executeRequest {
        api2.getVehiclesConsent(accountId)
    }
}
