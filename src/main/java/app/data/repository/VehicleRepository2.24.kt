package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.endOfDay
import app.util.startOfDay
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaEntity
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateStatusResponseData
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceRecommendedResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.zaldetra.global.myuconnect.model.voicecode.CreateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class VehicleRepository2(
    private val database: RoomDatabase,
    private val vehicleDao: VehicleDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val serviceStatusDao: ServiceStatusDao,
    private val serviceStatusEmeaDao: ServiceStatusEmeaDao,
    private val calendarSyncDao: CalendarSyncDao,
    private val dispatcher: CoroutineDispatcher
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    private var calendarEvents: MutableList<CalendarEventValueWithId?> = mutableListOf()

    // coupon
    suspend fun fetchCoupons(
        currentOrZeroVehicleVin: String,
        currentVehicleDlrCode: String,
        role: String
    ): ApiResult<List<Coupon>> {
        return try {
            withContext(dispatcher) {
                suspendCoroutine { continuation ->
                    getCoupons(
                        currentVehicleVin = currentOrZeroVehicleVin,
                        dealerId = currentVehicleDlrCode,
                        role = role
                    ) {
                        onSuccess { coupons ->
                            continuation.resume(ApiResult.Success(coupons))
                        }
                        onError {
                            continuation.resume(ApiResult.Failure(it))
                        }
                    }
                }
            }
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    // servicehistory
    @Throws(VolleyError::class)
    suspend fun getServiceHistory(currentVin: String, currentType: String): GetServiceHistoryResponse? = withContext(dispatcher) {
        suspendCoroutine { continuation ->
            getServiceHistory(
                vin = currentVin,
                type = currentType
            ) {
                onSuccess { response ->
                    continuation.resume(response)
                }
                onError { error ->
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    @Throws(VolleyError::class)
    suspend fun deleteNonFcaServiceHistory(currentVin: String,
        currentType: String,
        deleteNonFcaServiceHistoryRequest: DeleteNonFcaServiceHistoryRequest): DeleteNonFcaServiceHistoryResponse? = withContext(dispatcher) {
        suspendCoroutine { continuation ->
            deleteNonFcaServiceHistory(
                vin = currentVin,
                type =currentType,
                deleteNonFcaServiceHistoryRequest = deleteNonFcaServiceHistoryRequest
            ) {
                onSuccess { response ->
                    continuation.resume(response)
                }
                onError { error ->
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    @Throws(VolleyError::class)
    suspend fun putNonFcaServiceHistory(currentVin: String,
        currentType: String,
        putNonFcaServiceHistoryRequest: PutNonFcaServiceHistoryRequest): PutNonFcaServiceHistoryResponse? = withContext(dispatcher) {
        suspendCoroutine { continuation ->
            putNonFcaServiceHistory(
                vin = currentVin,
                type =currentType,
                putNonFcaServiceHistoryRequest = putNonFcaServiceHistoryRequest,

            ) {
                onSuccess { response ->
                    continuation.resume(response)
                }
                onError { error ->
                    continuation.resumeWithException(error)
                }
            }
        }
    }


    @Throws(VolleyError::class)
    suspend fun getMaintenanceRecommended(currentVin: String,
        brandCode: String,
        seriesCode: String,
        models: String,
        options: String): MaintenanceRecommendedResponse? = withContext(dispatcher) {
        suspendCoroutine { continuation ->
            maintenanceRecommended(
                vin = currentVin,
                brandCode = brandCode,
                seriesCode =seriesCode,
                models = models,
                options = options
            ) {
                onSuccess { response ->
                    continuation.resume(response)
                }
                onError { error ->
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    suspend fun postCalendarSyncOptIn(vin: String, guid:String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarSyncOptIn(vin, guid = guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun postCalendarSyncOptOut(vin: String, guid:String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarSyncOptOut(vin, guid = guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun getEligibleVehicles(brandCode: String): ApiResult<EligibleVehicleList>? = withContext(dispatcher) {
        suspendCoroutine { continuation ->
            getEligibleVehicles(brandCode) {
                onSuccess { vehicleList ->
                    continuation.resume(ApiResult.Success(vehicleList))
                }
                onError { error ->
                    continuation.resume(ApiResult.Failure(error))
                }
            }
        }
    }

    suspend fun getCalendarAssociateStatus(vin: String): ApiResult<CiAssociateStatusResponseData> = executeRequest {
        suspendCoroutine { continuation ->
            getCalendarAssociateStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun postCalendarAssociation(vin: String, guid: String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarAssociation(vin, guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun deleteCalendarAssociation(vin: String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            deleteCalendarAssociation(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }


    suspend fun getCalendarNotifyStatus(vin: String): ApiResult<CiNotifyStatusResponse> = executeRequest {
        suspendCoroutine { continuation ->
            getCalendarNotifyStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun setCalendarNotifyState(vin: String, calendarNotifyState: CalendarNotifyState): ApiResult<GeneralMessageResponse> =
        executeRequest {
            suspendCoroutine { continuation ->
                notifyCalendarState(vin, calendarNotifyState) {
                    onSuccess { continuation.resume(it) }
                    onError { continuation.resumeWithException(it) }
                }
            }
        }

    /**
     * Loads the calendar events of the current day, from its start to its end.
     */
    suspend fun refreshCalendarEvents(vin: String): ApiResult<List<CalendarEventValueWithId>>? {
        val calendar = Calendar.getInstance()
        calendar.startOfDay()
        val startCalendarTimeSec = (calendar.timeInMillis/1000).toInt()
        calendar.endOfDay()
        val endCalendarTimeSec = (calendar.timeInMillis/1000).toInt()

        return withContext(dispatcher) {
            suspendCoroutine { continuation ->
                getCalendarEvents(vin, startCalendarTimeSec, endCalendarTimeSec) {

                    onSuccess { events ->
                        continuation.resume(ApiResult.Success(events))
                    }

                    onError { error ->
                        continuation.resume(ApiResult.Failure(error))
                    }
                }
            }
        }
    }

    /**
     * Merge updated list of events with the stored one and keep the changed events in calendarEvents.
     * An event is taken if lastModified is existing and its new startTimestamp is
     * older than the stored one.
     *
     * @param list online updated list of events
     */
    private suspend fun mergeCalendarEvents(list: List<CalendarEventValueWithId>, localTime: Int) {
        val calendarEventEntity = calendarSyncDao.getAllCalendarEvents(user = currentState.loadSeapUserId())

        filterUpcomingEvents(calendarEventEntity?.eventsList, localTime)?.let { oldItems ->
            var idx: Int
            list.forEach { newItem ->
                newItem.event.lastModified?.let { filteredLastModified ->
                    newItem.event.calendarEventValue?.startTimestamp?.let { filteredStartTimestamp ->
                        // select only items that are found by ID in the stored list, have timestamps,
                        // a different lastModified and a start later than the new one.
                        oldItems.firstOrNull {
                            it.event.lastModified != null &&
                            it.event.calendarEventValue?.startTimestamp != null &&
                            it.id == newItem.id &&
                            (it.event.lastModified ?: 0L) != filteredLastModified &&
                            (newItem.event.calendarEventValue?.startTimestamp ?: 0) <
                                    (it.event.calendarEventValue?.startTimestamp ?: 0)

                        }?.let { selectedItem ->
                            idx = calendarEvents.indexOfFirst { it?.id == selectedItem.id }

                            if (idx < 0) {
                                calendarEvents.add(selectedItem)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Retrieve an event by given entry Id if it is existing in current state of event list.
     *
     * @param id that must match an event.id field
     * @return calendar event with matched unique Id
     */
    fun findCalendarEventById(id: String) = calendarEvents.firstOrNull { it?.id == id }

    /**
     * Retrieve LiveData that may be observed and gives now up-to-date list of calendar events
     * with a guard that prevents providing events that have been passed.
     *
     * @return filtered list of calendar events
     */
    fun getCalendarEventsLive(): LiveData<List<CalendarEventValueWithId>?> {
        val calendar = Calendar.getInstance()
        calendar.startOfDay()
        val nowTimestamp = (calendar.timeInMillis/1000).toInt()

        return calendarSyncDao.getAllCalendarEventsSync(user = currentState.loadSeapUserId()).map { entity ->

            entity?.let {
                filterUpcomingEvents(entity.eventsList, nowTimestamp)
            }
        }
    }

    /**
     * Filter old list of events in order to exclude the ones with their endTimestamp value
     * ended or without timestamps, and sort the rest.
     *
     * @param calendarEvents the list of old events
     * @param localTs now (today) timestamp
     * @return matching the range of input parameter ones.
     */
    fun filterUpcomingEvents(calendarEvents: List<CalendarEventValueWithId>?, localTs: Int): List<CalendarEventValueWithId>? {
        return calendarEvents?.filter { event ->
            event.event.calendarEventValue?.endTimestamp != null &&
            event.event.calendarEventValue?.startTimestamp != null &&
            localTs <= event.event.calendarEventValue?.endTimestamp ?: 0
        }?.sortedWith(CalendarEventComparator())
    }


    // voice code
    suspend fun getVoiceCodeStatus(vin: String): ApiResult<VoiceCodeStatusResponse> = executeRequest {
        suspendCoroutine { continuation ->
            getVoiceCodeStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun setVoiceCodeEnabled(vin: String, enable: Boolean): ApiResult<UpdateVoicePinResponse> = executeRequest {
        suspendCoroutine { continuation ->
            updateVoicePinState(vin, UpdateVoicePinRequest(enabled = enable)) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun requestOtp(vin: String, otpRequest: Otp): ApiResult<Otp> = executeRequest {
        suspendCoroutine { continuation ->
            requestOtp(vin, otpRequest) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    suspend fun validateOtp(vin: String, otpValidate: OtpValidate): ApiResult<OtpToken> = executeRequest {
        suspendCoroutine { continuation ->
            verifyOtp(vin, otpValidate) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Runs the call on the dispatcher and turns a VolleyError into a failure result.
    private suspend fun <T> executeRequest(call: suspend () -> T): ApiResult<T> = withContext(dispatcher) {
        try {
            ApiResult.Success(call())
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    // region voiceCode Management

    suspend fun createVoicePin(vin: String,
        token: String,
        request: CreateVoicePinRequest): ApiResult<Any> =
        withContext(dispatcher) {
            suspendCoroutine { continuation ->
                createVoicePin(
                    vin = vin,
                    authToken = token,
                    voicePinRequest = request
                ) {
                    onSuccess {
                        continuation.resume(ApiResult.Success(VoiceCodeStatusResponse(state = "SUCCESS",authorized = true,notificationStatus = "OFF")))
                    }
                    onError {
                        continuation.resume(ApiResult.Failure(it))
                    }
                }
            }
        }

    suspend fun updateVoicePin(vin: String,
        token: String,
        request: UpdateVoicePinRequest): ApiResult<Any> =
        withContext(dispatcher) {
            suspendCoroutine { continuation ->
                updateVoicePin(
                    vin = vin,
                    authToken = token,
                    voicePinRequest = request
                ) {
                    onSuccess {
                        continuation.resume(ApiResult.Success(VoiceCodeStatusResponse(state = "SUCCESS",authorized = true,notificationStatus = "OFF")))
                    }
                    onError {
                        continuation.resume(ApiResult.Failure(it))
                    }
                }
            }
        }

    suspend fun resetVoiceAuthorization(
        vin: String,
        token: String,
        voiceCodeID: String,
        request: ResetVoiceAuthorization,
        pin: String
    ): ApiResult<UpdateVoicePinResponse> = executeRequest {
        suspendCoroutine { continuation ->
            resetVoiceAuthorization(vin, token, voiceCodeID, request, pin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }
    // endregion

    fun getServiceStatusByVin(vin: String): LiveData<GetVehicleDetailsResponse?>?{
        return serviceStatusDao.getByVin(vin).map { entity ->
            entity?.vehicleDetails
        }
    }

    suspend fun getServiceStatusByVinSync(vin: String): ServiceStatusEntity?{
        return serviceStatusDao.getByVinSync(vin)
    }

    fun getServiceStatusEmeaByVin(vin: String): LiveData<ServiceStatusEmeaDetails?>? {
        return serviceStatusEmeaDao.getByVin(vin).map { entity -> entity?.vehicleDetails }
    }

    suspend fun getServiceStatusEmeaByVinSync(vin: String): ServiceStatusEmeaEntity?{
        return serviceStatusEmeaDao.getByVinSync(vin)
    }
}
