package app.data.repository

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import mqtt.message.MqttMessage
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.NotificationRegistration
import com.zaldetra.global.myuconnect.model.accountdelete.DeleteAccountBody
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevData
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevDataBean
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationProviders
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeExVeThirdParty
import com.zaldetra.global.myuconnect.model.subscriptions.GetSubscriptionsResponse
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class VehicleRepository2 @Inject constructor(
    private val dataSource: RemoteStatusSource,
    private val localDb: RoomDatabase,
    private val api: DrmRemoteService,
    private val vehicleInfoDao: VehicleInfoDao,
    private val accountInfoDao: AccountInfoDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val calendarEventsDao: CalendarSyncDao,
    private val subscriptionsDao: SubscriptionsDao,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson
) : RemoteStatusSource by dataSource, BluetoothPairingSource by dataSource, DigitalKeyTripReportApi by dataSource {

    suspend fun getLegalContent(
        legalAppElementId: String,
        isPrivacy: Boolean,
        hasDealerLink: Boolean
    )= withContext(ioDispatcher) {
        api.getLegalContent(legalAppElementId, isPrivacy, hasDealerLink)
    }

    suspend fun enrollDealerLink(intent: Intent)= withContext(ioDispatcher) {
        api.enrollDealerLink(intent)
    }

    suspend fun getAuthorizedThirdParties(vin: String) =withContext(ioDispatcher) {
        api.getAuthorizedThirdParties(vin)
    }

    suspend fun revokeThirdPartiesPermission(
        vin: String,
        authorizeUsersList: RevokeAuthorizationProviders
    ) = withContext(ioDispatcher) {
        api.revokeThirdPartiesPermission(vin, authorizeUsersList)
    }

    suspend fun revokeThirdPartyPermission(
        vin: String,
        exvePermissionThird: RevokeExVeThirdParty
    ) =withContext(ioDispatcher) {
        api.revokeThirdPartyPermission(vin, exvePermissionThird)
    }

    suspend fun confirmServiceSlot(
        vin: String,
        saId: String,
        body: ConfirmServiceSlotRequestDataClass
    ) = withContext(ioDispatcher){
        api.confirmServiceSlot(vin, saId, body)
    }

    fun getKiriPhevData() = accountInfoDao.getValue(DSADF.dsadg("","")).map {
        it?.let {
            gson.fromJson(it, KiriPhevDataBean::class.java).kiriData
            }
        }

    suspend fun getKiriPhevDataBean(): KiriPhevDataBean? =
        accountInfoDao.getValueSync(DSADF.dsadg("","")) ?.let {
            gson.fromJson(it, KiriPhevDataBean::class.java)
        }

    suspend fun saveKiriPhevData(message: MqttMessage) {
        val messageTimeStamp = message.getTimestamp()
        var savedKiriDataTimeStamp: Long = 0
        try {
            /* Get kiri data saved in AccountInfoDao (if it exists) */
            val kiriPhevSaved: KiriPhevDataBean? = accountInfoDao.getValueSync(DSADF.dsadg("", ""))?.let {
                gson.fromJson(it, KiriPhevDataBean::class.java)
            }
            if (kiriPhevSaved != null) {
                savedKiriDataTimeStamp = kiriPhevSaved.timestamp
            }

            if (messageTimeStamp <= savedKiriDataTimeStamp) {
                // Saved kiri data is already up to date
            } else {
                /* Get kiri data from API */
                val kiriPhevData = api.getKiriPhevData(
                    currentState.loadSeapUserId()
                )
                localDb.withTransaction {
                    kiriPhevData?.let {
                        /* Save kiri data to AccountInfoDao */
                        it.loadKiriPhevData()?.let { kiriDataBean ->
                            accountInfoDao.insertKiriPhevData(
                                kiri = gson.toJson(KiriPhevDataBean(messageTimeStamp, kiriDataBean))
                            )
                        }
                    }
                }
            }
        } catch (error: VolleyError) {
            accountInfoDao.delete(DSADF.dsadg("", ""))
        }
    }

    suspend fun getZaltaVexInfo() = withContext(ioDispatcher) {
        api.getZaltaVexInfo()
    }

    suspend fun getSubscriptions(
        vin: String,
        brand: String
    ) = executeRequest {
        api.getSubscriptions(vin, brand)
    }

    suspend fun fetchSubscriptionCatalogue(
        vin: String,
    ) = executeRequest {
        api.getSubscriptionCatalogueInfo(vin)
    }

    suspend fun deleteAccount(
        vin:String,
        deleteAccountBody: DeleteAccountBody? = null
    ) = withContext(ioDispatcher) {
        api.deleteAccount(vin,deleteAccountBody)
    }

    //from local DB

    fun getSubscriptionsInfo(vin: String): LiveData<SubscriptionsEntity?> {
        return subscriptionsDao.getByVin(vin)
    }


    suspend fun getCalendarEventsSuspend(vin: String): CalendarEventEntity? {
       return calendarEventsDao.getAllCalendarEvents(vin)
    }

    fun insertOrUpdateCalendarEvent(eventEntity: CalendarEventEntity) {
        GlobalScope.launch(ioDispatcher) {
            calendarEventsDao.insertCalendarEvent(eventEntity)
        }
    }

    fun insertOrUpdateNotificationById(data: NotificationData) {
        GlobalScope.launch (ioDispatcher) {
            vehicleInfoDao.insertNewOrUpdate2(data)
        }
    }

    suspend fun getSubscriptionsInfoSuspend(vin: String): SubscriptionsEntity? {
        return withContext(ioDispatcher) {
            subscriptionsDao.getByVinSuspend(vin)
        }
    }

    suspend fun insertOrUpdateSubscriptions(
        vin: String,
        subscriptionsInfo: SubscriptionsInfo,
        requestTimeSubs: Long,
        vinTimestampSubs: Long?,
        apiRequested: Boolean) {
        withContext(ioDispatcher) {
            subscriptionsDao.insertSubscription(
                SubscriptionsEntity(
                        vin = vin,
                        requestTimeSubs = requestTimeSubs,
                        vinTimestampSubs = vinTimestampSubs,
                        apiRequestedSubs = apiRequested,
                        subscription = subscriptionsInfo
                    )
            )
        }
    }

    suspend fun deleteSubscriptions(vin:String){
        withContext(ioDispatcher) {
            subscriptionsDao.delete(vin)
        }
    }

    suspend fun getNotificationRegistration(
        deviceId: String
    ) = withContext(ioDispatcher) {
        api.getNotificationRegistration(deviceId)
    }

    // Sends a request, then waits for the matching notification within the given timeout
    private suspend inline fun awaitNotification(
        source: String,
        vin: String,
        command: String,
        commandForLog: String? = null,
        crossinline request: (CancellableContinuation<Pair<String?, Long?>>) -> Unit,
        onError: (Throwable) -> Unit
    ): NotificationData? {
        var response: Pair<String?, Long?>? = null
        return try {
            response = suspendCancellableCoroutine { request(it) }
            val correlationId = if (!response.first.isNullOrEmpty()) {
                userSession.doneNotificationsCorrelationIds.add(response.first!!)
                response.first!!
            } else {
                AppLog.d("Notification with correlationId null: $response")
                DSADF.dsadg("", "")
            }
            // 120 seconds unless a positive value is given, which is multiplied by 60
            var timeoutSeconds = 120L
            response.second?.let { value ->
                if (value > 0) {
                    timeoutSeconds = 60 * value
                }
            }
            withTimeout(timeoutSeconds * 1000) {
                awaitNotificationData(source, vin, correlationId, command)
            }
        } catch (e: Throwable) {
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(vin, commandForLog ?: command, response?.first, e)
            onError(e)
            null
        }
    }

}
