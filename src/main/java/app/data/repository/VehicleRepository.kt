/*
 * Combines a remote vehicle service (api2) and a set of Room DAOs into one repository. Remote data
 * is fetched, written to the database, and returned either as ApiResult values or as LiveData that
 * the DAOs keep current. Small listener classes bridge Volley callbacks to coroutines by resuming
 * a CancellableContinuation with the response or with the VolleyError. MQTT messages drive
 * refreshes through a common sequence: compare the message timestamp with the stored row, mark the
 * message pending on the MQTT manager, fetch and store, then either drop it from the pending list
 * and post API_SUCCESS, or post API_FAIL. Some fetches also publish a loading, ready or error
 * status into a SubjectCache, keyed by a fixed string and the VIN, while shared state lives in the
 * session read from api2.state, the cached discovery response and the isLoaded flag.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiGetCalendarEventsRequestResponse
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions as MelleDorSuggestionsResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions as MelledorSuggestionsResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsResponse
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.servicescheduler.TokenResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.util.AppLog
import app.util2.hasText
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import androidx.lifecycle.MutableLiveData
import app.enrollment.service.EnrollmentService
import app.util2.setIfChanged
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DeleteAppointmentResponse
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.dialog.RemoteButtonView
import app.locale.AppConstants
import mqtt.message.MqttMessage
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.fillPlaceholders
import app.util2.formatDate
import app.util2.getReminderText
import app.util2.hasService
import app.util2.lookupString
import app.util2.removeAndCheckEmpty
import app.util2.showNotificationBanner
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.data.local.ZalteTor
import com.zaldetra.global.myuconnect.data.local.InApp
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.SessionTrip
import com.zaldetra.global.myuconnect.data.local.SessionTripDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.map
import androidx.room.withTransaction
import app.network.request.ChargeState
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.network.listener.ListenerApiRequest as ApiRequest
import app.util.SubjectCache
import app.util.ObjectUtils
import app.util2.addIfAbsent
import app.util2.hasServices
import app.util2.observe
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import com.zaldetra.global.myuconnect.model.melledor2.MelledorProfilesResponse
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import android.content.SharedPreferences
import androidx.lifecycle.liveData
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdated
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdatedList
import com.google.gson.reflect.TypeToken
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.RemoteStatusSource
import app.data.repository.DrmRemoteService
import app.ui.base2.HomeActivity
import app.util.PreferenceStore
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DynamicRange
import com.zaldetra.global.myuconnect.data.local.DynamicRangeDao
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DisplayMap
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Reason
import com.zaldetra.global.myuconnect.model.event.DriveAlertLoadingEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Repository for vehicle notifications, health reports, vehicle info, locations and trips.
 */
/*
 * Vehicle repository: marketplace, CPA, promo, enrollment and
 * logout-cleanup operations.
 */
// Repository for vehicle data: drive alerts, the dynamic range map, DRM settings and more.
abstract class VehicleRepository : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi, MapServiceProvider {
    // The stores and services of the repository, handed in by the subclass FcaApplication creates
    open val remoteStatusSource: RemoteStatusSource get() = this
    /**
     * The Room database the DAOs belong to. withTransaction on it groups the multi-table writes of
     * the health report, vehicle info and marketplace refreshes, so an exception part-way rolls
     * back the whole group.
     */
    abstract val database: RoomDatabase
    /**
     * Every network call, the session, the current-state LiveData and error handling go through
     * this service. The private getters further down read it again on each access instead of
     * keeping their own copy.
     */
    abstract val api2: DrmRemoteService
    abstract val notificationDao: NotificationDao
    abstract val healthReportDao: HealthReportDao
    abstract val vehicleInfoDao: VehicleInfoDao
    abstract val lastKnownLocationDao: LastKnownLocationDao
    abstract val sessionTripDao: SessionTripDao
    /**
     * Owns the pendingEvents list that the MQTT handlers add to and prune. It also receives the
     * API_SUCCESS or API_FAIL channel events they post. statusSource and mqttManager return this
     * same object.
     */
    abstract val mqttChannel: FcaMqttManager
    /**
     * The dispatcher that blocking DAO work and remote calls are moved onto, through withContext
     * or GlobalScope.launch. The shared-preference helpers use Dispatchers.IO instead.
     */
    abstract val dispatcher: CoroutineDispatcher
    /**
     * Resolves to remoteStatusSource, which is this repository itself unless a subclass overrides
     * it, so by default the repository acts as its own status source.
     */
    override val dataSource: RemoteStatusSource get() = remoteStatusSource
    // localDb
    abstract val vehicleDao: VehicleDao
    abstract val zalteTorDao: ZalteTorDao
    abstract val melleDorV2Dao: MelleDorV2Dao
    abstract val remoteStatusV2Dao: RemoteStatusV2Dao
    abstract val calendarSyncDao: CalendarSyncDao
    abstract val subscriptionsDao: SubscriptionsDao
    abstract val unitPreferencesDao: UnitPreferencesDao
    abstract val torreRelDao: TorreRelDao

    /** Completes the profile of [uuid] for the vehicle [vehicleId] (the enrollment's default request). */
    abstract suspend fun requestDefault(uuid: String, vehicleId: String): ApiResult<DefaultResponse>

    /** Stores a received notification and updates what it reports on. */
    abstract suspend fun processNotification(notification: NotificationData)
    abstract val assistDao: AssistDao
    abstract val marketplacePartnersDao: MarketplacePartnersDao
    /**
     * Only an alias of mqttChannel, so pending events changed through it are the same ones every
     * other handler sees.
     */
    protected val statusSource: FcaMqttManager get() = mqttChannel
    abstract val dynamicRangeDao: DynamicRangeDao

    /** The stored vehicle the screens show, with its details (null until one is selected). */
    abstract fun getSelectedVehicle(): MutableLiveData<VehicleDetails>
    abstract val digitalKeyDao: DigitalKeyDao
    /**
     * A second alias of mqttChannel. refreshZalteTor manages pending events through it while
     * fetchZalteTor posts channel events through mqttChannel, and both act on one manager.
     */
    protected val mqttManager: FcaMqttManager get() = mqttChannel

	
	
	/**
	 * The response half of a pair that lets a coroutine wait for a Volley request. It wraps the
	 * continuation from suspendCancellableCoroutine and resumes it with the parsed response. The
	 * listener classes down to Melledor2ErrorListener repeat this shape for other response types.
	 */
	class EnrollmentValidateResponseListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse>) : Response.Listener<EnrollmentQRCodeValidateResponse>{
		override fun onResponse(response: EnrollmentQRCodeValidateResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: EnrollmentQRCodeValidateResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<EnrollmentQRCodeValidateResponse?>).resume(response)
		}
		
	}
	/**
	 * The error half of the pair: resuming with the VolleyError makes the waiting
	 * suspendCancellableCoroutine throw it. A continuation accepts only one resume, so Volley must
	 * call just one of the two listeners per request.
	 */
	class EnrollmentValidateErrorListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse>) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	/**
	 * The same bridge for eco coaching suggestions. Its response type is the class that
	 * Melledor2ResponseListener also uses, imported here under a second alias.
	 */
	class MelleDorResponseListener(private val continuation: CancellableContinuation<MelleDorSuggestionsResponse>) : Response.Listener<MelleDorSuggestionsResponse>{
		override fun onResponse(response: MelleDorSuggestionsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: MelleDorSuggestionsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<MelleDorSuggestionsResponse?>).resume(response)
		}
		
	}
	/**
	 * Fails the suggestions wait by throwing the VolleyError into the suspended coroutine.
	 */
	class MelleDorErrorListener(private val continuation: CancellableContinuation<MelleDorSuggestionsResponse>) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Bridge that resumes a wait for the remote status model's get response.
	 */
	class RemoteStatusResponseListener(private val continuation: CancellableContinuation<RemoteStatusV2Model.Get.Response>) : Response.Listener<RemoteStatusV2Model.Get.Response>{
		override fun onResponse(response: RemoteStatusV2Model.Get.Response?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: RemoteStatusV2Model.Get.Response?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<RemoteStatusV2Model.Get.Response?>).resume(response)
		}
		
	}
	/**
	 * Unlike its siblings, this error listener also passes the error to repository.handleError
	 * after resuming. The failure therefore reaches api2's error handling as well as the waiting
	 * coroutine.
	 */
	class RemoteStatusErrorListener(private val continuation: CancellableContinuation<RemoteStatusV2Model.Get.Response>, private val repository: VehicleRepository) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
			repository.handleError(errorResponse)
		}
	}
	
	/**
	 * Bridge that resumes a wait for the legal content response.
	 */
	class LegalContentResponseListener(private val continuation: CancellableContinuation<GetLegalContentResponse>) : Response.Listener<GetLegalContentResponse>{
		override fun onResponse(response: GetLegalContentResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: GetLegalContentResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<GetLegalContentResponse?>).resume(response)
		}
	}
	/**
	 * Fails the legal content wait with the VolleyError.
	 */
	class LegalContentErrorListener(private val continuation: CancellableContinuation<GetLegalContentResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Bridge that resumes a wait for the CPA settings.
	 */
	class CpaSettingsResponseListener(private val continuation: CancellableContinuation<CpaModel.Get.CpaSettings>) : Response.Listener<CpaModel.Get.CpaSettings>{
		override fun onResponse(response: CpaModel.Get.CpaSettings?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: CpaModel.Get.CpaSettings?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<CpaModel.Get.CpaSettings?>).resume(response)
		}
	}
	/**
	 * Fails the CPA settings wait with the VolleyError.
	 */
	class CpaSettingsErrorListener(private val continuation: CancellableContinuation<CpaModel.Get.CpaSettings>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	/**
	 * Bridge that resumes a wait for a DRM settings item.
	 */
	class DrmSettingsResponseListener(private val continuation: CancellableContinuation<DrmSettingsItem>) : Response.Listener<DrmSettingsItem>{
		override fun onResponse(response: DrmSettingsItem?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: DrmSettingsItem?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<DrmSettingsItem?>).resume(response)
		}
	}
	/**
	 * Fails the DRM settings wait with the VolleyError.
	 */
	class DrmSettingsErrorListener(private val continuation: CancellableContinuation<DrmSettingsItem>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	/**
	 * Bridge that resumes a wait for the calendar events response.
	 */
	class CalendarEventsResponseListener(private val continuation: CancellableContinuation<CiGetCalendarEventsRequestResponse>) :
		Response.Listener<CiGetCalendarEventsRequestResponse> {
		override fun onResponse(response: CiGetCalendarEventsRequestResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: CiGetCalendarEventsRequestResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<CiGetCalendarEventsRequestResponse?>).resume(response)
		}
	}
	/**
	 * Fails the calendar events wait with the VolleyError.
	 */
	class CalendarEventsErrorListener(private val continuation: CancellableContinuation<CiGetCalendarEventsRequestResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Bridge that resumes a wait for the result of a trip deletion.
	 */
	class DeleteTripsResponseListener(private val continuation: CancellableContinuation<ORPV2DeleteTripsResponse>) :
		Response.Listener<ORPV2DeleteTripsResponse> {
		override fun onResponse(response: ORPV2DeleteTripsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: ORPV2DeleteTripsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<ORPV2DeleteTripsResponse?>).resume(response)
		}
	}
	/**
	 * Fails the trip deletion wait with the VolleyError.
	 */
	class DeleteTripsErrorListener(private val continuation: CancellableContinuation<ORPV2DeleteTripsResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * An untyped bridge: the continuation takes Any, so the waiting code must cast the result to
	 * the type it expects.
	 */
	class GenericResponseListener(private val continuation: CancellableContinuation<Any>) :
		Response.Listener<Any> {
		@Suppress("UNCHECKED_CAST")
		override fun onResponse(response: Any?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<Any?>).resume(response)
		}
	}
	/**
	 * Fails an untyped wait with the VolleyError.
	 */
	class GenericErrorListener(private val continuation: CancellableContinuation<Any>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Bridge that resumes a wait for a token response.
	 */
	class TokenResponseListener(private val continuation: CancellableContinuation<TokenResponse>) : Response.Listener<TokenResponse>{
		override fun onResponse(response: TokenResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: TokenResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<TokenResponse?>).resume(response)
		}
	}
	/**
	 * Fails the token wait with the VolleyError.
	 */
	class TokenErrorListener(private val continuation: CancellableContinuation<TokenResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Bridge that resumes a wait for a DefaultResponse, such as the one behind requestDefault.
	 */
	class DefaultResponseListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.Listener<DefaultResponse>{
		override fun onResponse(response: DefaultResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: DefaultResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<DefaultResponse?>).resume(response)
		}
	}
    /**
     * Fails the DefaultResponse wait with the VolleyError.
     */
    class DefaultErrorListener(private val continuation: CancellableContinuation<DefaultResponse>):
        Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }


	/**
	 * Second bridge for the eco coaching suggestions type.
	 */
	class Melledor2ResponseListener(private val continuation: CancellableContinuation<MelledorSuggestionsResponse>) :
		Response.Listener<MelledorSuggestionsResponse> {
		override fun onResponse(response: MelledorSuggestionsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: MelledorSuggestionsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<MelledorSuggestionsResponse?>).resume(response)
		}
	}
	/**
	 * Fails the second suggestions wait with the VolleyError.
	 */
	class Melledor2ErrorListener(private val continuation: CancellableContinuation<MelledorSuggestionsResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	

    // Pushes the unit preferences as JSON to the paired wearable under "/<vin>/units/".
    private fun sendUnitPreferencesToWear(resource: Resource<UnitPreferences>) {
        // The whole send sits in a try block. An exception from the Wearable client or from Gson
        // is logged through AppLog and never reaches the caller.
        try {
            // Sends only when the selected vehicle has a VIN. The data path is built from that
            // VIN, so VIN "V1" gives "/V1/units/" and each vehicle's preferences live under their
            // own path.
            if (getCurrentState().vehicle.vin.hasText()) {
                val request = PutDataRequest.create("/" + getCurrentState().vehicle.vin + "/units/")
                // Gson turns a UnitPreference built from the resource's key, values and default
                // into JSON. When resource.data is null, all three fields are null and the item is
                // still sent.
                val json = Gson().toJson(
                    UnitPreference(
                        resource.data?.key,
                        resource.data?.values,
                        resource.data?.default
                    )
                )
                // The data layer carries bytes, so the JSON is encoded as UTF-8 before it is set
                // on the request.
                val bytes = json.toByteArray(Charsets.UTF_8)
                request.setData(bytes)
                // Marks the item urgent, so the data layer syncs it right away instead of batching
                // it.
                request.setUrgent()
                // putDataItem runs asynchronously and only its success is observed, which just
                // logs the item's URI. A failed send produces no log entry here.
                Wearable.getDataClient(FcaApplication.context).putDataItem(request)
                    .addOnSuccessListener { dataItem -> logDataItem(dataItem) }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    /**
     * Passes the response on unchanged, null included, through Result.success. This is the same as
     * calling resume.
     */
    private class PlainSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the waiting coroutine with the VolleyError wrapped in Result.failure.
     */
    private class PlainErrorListener(private val continuation: CancellableContinuation<Any?>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * The response parameter is declared non-null, so Kotlin checks the value Volley passes on
     * entry. A null would throw there, before the continuation is resumed.
     */
    private class DefaultSuccessListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.Listener<DefaultResponse> {
        override fun onResponse(response: DefaultResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Resumes an untyped wait with whatever Volley delivered, null included.
     */
    private class RawSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails an untyped wait with the VolleyError.
     */
    private class RawErrorListener(private val continuation: CancellableContinuation<Any?>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes an untyped wait with the response, null included.
     */
    private class GenericSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Resumes a wait for the SSO marketplace session info. The parameter is non-null, so Kotlin
     * checks it on entry.
     */
    private class SsoSessionSuccessListener(private val continuation: CancellableContinuation<MarketplaceModel.SSOMarketplaceSessionInfo>) : Response.Listener<MarketplaceModel.SSOMarketplaceSessionInfo> {
        override fun onResponse(response: MarketplaceModel.SSOMarketplaceSessionInfo) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the SSO marketplace session wait with the VolleyError.
     */
    private class SsoSessionErrorListener(private val continuation: CancellableContinuation<MarketplaceModel.SSOMarketplaceSessionInfo>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes a wait for the service scheduler's vehicle response.
     */
    private class OssVehicleSuccessListener(private val continuation: CancellableContinuation<OssVehicleResponse>) : Response.Listener<OssVehicleResponse> {
        override fun onResponse(response: OssVehicleResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the service scheduler vehicle wait with the VolleyError.
     */
    private class OssVehicleErrorListener(private val continuation: CancellableContinuation<OssVehicleResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes a wait for the dealer department response.
     */
    private class DealerDepartmentSuccessListener(private val continuation: CancellableContinuation<DealerDepartmentResponse>) : Response.Listener<DealerDepartmentResponse> {
        override fun onResponse(response: DealerDepartmentResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the dealer department wait with the VolleyError.
     */
    private class DealerDepartmentErrorListener(private val continuation: CancellableContinuation<DealerDepartmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes a wait for the response to booking or updating an appointment.
     */
    private class BookAppointmentSuccessListener(private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponse>) : Response.Listener<BookOrUpdateAppointmentResponse> {
        override fun onResponse(response: BookOrUpdateAppointmentResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the appointment booking wait with the VolleyError.
     */
    private class BookAppointmentErrorListener(private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes a wait for the TorreRel response.
     */
    private class TorreRelSuccessListener(private val continuation: CancellableContinuation<TorreRelResponse>) : Response.Listener<TorreRelResponse> {
        override fun onResponse(response: TorreRelResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the TorreRel wait with the VolleyError.
     */
    private class TorreRelErrorListener(private val continuation: CancellableContinuation<TorreRelResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Resumes a wait for the trip report response.
     */
    private class TripReportSuccessListener(private val continuation: CancellableContinuation<TripReportV2Response>) : Response.Listener<TripReportV2Response> {
        override fun onResponse(response: TripReportV2Response) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * After failing the continuation, this listener also hands the error to
     * repository.handleError, so api2 handles it too.
     */
    private class TripReportErrorListener(
        private val continuation: CancellableContinuation<TripReportV2Response>,
        private val repository: VehicleRepository
    ) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
            repository.handleError(exception)
        }
    }

    // The session, API client and status cache of the remote data source this repository calls
    private val mSession: UserSession get() = api2.session
    /**
     * The client whose fetchDiscoveryVehicles callbacks drive the discovery sync.
     */
    private val api: ServiceSchedulerApi get() = api2.api
    /**
     * The cached discovery for the signed-in user. It is written by setDiscoveryResponse,
     * storeDiscoveryVehicles and the cache branch of the sync. It is read by
     * publishDiscoveryState, which does nothing while it is null.
     */
    private var discoveryVehiclesResponse: DiscoveryVehiclesResponse? = null

    /** The discovery last loaded (the vehicles of the user), which VehicleSyncCoroutine stores. */
    fun getDiscoveryResponse(): DiscoveryVehiclesResponse? = discoveryVehiclesResponse

    /**
     * Replaces the cached discovery without storing anything or touching isLoaded.
     */
    fun setDiscoveryResponse(response: DiscoveryVehiclesResponse?) {
        discoveryVehiclesResponse = response
    }
    /**
     * Becomes true once discovery data is in place, whether from the server or from the cache.
     * Nothing in this class sets it back to false.
     */
    private var isLoaded = false

    /**
     * Reads api2.state with !!, so it throws until a session has been posted there. Callers must
     * run only after the state has been filled.
     */
    open fun getCurrentState(): UserSession = api2.state.value!!

    /**
     * Open, so a subclass can answer from elsewhere. getVehicleByVin and describeVehicle go
     * through it, while updateVehicleInfo and syncMelleDor call the DAO directly.
     */
    open fun findVehicleByVin(vin: String): Vehicle? = vehicleDao.getVehicleByVinSync(vin)

    /** [findVehicleByVin] under the name the legal documents review calls it by. */
    fun getVehicleByVin(vin: String): Vehicle? = findVehicleByVin(vin)

    /**
     * Used by syncLogoutEvents to move each notification kept at logout into the database.
     */
    private fun saveNotification(notification: NotificationData) = notificationDao.insertOrUpdate(notification)

    /**
     * Stores the calendar events kept at logout for the cached vehicle; also called only from
     * syncLogoutEvents.
     */
    private fun saveCalendarEvent(event: CalendarEventEntity) = calendarSyncDao.insertOrUpdate(event)

    /**
     * The raw fetch behind fetchHealthReport. A VolleyError comes back as ApiResult.Failure
     * instead of being thrown.
     */
    private suspend fun getVehicleHealthReport(userId: String, vin: String): ApiResult<VehicleHealthReportResponse> =
        executeRequest { api2.fetchHealthReport(userId, vin) }

    /** Stores the eco coaching of [vin] that arrived, when its call succeeded. */
    internal fun saveMelleDorV2(vin: String, type: String, entity: MelleDorV2Entity?, isSuccess: Boolean) {
        // Launched fire-and-forget on the dispatcher, so the callback that calls it returns at
        // once. A failed call or a null entity writes nothing, and the stored coaching stays as it
        // was.
        if (isSuccess && entity != null) GlobalScope.launch(dispatcher) { melleDorV2Dao.save(entity) }
    }

    /** Loads the eco coaching of [vin] from the server and stores it; a failed call keeps the stored one. */
    suspend fun syncMelleDorV2(userId: String, vin: String, type: String, groupId: Int) {
        // The save runs only when the fetch returns. A VolleyError is passed to handleError and
        // not rethrown, so a coroutine launching this sees no exception from it; other exception
        // types still propagate.
        try {
            melleDorV2Dao.save(api2.fetchMelleDorV2(userId, vin, type, groupId, null))
        } catch (e: VolleyError) {
            handleError(e)
        }
    }

    /**
     * The same LiveData that getCurrentState reads, so observers of it see each new session value
     * posted by api2.
     */
    open fun observeCurrentVehicle(): MutableLiveData<UserSession> = api2.state

    /** The signed-in session, as the location refresh reads the user from it. */
    val accountStore: UserSession
        get() = getCurrentState()

    /**
     * Loads the last known location of [vin] for the user [userId] from the server and stores it; [force] is the
     * caller's word that the stored one is out of date (the refresh always asks the server).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refreshVehicleState(userId: String, vin: String?, force: Boolean) {
        // A null or empty VIN ends the call quietly, with nothing fetched or stored.
        if (vin.isNullOrEmpty()) return
        try {
            // Pairs the VIN with the server's location response into the stored row. The fetch
            // runs on the caller's context, and only the write moves to the dispatcher.
            val location = LastKnownLocation(vin, api2.fetchLastLocation(userId, vin))
            withContext(dispatcher) { lastKnownLocationDao.insertOrUpdate(location) }
        } catch (e: VolleyError) {
            // The error is handled by api2 and swallowed, which lets refreshRemoteData go on to
            // the status fetch.
            handleError(e)
        }
    }

    /** The signed-in session, as the range update reads the account from it. */
    val userSession: UserSession
        get() = getCurrentState()

    /**
     * Loads the remote state of the vehicle [vin] just selected for [userId]: its last known location and, unless it is a
     * head-unit (PIMS) vehicle, whose status comes from the car itself, its status; [force] is the caller's word that the
     * stored data is out of date.
     */
    suspend fun refreshRemoteData(userId: String?, vin: String?, force: Boolean, isPimsVehicle: Boolean) {
        // Both ids are required; if either is null or empty, nothing is loaded.
        if (userId.isNullOrEmpty() || vin.isNullOrEmpty()) return
        // Location first, then status. Because refreshVehicleState swallows VolleyError, a failed
        // location fetch does not stop the status fetch. The status result is dropped here and
        // reaches callers only through the database and the status cache.
        refreshVehicleState(userId, vin, force)
        if (!isPimsVehicle) updateVehicleInfo(userId, vin)
    }

    /** Loads the stored status of the selected vehicle again for the user [login] (the signed-in user when null). */
    suspend fun updateVehicleInfo(login: String?): ApiResult<VehicleInfoResponse>? {
        // Works on the session's selected vehicle. A blank VIN returns null, which callers must
        // tell apart from ApiResult.Failure. A null login falls back to the session's own user id,
        // so with session user "u1" the fetch is made for "u1".
        val vin = getCurrentState().vehicle.vin
        if (vin.isBlank()) return null
        return updateVehicleInfo(login ?: getCurrentState().loadSeapUserId(), vin)
    }

    fun getRemoteApi(): DrmRemoteService = api2

    /** The remote service, under the property name the repository's helpers read it by. */
    @get:JvmName("remoteService")
    val remoteApi: DrmRemoteService
        get() = api2

    /** The dispatcher the repository's blocking work runs on, under the name its helpers use. */
    val ioDispatcher: CoroutineDispatcher
        get() = dispatcher

    /**
     * Every status publish below calls this again rather than keeping a reference. Overriding it
     * therefore redirects every loading, ready and error status.
     */
    open fun createHolder(): SubjectCache<ChargeState.ServiceStatusType> = SubjectCache.obtain()

    /**
     * Forwards to api2, where VolleyErrors from the listeners and from the sync methods end up.
     */
    internal fun handleError(error: VolleyError) = api2.handleError(error)

    /** Runs a remote call, turning its VolleyError into a [ApiResult.Failure]. */
    open suspend fun <T> executeRequest(block: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(block())
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }

    companion object {

        /**
         * Called only from the wearable put's success listener. It logs the URI of each stored
         * item with a "WEAR: " prefix.
         */
        @JvmStatic
        private fun logDataItem(dataItem: DataItem) {
            AppLog.appendLog("WEAR: " + dataItem.uri)
        }
    }









    /**
     * Resumes a wait for the service history with the parsed response.
     */
    class ServiceHistoryListener<T>(private val continuation: CancellableContinuation<GetServiceHistoryResponse>) : Response.Listener<GetServiceHistoryResponse> {
        override fun onResponse(response: GetServiceHistoryResponse) {
            deliver(response)
        }

        fun deliver(response: GetServiceHistoryResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the service history wait with the VolleyError.
     */
    class ServiceHistoryErrorListener(private val continuation: CancellableContinuation<GetServiceHistoryResponse>): Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }





    /**
     * Resumes a wait for a service response.
     */
    class ServiceResponseListener<T>(private val continuation: CancellableContinuation<ServiceResponse>) : Response.Listener<ServiceResponse>{
        override fun onResponse(response: ServiceResponse) {
            deliver(response)
        }

        fun deliver(response: ServiceResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }



    /**
     * Resumes a wait for the trip report summary.
     */
    class TripReportListener<T> (private val continuation: CancellableContinuation<TripReportSummaryResponse>): Response.Listener<TripReportSummaryResponse>{
        override fun onResponse(response: TripReportSummaryResponse) {
            deliver(response)
        }

        fun deliver(response: TripReportSummaryResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Resumes a wait for the available time segments.
     */
    class TimeSegmentsListener<T> (private val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.Listener<TimeSegmentsResponse> {
        override fun onResponse(response: TimeSegmentsResponse) {
            deliver(response)
        }

        fun deliver(response: TimeSegmentsResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    /**
     * Fails the time segments wait with the VolleyError.
     */
    class TimeSegmentsErrorListener(private val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }




    /**
     * Resumes a wait for the result of an appointment deletion.
     */
    class DeleteAppointmentListener<T> (private val continuation: CancellableContinuation<DeleteAppointmentResponse>) : Response.Listener<DeleteAppointmentResponse> {
        override fun onResponse(response: DeleteAppointmentResponse) {
            deliver(response)
        }

        fun deliver(response: DeleteAppointmentResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    /**
     * Fails the appointment deletion wait with the VolleyError.
     */
    class DeleteAppointmentErrorListener(private val continuation: CancellableContinuation<DeleteAppointmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }






    /**
     * Resumes a wait for the voice PIN update result.
     */
    class UpdateVoicePinListener<T> (private val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.Listener<UpdateVoicePinResponse> {
        override fun onResponse(response: UpdateVoicePinResponse) {
            deliver(response)
        }

        fun deliver(response: UpdateVoicePinResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    /**
     * Fails the voice PIN update wait with the VolleyError.
     */
    class UpdateVoicePinErrorListener(private val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }

    /**
     * Resumes a wait for a general message response.
     */
    class GeneralMessageListener<T>(private val continuation: CancellableContinuation<GeneralMessageResponse>): Response.Listener<GeneralMessageResponse>{
        override fun onResponse(response: GeneralMessageResponse) {
            deliver(response)
        }

        fun deliver(response: GeneralMessageResponse){
            continuation.resumeWith(Result.success(response))
        }
    }

    /**
     * Fails the general message wait with the VolleyError.
     */
    class GeneralMessageErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>): Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }


    /** Stores the loaded discovery and its vehicles, then posts that the vehicles are there. */
    private fun publishDiscoveryState(
        liveData: MutableLiveData<Resource<Boolean>>,
        discoveryDao: DiscoveryVehiclesDao?,
        vehicleDao: VehicleDao?,
        repository: VehicleRepository2
    ) {
        // Works from the cached discovery, not from its arguments. With no cached response, or one
        // without a user id, nothing is stored or posted.
        val response = discoveryVehiclesResponse ?: return
        val userId = response.userId ?: return
        // The writes run in a fire-and-forget coroutine on the dispatcher, so the caller returns
        // before they finish.
        GlobalScope.launch(dispatcher) {
            // Stores one discovery row per user with the version and both legal document lists.
            // The cache branch of the sync later rebuilds the response from this row.
            discoveryDao?.insert(VehicleDiscovery(userId, response.version, response.userLegalDocuments, response.userLegalDocumentsToReview))
            // Each VehicleResponse becomes a Vehicle tied to the user id, which later cache loads
            // and VIN lookups read.
            vehicleDao?.insertOrUpdate(response.vehicles.map { Vehicle(it, userId) })
            // Success is posted only after both writes, so an observer reacting to it finds the
            // vehicles in the DAO.
            liveData.setIfChanged(Resource.success(true))
        }
    }

    /** Loads the vehicles from the server and stores them; a failure is posted as an error. */
    private fun syncWithServerState(
        liveData: MutableLiveData<Resource<Boolean>>,
        discoveryDao: DiscoveryVehiclesDao?,
        vehicleDao: VehicleDao?,
        repository: VehicleRepository2,
        enrolmentService: EnrollmentService?
    ) {
        // Asynchronous: the call returns at once, and the outcome arrives later through one of two
        // callbacks. Success feeds storeDiscoveryVehicles; failure posts an error resource with
        // false data.
        api.fetchDiscoveryVehicles(mSession.loadSeapUserId(),
            { response -> storeDiscoveryVehicles(response, liveData, discoveryDao, vehicleDao, repository, enrolmentService) }) { error ->
            liveData.setIfChanged(Resource.error(DSADF.dsadg("", ""), false, DSADF.dsadg("", "")))
            // The error is passed on only when Volley supplies one.
            error?.let { handleError(it) }
        }
    }

    // Fetches the vehicles from the server when the local cache is empty, otherwise restores them from the cache.
    inner class VehicleDiscoverySyncLambda(
        private val vehicleDao: VehicleDao?,
        private val liveData: MutableLiveData<Resource<Boolean>>,
        private val discoveryDao: DiscoveryVehiclesDao?,
        private val repository: VehicleRepository2,
        private val enrolmentService: EnrollmentService?
    ) {
        /**
         * Picks between server and cache. An empty vehicle table fetches from the server.
         * Otherwise the cache is used if it belongs to the signed-in user, or it is cleared and
         * the server is asked. With a null vehicleDao the first test is skipped and the cache
         * check runs.
         */
        suspend fun sync( ) {
            if (vehicleDao != null && vehicleDao.getCount() == 0) {
                api.fetchDiscoveryVehicles(mSession.loadSeapUserId(),
                    { response ->
                        storeDiscoveryVehicles(response, liveData, discoveryDao, vehicleDao, repository, enrolmentService) }) { error ->
                    run {
                        liveData.setIfChanged(
                            Resource.error(
                                DSADF.dsadg("", ""),
                                false,
                                DSADF.dsadg("", "")
                            )
                        )
                        handleError(error!!)
                    }
                }
                // Returns while the request is still in flight. The callbacks finish the work, so
                // a caller cannot await the outcome through sync.
                return
            }

            // Both cache reads run on the caller's context.
            val vehicles = vehicleDao?.getAllVehicleDetailsSync()
            val discoveryVehicles = discoveryDao?.getVehicleDiscoverySync()
            // The cache counts only when the stored row's user matches the session's user id.
            // Stored "u1" with "u1" signed in rebuilds from the cache; stored "u1" with "u2"
            // signed in clears the vehicles and goes to the server.
            if (discoveryVehicles != null && discoveryVehicles.userId == mSession.loadSeapUserId()) {
                // The vehicle list starts empty and is filled from the stored vehicle details
                // below. A stored version of null becomes 0.
                discoveryVehiclesResponse = DiscoveryVehiclesResponse(
                    mSession.loadSeapUserId(),
                    ArrayList<VehicleResponse>(),
                    discoveryVehicles.version ?: 0,
                    discoveryVehicles.userLegalDocuments ,
                    discoveryVehicles.userLegalDocumentsToReview
                )
                if (vehicles != null) {
                    for (vehicleDetails in vehicles) {
                        // Each stored vehicle is turned back into a VehicleResponse for the cached
                        // discovery and is also registered with the enrollment service, when there
                        // is one.
                        discoveryVehiclesResponse!!.getVehicles().add(VehicleResponse(vehicleDetails))
                        enrolmentService?.addVehicle(vehicleDetails.vehicle)
                    }
                }
                // Marked loaded before the rebuilt data is written back, because
                // publishDiscoveryState runs later in its own coroutine.
                isLoaded = true
                // publishDiscoveryState writes the rebuilt discovery and vehicles back to the DAOs
                // and then posts success; it launches its own coroutine on the dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    publishDiscoveryState(liveData, discoveryDao, vehicleDao, repository)
                }
            } else {
                // The stored vehicles are cleared before the server fetch, so none from another
                // user remain even if the fetch fails.
                vehicleDao?.clearAll()
                syncWithServerState(liveData, discoveryDao, vehicleDao, repository, enrolmentService)
            }
        }
    }







    /**
     * The success path of the server fetch. It registers each returned vehicle with the enrollment
     * service under the session's user id, caches the response, marks the data loaded, then stores
     * it and posts success.
     */
    fun storeDiscoveryVehicles(
        discoveryVehiclesResponse: DiscoveryVehiclesResponse,
        liveData: MutableLiveData<Resource<Boolean>>,
        discoveryDao: DiscoveryVehiclesDao?,
        vehicleDao: VehicleDao?,
        repository: VehicleRepository2,
        enrolmentService: EnrollmentService?
    ) {
        discoveryVehiclesResponse.getVehicles().forEach {
            enrolmentService?.addVehicle(Vehicle(it, mSession.loadSeapUserId()))
        }
        // The parameter shadows the field, hence the qualified name. The field must be set before
        // publishDiscoveryState, which reads the field and would otherwise store the previous
        // response or nothing.
        this@VehicleRepository.discoveryVehiclesResponse = discoveryVehiclesResponse
        isLoaded = true
        publishDiscoveryState(
            liveData,
            discoveryDao,
            vehicleDao,
            repository
        )
    }


    private var vehicleDetails = MutableLiveData<VehicleDetails>()

    /**
     * Maps a remote command's event name to one the selected vehicle supports. When the name is
     * one of two specific keys, and the vehicle lacks REON or REOFF but has ROPRECOND or
     * ROPRECOND_OFF, another key is returned and the switch is logged. With no selected vehicle,
     * or any other name, the input comes back unchanged.
     */
    fun resolveEventName(eventName: String?): String? {
        getSelectedVehicle().value?.let { toResolve ->
            // Fall back to the pre-conditioning event when the vehicle lacks the matching remote service
            val resolved = when {
                eventName == DSADF.dsadg("", "") && !toResolve.hasService(VehicleServiceType.REON) && toResolve.hasService(
                    VehicleServiceType.ROPRECOND
                ) -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "")
                }
                eventName == DSADF.dsadg("", "") && !toResolve.hasService(VehicleServiceType.REOFF) && toResolve.hasService(
                    VehicleServiceType.ROPRECOND_OFF
                ) -> {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "")
                }
                else -> eventName
            }
            if (resolved != null)
                return resolved
        }
        return eventName
    }

    // Updates the remote button status for a notification about an unsynced command
    protected fun updateRemoteButtonStatus(response: NotificationData?) {
        //Enable the remote buttons whose tag matches the notification's event name
        if (response?.vin != null && response.correlationId != null && response.eventName != null) {
            // Only commands the session still lists as unsynced, by correlation id, are affected.
            // The id is not removed from that list here.
            if (getCurrentState().unsyncedIds.contains(response.correlationId)) {
                // Looks up the remote buttons kept for the notification's VIN. If that VIN has no
                // entry, nothing changes.
                getCurrentState().remoteButtonMap[response.vin]?.let { iterator ->
                    iterator.forEach { model ->
                        if (model.tag == response.eventName) {
                            // Every button whose tag equals the event name is set to ENABLED;
                            // other buttons keep their status.
                            model.status = RemoteButtonView.NewRemoteButtonStatus.ENABLED
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the in-app banner configured for a notification, with its text filled in, when the
     * notification qualifies.
     */
    private fun showInAppBanner(it: NotificationData) {
        // Notification ids on the tag list never get a banner. A missing id is checked against a
        // fixed fallback key instead.
        if (!AppConstants.getTagList()
                .contains(it.notification?.data?.notificationId ?: DSADF.dsadg("", ""))
        ) {
            val vin = it.vin
            // Finds the banner by notification id: an exact key wins, otherwise the first key that
            // is a prefix of the id, in the map's iteration order. With keys "A" and "B", id
            // "A_12" has no exact match and gets banner "A". A missing id means no banner.
            val bannerNotification: InApp? = it.notification?.data?.notificationId?.let { id ->
                val notificationBanner = FcaApplication.instance.notificationBanner
                //1. Try to get the banner based on the notification id
                val ni: InApp? = notificationBanner[id]
                if (ni != null) {
                    ni
                } else {
                    //2. Otherwise take the first banner whose key is a prefix of the notification id
                    notificationBanner.filterKeys { key -> id.startsWith(key) }.values.firstOrNull()
                }
            }

            // Shown only for notifications about the selected vehicle, or for those carrying no
            // VIN at all.
            if (bannerNotification != null && (vin == (getCurrentState().vehicle.vin) || vin == null)) {
                val reminderText = it.getReminderText()
                val body = bannerNotification.body?.lookupString()
                val title = bannerNotification.title?.lookupString() ?: DSADF.dsadg("", "")
                // The unfilled title and body go to showNotificationBanner, while the text that
                // gets displayed is filled in below.
                it.showNotificationBanner(arrayOf(title, body))
                // The title is filled from the notification context only. The body is filled in
                // three passes: customContext, then context, then featureVariables.
                val bannerTitle = title.fillPlaceholders(it.notification?.context)
                var banner: String? = body?.fillPlaceholders(it.notification?.data?.customContext)
                    ?.fillPlaceholders(it.notification?.context)
                    ?.fillPlaceholders(it.notification?.featureVariables)

                // When the notification has a reminder text, it goes into its own placeholder as a
                // final pass.
                if (reminderText != null) {
                    banner = banner?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to reminderText))
                }

                // The banner is displayed from a coroutine on the main thread, whatever thread
                // this method ran on.
                GlobalScope.launch(Dispatchers.Main) {
                    FcaApplication.instance.displayBanner(bannerNotification, bannerTitle, it, banner)
                }
            }
        }
    }

    /** The year, make and model of a vehicle looked up for enrollment, as [describeVehicle] writes them. */
    fun getVehicleDescription(details: VehicleDetailsFromVinResponse?): String =
        details?.let { "${it.year} ${it.make} ${it.modelDescription}" } ?: DSADF.dsadg("", "")

    /** A vehicle looked up by its VIN but not stored yet, described as [describeVehicle] describes a stored one. */
    fun describeVehicle(details: VehicleDetailsFromVinResponse): String =
        listOfNotNull(details.year, details.make, details.modelDescription).joinToString(" ")

    /**
     * Looks the vehicle up by VIN: year 2021, make "M" and model "S" give "2021 M S". A null VIN,
     * or one with no stored vehicle, returns a fixed fallback string. Unlike the overload taking
     * VehicleDetailsFromVinResponse, a null field here is printed by the template rather than
     * skipped.
     */
    fun describeVehicle(vin: String?): String {
        return vin?.let {
            findVehicleByVin(it)?.let { "${it.year} ${it.make} ${it.modelDescription}" } ?: DSADF.dsadg("", "")
        } ?: DSADF.dsadg("", "")
    }

    /**
     * Only two notification ids get the calendar event name put into their placeholder. Other ids,
     * or a notification without an event name, keep the text as given, and a null text returns the
     * fallback string.
     */
    fun appendCalendarEventName(
        bannerText: String?,
        vehicleUpdate: NotificationData?
    ): String {
        var text = bannerText
        val notId = vehicleUpdate?.notification?.data?.notificationId
        if (notId == DSADF.dsadg("", "") || notId == DSADF.dsadg("", "")) {
            vehicleUpdate?.notification?.data?.calendarEventName?.let {
                text = text?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to it))
            }
        }
        return text ?: DSADF.dsadg("", "")
    }

    /** The banner text [bannerText] of the notification [vehicleUpdate] with its time values (arrival time, delay) filled in. */
    fun formatNotificationText(
        bannerText: String?,
        vehicleUpdate: NotificationData?
    ): String = bannerText?.let { appendTimeValues(it, vehicleUpdate) ?: it }.orEmpty()

    /**
     * Fills time values for two notification ids. For the first, etd is converted to Long,
     * formatted as a date and returned at once. For the second, delayTime converted with toInt
     * fills its placeholder. Other ids, or missing values, return info unchanged.
     */
    private fun appendTimeValues(
        info: String,
        response: NotificationData?
    ): String? {
        var text: String? = info
        val notId = response?.notification?.data?.notificationId
        if (notId == DSADF.dsadg("", "")) {
            response?.notification?.data?.etd?.let {
                return info.fillPlaceholders(mapOf(DSADF.dsadg("", "") to it.toLong().formatDate()))
            }
        } else if (notId == DSADF.dsadg("", "")) {
            response?.notification?.data?.delayTime?.let {
                text = info.fillPlaceholders(mapOf(DSADF.dsadg("", "") to it.toInt().toString()))
            }
        }
        return text
    }

    /**
     * Loads the notification for the given vehicle and id and handles a successful result
     * on the repository's dispatcher.
     */
    fun fetchAndStoreStatus(vin: String, correlationId: Long) {
        // The callback runs when the load ends. Only a SUCCESS with data is inserted, on the
        // dispatcher, after a cast to NotificationData; any other outcome is dropped with nothing
        // logged.
        api2.loadNotification(vin, correlationId) {
            if (it.status == Resource.Status.SUCCESS && it.data != null) {
                GlobalScope.launch(dispatcher) {
                    notificationDao.insert(it.data as NotificationData)
                }
            }
        }
    }

    /**
     * DAO LiveData: observers get the stored report of the VIN and each later write, with null
     * while none is stored.
     */
    fun observeHealthReport(vin: String): LiveData<VehicleHealthReport?> =
        healthReportDao.getByVin(vin)

    /**
     * A single read of the stored report at the moment of the call; getVehicleHealthReport(vin)
     * below reads the same DAO method.
     */
    fun getHealthReport(vin: String): VehicleHealthReport? =
        healthReportDao.getByVinSync(vin)

    /**
     * A suspending one-off read of the user's stored notifications, unlike the two LiveData views
     * below.
     */
    suspend fun getStoredNotifications(userId: String): List<NotificationData> =
        notificationDao.getNotificationListByUserId(userId)

    /**
     * DAO LiveData of all the user's notifications, updated as the DAO writes new ones.
     */
    fun observeNotifications(userId: String): LiveData<List<NotificationData>> =
        notificationDao.getByUserId(userId)

    /**
     * Follows only the user's last notification, as the DAO query picks it.
     */
    fun observeLastNotification(userId: String): LiveData<NotificationData?> =
        notificationDao.getLastByUserId(userId)

    // Refreshes the health report unless the stored one is at least as recent as the message
    private suspend fun handleHealthReportMessage(message: MqttMessage) {
        // Untagged messages carry no VIN and are ignored.
        val vin = message.tag ?: return
        val lastTimestamp = healthReportDao.getByVinSync(vin)?.healthReportCard?.timestamp
        // The stored report's timestamp gates the refresh: stored 1000 with message 1000 skips,
        // while message 1001 fetches. With no stored report, the fetch always runs.
        if (lastTimestamp != null && lastTimestamp >= message.timestamp) {
            return
        }
        // Needs the session state to be posted; the request is made for its loadSeapUserId.
        val userId = observeCurrentVehicle().value!!.loadSeapUserId()
        // On success the message leaves the pending list and API_SUCCESS is posted. A failure
        // posts API_FAIL and leaves the pending list as it was.
        if (fetchHealthReport(userId, vin) is ApiResult.Success) {
            mqttChannel.pendingEvents.removeAndCheckEmpty(message)
            mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
        } else {
            mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
        }
    }

    /**
     * Runs both the fetch and the store on the dispatcher. The store happens only for a Success,
     * and the result is returned either way.
     */
    suspend fun fetchHealthReport(
        userId: String,
        vin: String
    ): ApiResult<VehicleHealthReportResponse> = withContext(dispatcher) {
        getVehicleHealthReport(userId, vin).also { result ->
            if (result is ApiResult.Success) {
                // StoreVehicleHealthReportCoroutine gets the repository, VIN and response and runs
                // as the body of a Room transaction.
                database.withTransaction(StoreVehicleHealthReportCoroutine(this@VehicleRepository, vin, result.value))
            }
        }
    }

    /**
     * DAO LiveData of every stored vehicle info report.
     */
    fun observeVehicleInfoReports(): LiveData<List<VehicleInfoReport>> =
        vehicleInfoDao.getAll()

    /**
     * DAO LiveData of the reports stored for one VIN.
     */
    fun observeVehicleInfoReport(vin: String): LiveData<List<VehicleInfoReport>> =
        vehicleInfoDao.getByVin(vin)

    /**
     * A single read of the stored info report for the VIN at the moment of the call.
     */
    fun getVehicleInfoReport(vin: String): VehicleInfoReport? =
        vehicleInfoDao.getByVinSync(vin)

    /** The stored health report of [vin]. */
    fun getVehicleHealthReport(vin: String): VehicleHealthReport? = healthReportDao.getByVinSync(vin)

    /**
     * The same DAO query as observeVehicleInfoReports.
     */
    fun observeAllVehicleInfoReports(): LiveData<List<VehicleInfoReport>> = vehicleInfoDao.getAll()

    /**
     * Backs getVehicleLocation, which turns the stored latitude and longitude into a RoutingPoint.
     */
    private fun getLastKnownLocation(vin: String): LastKnownLocation? =
        lastKnownLocationDao.getByVinSync(vin)

    /** The stored last position of [vin] as a route point. */
    fun getVehicleLocation(vin: String): RoutingPoint? =
        getLastKnownLocation(vin)?.let { RoutingPoint(it.latitude, it.longitude) }

    /** The battery charge (percent) of [vin] in its stored report, 0 when none is known. */
    fun getStateOfCharge(vin: String): Int = getVehicleInfoReport(vin)?.phevInfo?.battery?.stateOfCharge ?: 0

    /**
     * DAO LiveData of the VIN's session trip, null while none is stored.
     */
    fun observeSessionTrip(
        vin: String
    ): LiveData<SessionTrip?> = sessionTripDao.getByVin(vin)


    @VisibleForTesting
    suspend fun syncVehicleInfo(mqttMessage: MqttMessage) {
        // The VIN comes from the message tag; an untagged message is ignored.
        val vin = mqttMessage.tag ?: return
        val vehicleInfo = vehicleInfoDao.getByVinSync(vin)
        val current = vehicleInfo?.vehicleInfo?.timestamp
        // Same gate as for health reports: stored 500 with message 500 skips, while message 501
        // refreshes. No stored info always refreshes.
        if (current != null && current >= mqttMessage.timestamp) {
            return
        }

        // The message is marked pending before the fetch, so a failure leaves it pending with
        // API_FAIL posted.
        mqttChannel.pendingEvents.addIfAbsent(mqttMessage)
        val value = observeCurrentVehicle().value!!
        // Goes through updateVehicleInfo, which stores the result and publishes the loading and
        // final status.
        val result = updateVehicleInfo(value.loadSeapUserId(), vin)
        if (result is ApiResult.Success) {
            mqttChannel.pendingEvents.removeAndCheckEmpty(mqttMessage)
            mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
        } else {
            mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
        }
    }
    /**
     * Fetches and stores vehicle info. It publishes Absent while loading, ClickableState after
     * storing and ErrorState on a VolleyError, and returns the outcome as an ApiResult.
     */
    suspend fun updateVehicleInfo(userId: String, vin: String): ApiResult<VehicleInfoResponse> {
        // The status key joins a fixed string with the VIN, so each vehicle has its own status
        // entry.
        val publicKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(publicKey, ChargeState.ServiceStatusType.Absent)
        return try {
            val vehicleKnowledge = vehicleDao.getVehicleByVinSync(vin)
            // The stored vehicle's CPCOOP service decides whether the server is asked for SC3
            // support. A VIN with no stored vehicle passes null to hasServices.
            val sc3SupportNeeded = hasServices(vehicleKnowledge, VehicleServiceType.CPCOOP)
            val response = api2.fetchVehicleInfo(userId, vin, sc3Support = sc3SupportNeeded)
            AppLog.appendLog("updateVehicleInfo: SC3 Support v4 needed:$sc3SupportNeeded")
            // The report, its nonce riddles and the subscriptions are written in one transaction,
            // so an exception in any step stores none of them.
            database.withTransaction {
                val vehicleInfo = response.vehicleInfo!!
                vehicleInfoDao.insert(VehicleInfoReport(vin, response))
                // Nonce riddles are saved only when the response carries them.
                vehicleInfo.riddles?.let { vehicleInfoDao.saveNonceRiddles(it) }
                // The mapper yields a pair, first the property codes and second the subscription
                // services, which become the two insert arguments.
                val subscriptionsQueries =
                    USubscriptionsMapper.toSubscriptionsQueries(vehicleInfo, vin)
                // The VIN's old subscriptions are removed before the new ones are inserted, so a
                // service the server no longer lists disappears locally.
                vehicleDao.removeSubscriptions(vin)
                subscriptionsDao.insert(propertyCodes  = subscriptionsQueries.first, subscriptionServies= subscriptionsQueries.second)
            }
            createHolder().publish(publicKey, ChargeState.ServiceStatusType.ClickableState)
            ApiResult.Success(response)
        } catch (error: VolleyError) {
            createHolder().publish(publicKey, ChargeState.ServiceStatusType.ErrorState())
            ApiResult.Failure(error)
        }
    }
    /**
     * Returns the stored eco coaching of vin and type, converted to the domain model. Each time
     * the stored value is null, a refresh runs, and the stored result later reaches this LiveData.
     * By default groupId is 0 and no forced refresh is made.
     */
    fun observeMelleDorV2(
        userId: String,
        vin: String,
        type: String,
        groupId: Int = 0,
        forceRefresh: Boolean = false
    ): LiveData<MelleDorModel.MelleDorV2?> {
        val liveData = melleDorV2Dao.getV2(vin, type)
        liveData.observe {
            val value = it
            if (value == null) {
                refreshMelleDorV2(userId, vin, type, groupId, forceRefresh)
            }
        }
        return liveData.map { entity ->
            entity?.toDomain()
        }
    }
    /**
     * Same pattern for health reports: a null stored report launches fetchHealthReport on the
     * dispatcher, and once stored, the report reaches the returned LiveData.
     */
    fun getHealthReport(userId: String, vin: String): LiveData<VehicleHealthReport?> {
        val liveData = healthReportDao.getByVin(vin)
        liveData.observe {
            val value = it
            if (value == null) {
                GlobalScope.launch(dispatcher) {
                    fetchHealthReport(userId, vin)
                }
            }
        }
        return liveData
    }
    /**
     * DAO LiveData of the stored coaching mapped to the domain model; nothing is fetched.
     */
    fun getMelleDorV2(
        vin: String,
        type: String
    ): LiveData<MelleDorModel.MelleDorV2?> {
        return melleDorV2Dao.getV2(vin,type).map { entity ->
            entity?.toDomain()
        }
    }
    /**
     * Gives the same result as the two-argument overload, since the query depends only on vin and
     * type.
     */
    fun getMelleDorV2(userId: String, vin: String,
                                  type: String):LiveData<MelleDorModel.MelleDorV2?>{
        return melleDorV2Dao.getV2(vin,type).map { entity ->
            entity?.toDomain()
        }
    }

    /**
     * Resolves to the two-argument getMelleDorV2 overload, which reads the store and fetches
     * nothing.
     */
    override fun observeMelleDor(token: String, vin: String): LiveData<MelleDorModel.MelleDorV2?> = getMelleDorV2(token, vin)

    /**
     * Resolves to the three-argument getMelleDorV2 overload, which reads the store and fetches
     * nothing.
     */
    override fun observeMelleDorForTrip(token: String, vin: String, vehicleId: String): LiveData<MelleDorModel.MelleDorV2?> =
        getMelleDorV2(token, vin, vehicleId)

    /** The stored eco coaching of [vin] in the [type] grouping, loaded again for [groupId]; only a stored one is handed on. */
    fun getMelleDorV2(userId: String, vin: String, type: String, groupId: Int): LiveData<MelleDorModel.MelleDorV2> {
        // Starts a refresh first, then returns a mediator that forwards only non-null stored
        // values. Observers never receive null and see nothing until coaching is stored.
        refreshMelleDorV2(userId, vin, type, groupId)
        return MediatorLiveData<MelleDorModel.MelleDorV2>().apply {
            addSource(getMelleDorV2(vin, type)) { melleDor -> melleDor?.let { value = it } }
        }
    }

    /**
     * Two paths. forceRefresh runs the suspending sync on the dispatcher, where a VolleyError goes
     * to handleError. Otherwise the callback API is used, and saveMelleDorV2 stores the data only
     * for a SUCCESS status.
     */
    fun refreshMelleDorV2(userId: String, vin: String, type: String, groupId: Int = 0, forceRefresh: Boolean = false) {
        if (forceRefresh) {
            GlobalScope.launch(dispatcher) {
                syncMelleDorV2(userId, vin, type, groupId)
            }
        } else {
            api2.fetchMelleDor(userId, vin, type, groupId) {
                val isSuccess = it.status == Resource.Status.SUCCESS
                saveMelleDorV2(vin, type, it.data as MelleDorV2Entity?, isSuccess)
            }
        }
    }
    /**
     * Runs the profiles fetch on the dispatcher and returns a VolleyError as Failure rather than
     * throwing it.
     */
    @Throws(VolleyError::class)
    suspend fun getMelleDorProfiles(
        userId: String,
        vin: String
    ): ApiResult<MelleDorProfiles> {
        return withContext(dispatcher) {
            try {
                val data = api2.fetchMelleDorProfiles(userId, vin)
                ApiResult.Success(data)
            } catch (ex: VolleyError) {
                ApiResult.Failure(ex)
            }
        }
    }


    /** The details of the eco coaching profile [profileName] of [vin] for the session's user [session]. */
    suspend fun getMelleDorProfile(
        session: String,
        vin: String,
        profileId: String,
        profileName: String
    ): ApiResult<MelledorProfilesResponse> {
        // Runs the profile detail fetch on the dispatcher and turns a VolleyError into Failure.
        return withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchMelleDorProfile(session, vin, profileId, profileName))
            } catch (ex: VolleyError) {
                ApiResult.Failure(ex)
            }
        }
    }

    /**
     * The suggestions may come back as Success carrying null. A VolleyError becomes Failure.
     */
    @Throws(VolleyError::class)
    override suspend fun getMelleDorSuggestions(dashboardToken: String, type: String): ApiResult<MelleDorModel.MelleDorSuggestions?> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchMelleDorSuggestions(dashboardToken, type))
            } catch (ex: VolleyError) {
                ApiResult.Failure(ex)
            }
        }

    /** The eco coaching of [vin] loaded from the server and stored; the stored one when the server fails. */
    private suspend fun fetchMelleDorOrDefault(userId: String, vin: String, type: String, groupId: Int, eTag: String?): MelleDorModel.MelleDorV2? =
        try {
            // Fetches and stores the server copy first. Only a VolleyError falls back to the
            // stored coaching, which is null when none exists.
            getLocalMelleDor(userId, vin, type, groupId, eTag)
        } catch (e: VolleyError) {
            melleDorV2Dao.getSyncV2(vin, type)?.toDomain()
        }

    /** The eco coaching of [vin] loaded from the server, stored before it is handed back. */
    private suspend fun getLocalMelleDor(userId: String, vin: String, type: String, groupId: Int, eTag: String?): MelleDorModel.MelleDorV2 =
        api2.fetchMelleDorV2(userId, vin, type, groupId, eTag).also { melleDorV2Dao.save(it) }.toDomain()

    /**
     * fetchMelleDorOrDefault already turns a VolleyError into the stored value. A server failure
     * therefore comes back here as Success carrying the stored coaching, or null when none is
     * stored.
     */
    suspend fun fetchMelleDorV2(userId: String, vin: String, type: String, groupId: Int = 0, eTag: String?
    ): ApiResult<MelleDorModel.MelleDorV2?> {
        return withContext(dispatcher) {
            try {
                ApiResult.Success(fetchMelleDorOrDefault(userId, vin, type, groupId, eTag))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }
    }
    /**
     * Last trip eco score for the type, which may be null, fetched on the dispatcher; a
     * VolleyError becomes Failure.
     */
    suspend fun fetchLastTripEcoScore(userId: String, vin: String, type: String?): ApiResult<LastTripEco2> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchLastTripEcoScore(userId, vin,type))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }

    /**
     * The default variant of the last trip eco score, with the same dispatcher use and error
     * handling.
     */
    suspend fun fetchLastTripEcoScoreDefault(userId: String, vin: String, type: String?): ApiResult<LastTripEco2> =
        withContext(dispatcher) {
            try {
                ApiResult.Success(api2.fetchLastTripEcoScoreDefault(userId, vin,type))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }

    /**
     * The same fetch-and-store as fetchMelleDorV2 but without the stored fallback, so a
     * VolleyError returns Failure.
     */
    suspend fun fetchMelleDorV2Remote(userId: String, vin: String, type: String, groupId: Int = 0,
                                         eTag: String?): ApiResult<MelleDorModel.MelleDorV2?> {
        return withContext(dispatcher) {
            try {
                ApiResult.Success(getLocalMelleDor(userId, vin, type, groupId, eTag))
            } catch (exception: VolleyError) {
                ApiResult.Failure(exception)
            }
        }
    }

    /** Loads the eco coaching of [vin] for [message]: [apiSuccess] from the API directly, else [updateUI] through the callback API. */
    protected abstract suspend fun syncMelleDorEntry(vin: String, message: MqttMessage, updateUI: Boolean, apiSuccess: Boolean)

    /**
     * Open, so a subclass can change how an eco coaching message is handled before the entry sync
     * runs.
     */
    open suspend fun syncMelleDor(mqttMessage: MqttMessage) {
        val vin = mqttMessage.tag ?: return
        // The stored coaching of one fixed type supplies the trip start date that gates the
        // refresh.
        val nonceRiddle = melleDorV2Dao.getSyncV2(vin,DSADF.dsadg("", ""))
        // The start date is a string, and a missing or non-numeric value counts as 0. With start
        // "1700", message 1800 syncs and message 1600 does not.
        val current = nonceRiddle?.tripSummary?.startDate?.toLongOrNull() ?: 0L
        if (current < mqttMessage.timestamp) {
            val vehicle = vehicleDao.getVehicleByVinSync(vin)
            // A VIN with no stored vehicle ends the handling here.
            vehicle?.let {
                // MELLEDOR20 sets apiSuccess, and ECOCOACHINGR1 or ECODRIVE sets updateUI, so a
                // vehicle may set both flags or neither.
                val melleDor20 = hasServices(it, VehicleServiceType.MELLEDOR20)
                syncMelleDorEntry(
                    vin,
                    mqttMessage,
                    hasServices(it, VehicleServiceType.ECOCOACHINGR1) || hasServices(it, VehicleServiceType.ECODRIVE),
                    melleDor20)
            }

        }
    }


    /**
     * The preference holds JSON whose data list has entries with a VIN. The first entry matching
     * vin is removed and the list is written back. No stored value, no data list or no match
     * leaves the preference untouched.
     */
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
                    // The reduced list, even when empty, is serialized and saved below with
                    // commit, which writes before returning.
                    topolinoUpdatedFieldsList?.data?.remove(currentVehicleData)
                    AppLog.appendLog("PIMS_LOG:  removeTopolinoUpdatedFields :Removed Updated Fields for $vin")
                    val appPreferences = preferences.edit()
                    appPreferences.putString(DSADF.dsadg("", ""), Gson().toJson(topolinoUpdatedFieldsList))
                    appPreferences.commit()
                }
            }
        } catch (e: Exception) {
            // Any failure, including malformed JSON, is logged with the VIN and swallowed.
            AppLog.appendLog("PIMS_LOG:  removeTopolinoUpdatedFields :Error removing data for $vin")
        }
    }

    suspend fun removeTopolinoUpdatedFieldsForVin(vin: String) {
        // Moves the preference reads and writes onto Dispatchers.IO, using the application's
        // preferences.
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
                // apply writes in the background. A failure is logged and not thrown.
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
        // Both keys end with the cached vehicle's VIN, so for VIN "V1" the keys are
        // "NOTIFICATION_LOGOUT_DATA_LIST" plus "V1" and "CALENDAR_LOGOUT_EVENTS_LIST" plus "V1".
        // Lists of other VINs stay.
        preferences.edit().remove("NOTIFICATION_LOGOUT_DATA_LIST" + FcaApplication.cache.vehicle.vin).apply()
        preferences.edit().remove("CALENDAR_LOGOUT_EVENTS_LIST" + FcaApplication.cache.vehicle.vin).apply()
    }

    /**
     * Clears the marketplace cache.
     */
    suspend fun clearMarketplaceCache(
        preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.application)
    ) {
        withContext(Dispatchers.IO) {
            // Removes the two saved partner timestamp keys. getMarketplacePartners calls this
            // first when forceFetch is set.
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
        // Reads the lists kept for the cached vehicle's VIN; nothing happens when no events are
        // stored.
        val events = preferences.getString(
            "CALENDAR_LOGOUT_EVENTS_LIST" +
                    FcaApplication.cache.vehicle.vin, null
        )
        if (events.hasText()) {
            val type = object: TypeToken<ArrayList<CalendarEventValueWithId>>() {}.type
            // Gson needs the TypeToken to know the element type of the generic list, so the items
            // come back as CalendarEventValueWithId.
            val eventList = Gson().fromJson(events, type) as ArrayList<CalendarEventValueWithId>

            val notificationData = preferences.getString(
                "NOTIFICATION_LOGOUT_DATA_LIST" +
                        FcaApplication.cache.vehicle.vin, null
            )
            val notificationDataList = object: TypeToken<ArrayList<NotificationData>>() {}.type
            // The notification list is parsed only once events were found.
            val notifications = Gson().fromJson(notificationData, notificationDataList) as ArrayList<NotificationData>

            // Both lists need entries: two events and no notifications store nothing. The
            // preferences are not cleared here; clearCalendarLogoutData does that.
            if (eventList.isNotEmpty() && notifications.isNotEmpty()) {
                val calendarEvent =
                    CalendarEventEntity(FcaApplication.cache.vehicle.vin, eventList)

                // The events are stored as one entity for the VIN, then each notification is saved
                // on its own.
                saveCalendarEvent(calendarEvent)

                // map serves only to call saveNotification for each entry; its result list is
                // dropped.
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
        // Hands the activity on to api2; the call runs on the dispatcher, and a VolleyError
        // becomes Failure.
        executeRequest {
            api2.fetchPartnerUrl(vin, self)
        }
    }


    /**
     * Body shop
     */
    suspend fun getLanroLor(vin: String): ApiResult<GetLanroLorResponse> =
        withContext(dispatcher) {
            // Body shop data for vin, fetched on the dispatcher through executeRequest.
            executeRequest {
                api2.getLanroLor(vin)
            }
        }

    /**
     * Marketplace Partner - offline
     */
    fun getPartnerByVin(vin: String): LiveData<MarketplacePartnersEntity?> =
        marketplacePartnersDao.getByVin(vin)

    /**
     * Marketplace Partners - Online
     */
    suspend fun getPromoPartner(vin: String, timeStamp: Long)
            : ApiResult<MarketplaceModel.PromoPartnerData?> = withContext(dispatcher) {
        // Promo partner data for vin and timeStamp. The result may be Success carrying null.
        executeRequest { api2.getPromoPartner(vin, timeStamp) }
    }

    /**
     * Credit Card Enrollment
     */
    suspend fun getCreditCardEnrollData(vin: String): ApiResult<MarketplaceModel.CreditCardEnrollData?> =
        withContext(dispatcher) {
            // Credit card enrollment data for vin; it may be Success carrying null.
            executeRequest {
                api2.getCreditCardEnrollData(vin)
            }
        }

    /**
     * Marketplace Partners - list of marketplace partners for the vin
     */
    fun getMarketplacePartners(vin: String, forceFetch: Boolean = false): LiveData<ApiResult<Array<MarketplaceModel.MarketplacePartner>>> = liveData {
        // The liveData builder starts this block when the LiveData becomes active. A forced fetch
        // removes the saved partner timestamps first.
        if (forceFetch) {
            clearMarketplaceCache()
        }
        // Emits a single result, requested with both the selected vehicle's VIN and the given vin.
        emit(executeRequest { api2.getMarketplacePartners(getCurrentState().vehicle.vin, vin) })
    }

    /**
     * Stores the marketplace partner of the message's vin when the message is
     * newer than the stored entry, and reports the result on the MQTT channel.
     */
    suspend fun syncMarketplacePartners(message: MqttMessage) {
        // Untagged messages are ignored.
        val vin = message.tag ?: return
        // A VIN with no stored partners counts as timestamp 0. Stored 2000 with message 2000
        // skips, while 2001 refreshes.
        if ((marketplacePartnersDao.getByVinSync(vin)?.timestamp ?: 0L) >= message.timestamp) return
        // Marked pending before the fetch, so a VolleyError leaves it pending and posts API_FAIL.
        mqttChannel.pendingEvents.addIfAbsent(message)
        try {
            val response = api2.getMarketplacePartners(getCurrentState().vehicle.vin, vin)
            database.withTransaction {
                // Stores the message's timestamp rather than one from the server, so the next
                // message is compared with the last one handled.
                marketplacePartnersDao.insertOrUpdate(MarketplacePartnersEntity(vin, message.timestamp, response))
            }
            // The message leaves the pending list before API_SUCCESS is posted.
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
        // The callback may arrive on any thread, hence postValue. The returned LiveData stays
        // empty until then, and each call starts a new request.
        var _liveData: MutableLiveData<Resource<MarketplaceModel.Get.ProductResponse>> = MutableLiveData()
        api2.getProductCallback(getCurrentState().vehicle.vin, vIN, productInfoId) {
            _liveData.postValue(it)
        }
        return _liveData
    }

    /**
     * Suspending variant that sends only the given VIN, run on the dispatcher with VolleyError as
     * Failure.
     */
    suspend fun fetchProduct(vin: String, productInfoId: String): ApiResult<MarketplaceModel.Get.ProductResponse> = withContext(dispatcher) {
        executeRequest {
            api2.getProductSuspend(vin, productInfoId)
        }
    }

    /**
     * SSO Marketplace session
     */
    suspend fun getSsoMarketplaceSession(vin: String, productInfoId: String): ApiResult<MarketplaceModel.SSOMarketplaceSessionInfo> = withContext(dispatcher) {
        // SSO marketplace session for vin and product, run on the dispatcher with VolleyError as
        // Failure.
        executeRequest {
            api2.getSsoMarketplaceSession(vin, productInfoId)
        }
    }

    /**
     * CPA
     */
    open suspend fun getCpaProfile(vin: String): ApiResult<CpaModel.Get.CpaProfile> = withContext(dispatcher) {
        executeRequest {
            api2.getCpaProfile(vin)
        }
    }

    /**
     * Open CPA settings read, run on the dispatcher with VolleyError as Failure.
     */
    open suspend fun getCpaSettings(vin: String): ApiResult<CpaModel.Get.CpaSettings> = withContext(dispatcher) {
        executeRequest {
            api2.getCpaSettings(vin)
        }
    }

    /**
     * A Success carries Unit, so it only signals that the post went through.
     */
    open suspend fun updateCpaSettings(vin: String, cpaSettings: CpaModel.Get.CpaSettings): ApiResult<Unit> = withContext(dispatcher) {
        executeRequest {
            api2.postCpaSettings(vin, cpaSettings)
        }
    }

    /**
     * Starts an asynchronous operation for vin and returns the server's post response.
     */
    suspend fun postAsyncOperation(vin: String): ApiResult<AsyncOperationApi.Post.Response> = withContext(dispatcher) {
        executeRequest {
            api2.postAsyncOperation(vin)
        }
    }

    /**
     * The same as postAsyncOperation, with an operation key sent along.
     */
    suspend fun postAsyncOperationWithKey(vin: String, operationKey: String): ApiResult<AsyncOperationApi.Post.Response> =
        withContext(dispatcher) {
            executeRequest {
                api2.postAsyncOperationWithKey(vin, operationKey)
            }
        }

    /**
     * Posts a QR code authentication event for vin on the dispatcher.
     */
    suspend fun authenticateQrCode(vin: String, qrCodeAuthEvent: QRCodeAuthEvent): ApiResult<CpaQrcodeAuthenticationResponse> =
        withContext(dispatcher) {
            executeRequest {
                api2.postQrCodeAuth(vin, qrCodeAuthEvent)
            }
        }

    /**
     * Unlike the calls above, this one runs on the caller's context with no dispatcher switch.
     */
    suspend fun validateEnrollmentQrCode(vin: String, enrollmentQRCode2FACode: EnrollmentQRCode2FACode): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentQRCode(vin, enrollmentQRCode2FACode)
        }

    /**
     * Alternative QR code validation endpoint, also on the caller's context.
     */
    suspend fun validateEnrollmentQrCodeAlt(vin: String, enrollmentQRCode2FACode: EnrollmentQRCode2FACode): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentQRCodeA(vin, enrollmentQRCode2FACode)
        }

    /**
     * Validates an SMS one-time code on the caller's context; a VolleyError becomes Failure.
     */
    suspend fun validateEnrollmentSmsOtp(enrollmentSMSOTPCodeOperation: EnrollmentSMSOTPCodeOperation): ApiResult<EnrollmentQRCodeValidateResponse> =
        executeRequest {
            api2.validateEnrollmentSmsOtpCode(enrollmentSMSOTPCodeOperation)
        }

    /**
     * Expand Bitly URLs into regular urls
     */
    suspend fun expandBitlyUrl(bitlyURLRequestData: BitlyURLRequestData): ApiResult<ExpandBitlyURLResponse> =
        executeRequest {
            // Asks the server to expand a shortened URL, on the caller's context.
            api2.expandBitlyUrl(bitlyURLRequestData)
        }

    /**
     * Returns the service's LiveData as is, with nothing added by the repository.
     */
    fun getPin(vin: String, pin: String, verificationToken: String): MutableLiveData<Resource<Pin>> {
        return api2.getPin(vin, pin, verificationToken);
    }


    /**
     * EventBus delivers each posted MqttMessage here on a background thread. The refresh moves
     * into a coroutine on the dispatcher, so this method returns at once.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: MqttMessage) {
        GlobalScope.launch(dispatcher) {
            refreshZalteTor(message)
        }
    }

    /**
     * Refreshes the drive alerts named by an MQTT message when the message is newer than the
     * stored alerts.
     */
    suspend fun refreshZalteTor(message: MqttMessage) {
        val vin = message.tag ?: return

        val cached = zalteTorDao.getByVinSync(vin)?.zalteTor
        val timestamp = cached?.timestamp
        // A VIN with no stored alerts counts as newer. Otherwise the message must be strictly
        // newer: stored 300 with message 300 skips, while 301 fetches.
        val isNewer = timestamp == null || timestamp < message.timestamp

        if (isNewer) {
            // Marked pending before the fetch; only a successful fetch removes it.
            mqttManager.pendingEvents.addIfAbsent(message)

            val seapUserId = getCurrentState().loadSeapUserId()
            // Loading events bracket the fetch, and the closing event is posted whether or not the
            // fetch succeeded.
            EventBus.getDefault().post(DriveAlertLoadingEvent(loading = true, isRetry = false))
            // force is true, so the stored alerts are bypassed and the server is always asked.
            if (this.fetchZalteTor(seapUserId, vin, true) is ApiResult.Success) {
                mqttManager.pendingEvents.removeAndCheckEmpty(message)
            }
            EventBus.getDefault().post(DriveAlertLoadingEvent(loading = false, isRetry = false))
        }
    }

    /**
     * The drive alerts of [vin]: the stored ones unless [force] is set or none are stored, else fetched for [ownerId]
     * and stored; the MQTT channel learns the outcome.
     */
    suspend fun fetchZalteTor(ownerId: String, vin: String, force: Boolean): ApiResult<ZalteTor> = withContext(dispatcher) {
        // Without force, stored alerts come back as Success and no channel event is posted. Only a
        // remote fetch posts API_SUCCESS or API_FAIL.
        val cached = zalteTorDao.getByVinSync(vin)?.zalteTor
        if (!force && cached != null) {
            ApiResult.Success(cached)
        } else {
            executeRequest { api2.fetchZalteTor(ownerId, vin) }.also { result ->
                if (result is ApiResult.Success) {
                    // A successful fetch replaces the stored alerts of the VIN.
                    zalteTorDao.insertOrUpdate(VehicleZalteTor(vin, result.value))
                    mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                } else {
                    mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                }
            }
        }
    }

    /**
     * DAO LiveData of the stored range of the VIN, null while none is stored.
     */
    fun observeDynamicRange(vin: String): LiveData<DynamicRange?> = dynamicRangeDao.getByVin(vin)


    /**
     * A single read of the stored range of the VIN.
     */
    suspend fun loadDynamicRange(vin: String): DynamicRange? = dynamicRangeDao.getByVinSync(vin)


    /**
     * Starts a dynamic range sync for the message's VIN on the dispatcher, passing the message
     * timestamp. All other flags keep their defaults, so the gate sees a null ignition state and
     * lets the fetch run.
     */
    fun requestZalteTor(message: MqttMessage) {
        val vin = message.tag ?: return
        GlobalScope.launch(dispatcher) {
            syncDynamicRange(
                seapUserId = getCurrentState().loadSeapUserId(),
                vin = vin,
                updatedAt = message.timestamp
            )
        }
    }


    /**
     * Syncs only when the stored range says isRemoteRequired. A missing range, or a false or null
     * flag, returns without fetching.
     */
    suspend fun refreshDynamicRangeIfNeeded(vin: String, forceFetch: Boolean = false) {
        val cached = dynamicRangeDao.getByVinSync(vin)
        if (cached?.isRemoteRequired != true) return

        val seapUserId = getCurrentState().loadSeapUserId()
        this.syncDynamicRange(
            seapUserId = seapUserId,
            vin = vin,
            forceFetch = forceFetch
        )
    }

    suspend fun syncDynamicRange(
        seapUserId: String,
        vin: String,
        forceFetch: Boolean = false,
        vehicleState: IgnitionStatus? = null,
        isRemoteStart: Boolean = false,
        isRemoteEngineStart: Boolean = false,
        isVinChange: Boolean = false,
        isMultiUser: Boolean = false,
        updatedAt: Long? = null,
        onSuccess: ((DynamicRangeResponse) -> Unit)? = null,
        onError: ((message: String?, message2: String) -> Unit)? = null
    ) {
        // Without a sync, the only write is the reset below; every other case just returns.
        if (!shouldSyncDynamicRange(
            isVinChange,
            isRemoteStart,
            isRemoteEngineStart,
            isMultiUser,
            vehicleState)
        ) {
            // A running vehicle gets a reset map instead of a remote fetch.
            if ((isRemoteStart && vehicleState == IgnitionStatus.ON) || (isRemoteEngineStart && vehicleState == IgnitionStatus.ON)) {
                val resetMap = DisplayMap(Reason.RESET, false)
                // The reset row carries a fixed timestamp and no further range data.
                val resetResponse = DynamicRangeResponse(1546300800000L, resetMap, null, null, null)
                dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, resetResponse))
            }
            return
        }

        val displayKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // Absent is published under the range key while the map is being fetched.
        createHolder().publish(displayKey, ChargeState.ServiceStatusType.Absent)


        // Suspends until the callback-based fetch reports. The callback resumes with the Resource
        // whatever its status, so errors arrive as data, not exceptions. If the coroutine is
        // cancelled first, the later resume is ignored.
        val resource = suspendCancellableCoroutine<Resource<DynamicRangeResponse>> { cont ->
            getRemoteApi().fetchDynamicRangeMap(
                seapUserId = seapUserId,
                vin = vin,
                forceFetch = forceFetch,
                callback = object : NetworkCallback<DynamicRangeResponse> {
                    override fun call(resource: Resource<DynamicRangeResponse>) {
                        cont.resume(resource)
                    }
                }
            )
        }
        val data = resource.data

        // A non-SUCCESS status, or a success without data, stores a NOT_FOUND map, publishes
        // ErrorState and calls onError with the detail and the message (empty when null).
        if (resource.status != Resource.Status.SUCCESS || data == null) {
            val errorMap = DisplayMap(Reason.NOT_FOUND, false)
            val errorResponse = DynamicRangeResponse(1546300800000L, errorMap, null, null, null)
            dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, errorResponse))

            createHolder().publish(displayKey, ChargeState.ServiceStatusType.ErrorState())

            onError?.invoke(resource.detail, resource.message.orEmpty())
            return
        }

        // ClickableState is published before the new range is written.
        createHolder().publish(displayKey, ChargeState.ServiceStatusType.ClickableState)

        // The write moves to the dispatcher, and onSuccess runs afterwards on the caller's
        // context.
        withContext(dispatcher) {
            dynamicRangeDao.insertOrUpdate(DynamicRange(vin, false, data))
        }

        onSuccess?.invoke(data)
    }

    /**
     * A vehicle message newer than the stored range of [vin] arrived: the range map is asked for again when the vehicle
     * has a powertrain it covers (electric, plug-in hybrid, hybrid or combustion) and is not running (see
     * [shouldSyncDynamicRange]); a DRM 2 vehicle is asked with force, as its map changes with each trip it reports.
     */
    suspend fun updateDynamicRange(
        accountId: String,
        vin: String,
        isDrm2: Boolean,
        ignitionStatus: IgnitionStatus?,
        isElectric: Boolean,
        isPlugInHybrid: Boolean,
        isHybrid: Boolean,
        isCombustion: Boolean,
        timestamp: Long
    ) {
        // A vehicle with none of the four powertrain flags returns without a fetch or a reset.
        if (!isElectric && !isPlugInHybrid && !isHybrid && !isCombustion) return
        // Only forceFetch, the ignition state and the timestamp are set, so the gate takes its
        // default branch. Any state but ON fetches; ON stores nothing, as no remote start flag is
        // set.
        syncDynamicRange(seapUserId = accountId, vin = vin, forceFetch = isDrm2, vehicleState = ignitionStatus, updatedAt = timestamp)
    }

    /**
     * Decides whether a range fetch may run, checked in this order. A VIN change always passes.
     * Remote start or multi-user passes only with ignition OFF or unknown, and remote engine start
     * only with OFF. Otherwise any state but ON passes, unknown included. So remote engine start
     * with a null state gives false, and no flags with a null state gives true.
     */
    fun shouldSyncDynamicRange(
        isVinChange: Boolean,
        isRemoteStart: Boolean,
        isRemoteEngineStart: Boolean,
        isMultiUser: Boolean,
        vehicleState: IgnitionStatus?
    ): Boolean {

        return if (isVinChange) true
        else if (isRemoteStart || isMultiUser) {
            vehicleState == IgnitionStatus.OFF || vehicleState == null
        } else if (isRemoteEngineStart) {
            vehicleState == IgnitionStatus.OFF
        } else vehicleState !== IgnitionStatus.ON
    }

    /**
     * A VolleyError comes back as Failure, and only a failure publishes ErrorState under the DRM
     * key. A success leaves the status as it was.
     */
    @Throws(VolleyError::class)
    open suspend fun fetchDrmSettings(vin: String): ApiResult<DrmSettingsItem> {
        val result = this.executeRequest<DrmSettingsItem> {
            getRemoteApi().fetchDrmSettings(vin)
        }
        val displayKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        if (result is ApiResult.Failure) {
            createHolder().publish(displayKey, ChargeState.ServiceStatusType.ErrorState())
        }
        return result
    }

    @Throws(VolleyError::class)
    open suspend fun patchDrmSettings(
        vin: String,
        settings: DrmSettingsItem
    ): ApiResult<PatchDrmSettingsResponse> {
        // The patch result is returned with no status published, so callers handle both outcomes
        // themselves.
        return this.executeRequest<PatchDrmSettingsResponse> {
            getRemoteApi().patchDrmSettings(vin, settings)
        }
    }
}

/** The signed-in session the repository's remote service works for. */
val VehicleRepository.session: UserSession
    get() = api2.session

/** The API client of the repository's remote service, as its response listeners reach it. */
internal val VehicleRepository.api: ServiceSchedulerApi
    get() = api2.api

/** The session's queued requests, under the name the response listeners prune them by. */
val UserSession.items: MutableList<ApiRequest<*>>
    get() = callbacks

/** The brand the session is signed in for. */
fun UserSession.getBrand(): String = brandCode

/** The key of the signed-in user that the marketplace calls are made for. */
val UserSession.sessionKey: String
    get() = userId()

/** The user's vehicles the session keeps. */
val UserSession.vehicleList: List<VehicleResponse>
    get() = vehicles

/** When the stored position was taken, in the call form the location refresh reads it. */
fun LastKnownLocation.getTimeStamp(): Long = timeStamp
