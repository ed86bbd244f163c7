package app.data.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdated
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdatedList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xtn.seapsdk.DSADF
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.RemoteStatusSource
import app.data.repository.DrmRemoteService
import app.auth.gigya.FcaMqttManager
import mqtt.message.MqttMessage
import app.ui.base2.HomeActivity
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.PreferenceStore
import app.util2.addIfAbsent
import app.util2.hasText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/*
 * Vehicle repository: marketplace, CPA, promo, enrollment and
 * logout-cleanup operations.
 */
class VehicleRepository(
    private val dataSource: RemoteStatusSource,
    private val api2: DrmRemoteService,
    private val vehicleInfoDao: VehicleInfoDao,
    private val assistDao: AssistDao,
    private val mqttChannel: FcaMqttManager,
    private val database: RoomDatabase,
    private val dispatcher: CoroutineDispatcher,
    private val marketplacePartnersDao: MarketplacePartnersDao,
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    fun removeTopolinoUpdatedFields(vin: String, preferences: SharedPreferences) {
        try {
            val preferenceKey = DSADF.dsadg("", "");
            val topolinoUpdatedFieldsListString = preferences.getString(preferenceKey, null)
            if (topolinoUpdatedFieldsListString != null) {
                val topolinoUpdatedFieldsList = Gson().fromJson(topolinoUpdatedFieldsListString, TopolinoVehicleFieldsUpdatedList::class.java)
                val vehicleDataList = topolinoUpdatedFieldsList?.data ?: return
                var currentVehicleData: TopolinoVehicleFieldsUpdated? = null
                for (vehicleData in vehicleDataList) {
                    if (vehicleData.vin == vin) {
                        currentVehicleData = vehicleData
                        break
                    }
                }
                if (currentVehicleData != null) {
                    topolinoUpdatedFieldsList?.data?.remove(currentVehicleData)
                    AppLog.appendLog("PIMS_LOG:  removeTopolinoUpdatedFields :Removed Updated Fields for $vin")
                    val appPreferences = preferences.edit()
                    appPreferences.putString(DSADF.dsadg("", ""), Gson().toJson(topolinoUpdatedFieldsList))
                    appPreferences.commit()
                }
            }
        } catch (e: Exception) {
            AppLog.appendLog("PIMS_LOG:  removeTopolinoUpdatedFields :Error removing data for $vin")
        }
    }

    suspend fun removeTopolinoUpdatedFieldsForVin(vin: String) {
        withContext(Dispatchers.IO) {
            removeTopolinoUpdatedFields(vin, PreferenceStore.getPreferences(FcaApplication.application))
        }
    }

    /**
     * Removes Topolino updated fields data.
     */
    suspend fun clearTopolinoUpdatedFields(
        preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.application)
    ) {
        withContext(Dispatchers.IO) {
            try {
                val preferenceKey = DSADF.dsadg("", "")
                preferences.edit().remove(preferenceKey).apply()
            } catch (exc: Exception) {
                AppLog.appendLog("PIMS_LOG:  clearTopolinoUpdatedFields: Error: $exc")
            }
        }
    }

    /**
     * Removes Calendar logout data
     */
    suspend fun clearCalendarLogoutData(
        preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.application)
    ) = withContext(Dispatchers.IO) {
        preferences.edit().remove("NOTIFICATION_LOGOUT_DATA_LIST" + FcaApplication.USER_CACHE.vin).apply()
        preferences.edit().remove("CALENDAR_LOGOUT_EVENTS_LIST" + FcaApplication.USER_CACHE.vin).apply()
    }

    /**
     * Clears the marketplace cache.
     */
    suspend fun clearMarketplaceCache(
        preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.application)
    ) {
        withContext(Dispatchers.IO) {
            preferences.edit().remove(PreferenceUtil.SAVED_PARTNERS_TIMESTAMP).apply()
            preferences.edit().remove(PreferenceUtil.SAVED_PARTNERS_TS).apply()
        }
    }

    /**
     * Calendar events and notifications kept in shared preferences at logout
     * are saved to the database when both lists have entries.
     */
    fun syncLogoutEvents(
        preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.application)
    ) {
        val events = preferences.getString(
            "CALENDAR_LOGOUT_EVENTS_LIST" +
                    FcaApplication.USER_CACHE.vin, null
        )
        if (hasText(events)) {
            val type = object: TypeToken<ArrayList<String>>() {}.type
            val eventList = Gson().fromJson(events, type) as ArrayList<String>

            val notificationData = preferences.getString(
                "NOTIFICATION_LOGOUT_DATA_LIST" +
                        FcaApplication.USER_CACHE.vin, null
            )
            val notificationDataList = object: TypeToken<ArrayList<NotificationData>>() {}.type
            val notifications = Gson().fromJson(notificationData, notificationDataList) as ArrayList<NotificationData>

            if (eventList.isNotEmpty() && notifications.isNotEmpty()) {
                val calendarEvent =
                    CalendarEventEntity(FcaApplication.USER_CACHE.vin, eventList)

                saveCalendarEvent(calendarEvent)

                notifications.map {
                    saveNotification(it)
                }
            }
        }
    }
    /**
     * Partner URL Services
     */
    suspend fun fetchPartnerUrl(vin: String, self:HomeActivity ): ApiResult<String>
            = withContext(dispatcher) {
        executeRequest {
            api2.fetchPartnerUrl(vin, self)
        }
    }


    /**
     * Body shop
     */
    suspend fun getLanroLor(vin: String): ApiResult<GetLanroLorResponse> =
        withContext(dispatcher) {
            executeRequest {
                api2.getLanroLor(vin)
            }
        }

    /**
     * Marketplace Partner - offline
     */
    fun getPartnerByVin(vin: String): LiveData<MarketplacePartnersEntity> =
        marketplacePartnersDao.getByVin(vin)

    /**
     * Marketplace Partners - Online
     */
    suspend fun getPromoPartner(vin: String, timeStamp: Long)
            : ApiResult<MarketplaceModel.PromoPartnerData?> = withContext(dispatcher) {
        executeRequest { api2.getPromoPartner(vin, timeStamp) }
    }

    /**
     * Credit Card Enrollment
     */
    suspend fun getCreditCardEnrollData(vin: String): ApiResult<MarketplaceModel.CreditCardEnrollData?> =
        withContext(dispatcher) {
            executeRequest {
                api2.getCreditCardEnrollData(vin)
            }
        }

    /**
     * Marketplace Partners - list of marketplace partners for the vin
     */
    fun getMarketplacePartners(vin: String, forceFetch: Boolean = false): LiveData<ApiResult<Array<MarketplaceModel.MarketplacePartner>>> = liveData {
        if (forceFetch) {
            clearMarketplaceCache()
        }
        emit(executeRequest { api2.getMarketplacePartners(getCurrentState().vin, vin) })
    }

    /**
     * Stores the marketplace partner of the message's vin when the message is
     * newer than the stored entry, and reports the result on the MQTT channel.
     */
    suspend fun syncMarketplacePartners(message: MqttMessage) {
        val vin = message.tag ?: return
        if ((marketplacePartnersDao.getByVinSync(vin)?.timestamp ?: 0L) >= message.timestamp) return
        mqttChannel.pendingEvents.addIfAbsent(message)
        try {
            val response = api2.getMarketplacePartners(getCurrentState().vin, vin)
            database.withTransaction {
                response.first { it.vin == vin }.let { insertPartner(it) }
            }
            mqttChannel.pendingEvents.remove(message)
            mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
        } catch (e: VolleyError) {
            mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
        }
    }

    /**
     * Product - Online
     */
    fun getProduct(vIN: String, productInfoId: String): LiveData<Resource<MarketplaceModel.Get.ProductResponse>> {
        var _liveData: MutableLiveData<Resource<MarketplaceModel.Get.ProductResponse>> = MutableLiveData()
        api2.getProductCallback(getCurrentState().vin, vIN, productInfoId) {
            _liveData.postValue(it)
        }
        return _liveData
    }

    suspend fun fetchProduct(vin: String, productInfoId: String): ApiResult<MarketplaceModel.Get.ProductResponse> = withContext(dispatcher) {
        executeRequest {
            api2.getProductSuspend(vin, productInfoId)
        }
    }

    /**
     * SSO Marketplace session
     */
    suspend fun getSsoMarketplaceSession(vin: String, productInfoId: String): ApiResult<MarketplaceModel.SSOMarketplaceSessionInfo> = withContext(dispatcher) {
        executeRequest {
            api2.getSsoMarketplaceSession(vin, productInfoId)
        }
    }

    /**
     * CPA
     */
    suspend fun getCpaProfile(vin: String): ApiResult<CpaModel.Get.CpaProfile> = withContext(dispatcher) {
        executeRequest {
            api2.getCpaProfile(vin)
        }
    }

    suspend fun getCpaSettings(vin: String): ApiResult<CpaModel.Get.CpaSettings> = withContext(dispatcher) {
        executeRequest {
            api2.getCpaSettings(vin)
        }
    }

    suspend fun updateCpaSettings(vin: String, cpaSettings: CpaModel.Get.CpaSettings): ApiResult<Unit> = withContext(dispatcher) {
        executeRequest {
            api2.postCpaSettings(vin, cpaSettings)
        }
    }

    suspend fun postAsyncOperation(vin: String): ApiResult<AsyncOperationApi.Post.Response> = withContext(dispatcher) {
        executeRequest {
            api2.postAsyncOperation(vin)
        }
    }

    suspend fun postAsyncOperationWithKey(vin: String, operationKey: String): ApiResult<AsyncOperationApi.Post.Response> =
        withContext(dispatcher) {
            executeRequest {
                api2.postAsyncOperationWithKey(vin, operationKey)
            }
        }

    suspend fun authenticateQrCode(vin: String, qrCodeAuthEvent: QRCodeAuthEvent): ApiResult<CpaQrcodeAuthenticationResponse> =
        withContext(dispatcher) {
            executeRequest {
                api2.postQrCodeAuth(vin, qrCodeAuthEvent)
            }
        }

    suspend fun validateEnrollmentQrCode(vin: String, enrollmentQRCode2FACode: EnrollmentQRCode2FACode): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentQRCode(vin, enrollmentQRCode2FACode)
        }

    suspend fun validateEnrollmentQrCodeAlt(vin: String, enrollmentQRCode2FACode: EnrollmentQRCode2FACode): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentQRCodeA(vin, enrollmentQRCode2FACode)
        }

    suspend fun validateEnrollmentSmsOtp(enrollmentSMSOTPCodeOperation: EnrollmentSMSOTPCodeOperation): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentSmsOtpCode(enrollmentSMSOTPCodeOperation)
        }

    /**
     * Expand Bitly URLs into regular urls
     */
    suspend fun expandBitlyUrl(bitlyURLRequestData: BitlyURLRequestData): ApiResult<ExpandBitlyURLResponse> =
        executeRequest {
            dataSource.expandBitLyUrl(bitlyURLRequestData)
        }

    fun getPin(vin: String, pin: String, verificationToken: String): MutableLiveData<Resource<Pin>> {
        return api2.getPin(vin, pin, verificationToken);
    }
}
