package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import app.network.request2.VehicleDestinationRequest
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.google.maps.model.LatLng
import com.android.volley.Response
import com.android.volley.VolleyError
import app.ui.base2.HomeActivity
import com.zaldetra.global.myuconnect.data.local.ZalteTor
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetBestTripV2Response
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.GetTripsV2 as GetTripsV2Response
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.routing.RoutingRequest
import com.google.gson.Gson
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import app.network.request2.ChargeStationLocatorRequest
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportSummarySettingsResponse
import app.network.request3.ZalteTorRequest
import app.network.listener.ListenerApiRequest as ApiRequest
import androidx.lifecycle.MutableLiveData
import app.auth.gigya.FcaMqttManager
import app.endpoint.registry.BaseApiRequest
import android.content.Intent
import app.network.request.MetadataRequest
import app.util.parseDealerLink
import com.zaldetra.global.myuconnect.model.NotificationRegistration
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateStatusResponseData
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.model.accountdelete.DeleteAccountBody
import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData
import com.zaldetra.global.myuconnect.model.enrollment.CreditCardEnrollOtpRequest
import com.zaldetra.global.myuconnect.model.enrollment.EmailVerificationCode
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.enrollment.ExpandBitlyURLResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationProviders
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeExVeThirdParty
import com.zaldetra.global.myuconnect.model.subscriptions.GetSubscriptionsResponse
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.network.request.PhevPreferenceRequest
import app.network.request2.AsyncOperationPostRequest
import app.network.request2.ScheduleV1PostRequest
import app.network.request2.ScheduleV2PostRequest
import app.network.request2.ScheduleV3PostRequest
import com.zaldetra.global.myuconnect.model.CNowRequest
import com.zaldetra.global.myuconnect.model.ScheduleV1Model
import com.zaldetra.global.myuconnect.model.ScheduleV2Model
import com.zaldetra.global.myuconnect.model.ScheduleV3Model
import com.zaldetra.global.myuconnect.model.schedule.PHEVPutPreferenceModel
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import app.util.AppLog
import com.android.volley.Request
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale
import app.network.request2.RecallDismissalResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentResponse
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.MetadataResponse
import com.zaldetra.global.myuconnect.model.NotificationResponse
import com.zaldetra.global.myuconnect.model.melledor2.EcoSuggestionsResponse
import com.zaldetra.global.myuconnect.model.melledor2.GetBestOrLastTripV2Request
import com.zaldetra.global.myuconnect.model.melledor2.GetBestTripV2ResponseBody
import com.zaldetra.global.myuconnect.model.melledor2.GetTripsV2Response as EcoTripsV2Response
import com.zaldetra.global.myuconnect.model.OTAHistoryAPIRequestData
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.PutPin
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.RemoteOperationStatusResponse
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyDeviceRegistration
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.model.UpdatePreferenceResponse
import com.zaldetra.global.myuconnect.model.UserInfoModel
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.VehiclesNicknameResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCode2FACode
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevData
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import com.zaldetra.global.myuconnect.model.melledor2.MelledorProfilesResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions as MelledorSuggestionsResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody
import com.zaldetra.global.myuconnect.model.roc2.RemoteCustomConfigurationsResponse
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.rtn.VehicleRemoveRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceRecommendedResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewResponse
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.zaldetra.global.myuconnect.model.telvibex.OMManualResponse
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2SettingsResponse
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripsListResponse
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.network.request3.VehicleHealthReportRequest
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideoResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTripResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TokenResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DeleteAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetServiceAppointmentHistoryEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoCoverages
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.SearchVin
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoManualResponse
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.model.StolenVehicleResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData
import kotlin.jvm.internal.Ref
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException

/**
 * The app's remote data source: sends the backend calls through the Volley queue of [api] (the app's API
 * client) to the endpoints of [MyUrlFactory], for the signed-in [session]. Made once by FcaApplication
 * ([create]) and handed to VehicleRepository2. It is the app's digital-key and trip report API
 * ([DigitalKeyTripReportApi]); the data kept on the device ([BluetoothPairingSource]) it hands on to the
 * repository built over it.
 */
private const val GET = Request.Method.GET
/**
 * Aliases of Volley's Request.Method codes, so each call below reads as verb, URL template and
 * answer type; PATCH has no alias and patchDrmSettings names it in full.
 */
private const val POST = Request.Method.POST
private const val PUT = Request.Method.PUT
private const val DELETE = Request.Method.DELETE

/** The HTTP status of a failed call: the requests' error parsing keeps it in the ApiException that the error wraps. */
val VolleyError.httpStatus: Int? get() = (cause as? ApiException)?.errorCode

/**
 * api carries every request; session supplies the signed-in user id (loadSeapUserId), the selected
 * vehicle and the vehicle list, the language code and the expiry flag that handleError sets.
 * Building an instance registers a VehiclesPublisher with api, as a side effect of construction.
 */
class DrmRemoteService(
    val api: ServiceSchedulerApi,
    val session: UserSession,
    val mqttManager: FcaMqttManager,
    val toggles: Toggleable
) : BluetoothPairingSource, DigitalKeyTripReportApi {

    /** The session the repositories read (observeCurrentVehicle / getCurrentState). */
    val state: MutableLiveData<UserSession> = MutableLiveData(session)

    /**
     * state is declared above this block on purpose: Kotlin runs property initializers and init
     * blocks in the order they appear, so the publisher receives a LiveData that already holds
     * session.
     */
    init {
        // The publisher gets the same session object that state was seeded with; registration
        // happens once per instance, before any call of this class can be queued.
        api.registerItemHandler(VehiclesPublisher(state, session))
    }

    /**
     * A getter, not a stored value, so each body is serialized with whatever Gson api holds when
     * enqueue runs.
     */
    private val gson get() = ServiceSchedulerApi.peekGson(api)

    /** The client the EV schedule and charge commands go through. */
    fun getEvService(): ServiceSchedulerApi = api

    /** The client the remote commands go through. */
    fun remoteClient(): ServiceSchedulerApi = api


    companion object {
        /**
         * create only forwards its four arguments to the constructor, so the init registration
         * runs here too.
         */
        @JvmStatic
        fun create(api: ServiceSchedulerApi, session: UserSession, mqttManager: FcaMqttManager, toggles: Toggleable): DrmRemoteService =
            DrmRemoteService(api, session, mqttManager, toggles)

        /**
         * Returns the constructor's session, the object state was seeded with; a value posted into
         * state later is not what this returns.
         */
        @JvmStatic
        fun getSession(service: DrmRemoteService): UserSession = service.session

        /** The states of a consent check box's tint list: checked first, then unchecked. */
        @JvmStatic
        fun getCheckBoxStates(): Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )

        /** The states of a consent button's tint list: enabled first, then disabled. */
        @JvmStatic
        fun getButtonStates(): Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
        )
    }

    /** Logs a failed call; an answer of 401 marks the session as expired. */
    fun handleError(error: VolleyError) {
        // httpStatus is null whenever the error's cause is not an ApiException, so such failures
        // are logged as null followed by the message, which may itself be null.
        AppLog.appendLog("DrmRemoteService error: ${error.httpStatus} ${error.message}")
        // Only an exact 401 marks expiry. Comparing an Int? with 401 is false for null, so errors
        // without a status leave the session alone, and nothing here clears the flag again.
        if (error.httpStatus == 401) session.setSessionExpired(true)
    }

    /** Fills the %s slots of an endpoint template in order. */
    fun url(template: String, vararg args: Any?): String = String.format(Locale.US, template, *args)

    /** Queues a call of [method] to [url] with [body] (as JSON, when given), parsing the answer as [type]. */
    fun <T> enqueue(method: Int, url: String, type: Class<T>, body: Any?, onSuccess: (T) -> Unit, onError: (VolleyError) -> Unit) {
        // The body is serialized once, at this point, so later changes to the body object are not
        // sent. A String body becomes a quoted JSON literal (abc is sent as "abc", quotes
        // included), and a null body keeps the request's own body.
        val json = body?.let { gson.toJson(it) }
        // The error listener runs handleError before onError, so every failure of an enqueue call
        // is logged, and a 401 marks the session expired, before the caller's handler sees it. The
        // success listener passes the parsed answer straight on.
        val request = object : BaseApiRequest<T>(method, url, type,
            Response.Listener { onSuccess(it) },
            Response.ErrorListener { handleError(it); onError(it) }) {
            // Only the body text is overridden; the method, URL, answer type and parsing stay
            // those of BaseApiRequest.
            override fun getBodyString(): String = json ?: super.getBodyString()
        }
        // enqueue returns as soon as the request is queued; the listeners run later, once the
        // queue has an answer or a failure.
        api.addToRequestQueue(request)
    }

    /** The call of [enqueue] as a suspending one: resumes with the answer or throws its VolleyError. */
    suspend fun <T> send(method: Int, url: String, type: Class<T>, body: Any? = null): T =
        suspendCancellableCoroutine { cont ->
            enqueue(method, url, type, body, { if (cont.isActive) cont.resume(it) }, { if (cont.isActive) cont.resumeWithException(it) })
        }

    /** The notifications queries (the second API version): this service. */
    val notificationApi: DrmRemoteService
        get() = this

    /**
     * Asks for the notifications of the account [segment] that [req] selects; [onFinish] gets the page or the error.
     * The query body alone selects them: [vin], [serviceType] and [fado] leave the request as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getPostV2(
        segment: String, vin: String, req: NotificationApi.Get.Request, serviceType: String,
        onFinish: (NotificationApi.Get.Response?, VolleyError?) -> Unit, fado: Boolean
    ) = enqueue(POST, url(MyUrlFactory.notificationUrl, segment), NotificationApi.Get.Response::class.java, req,
        { onFinish(it, null) }, { onFinish(null, it) })

    /** The remote operations of the vehicles (the second API version): this service. */
    fun operations(): DrmRemoteService = this

    /** Asks the vehicle [vin] of [accountId] to run [request]'s command; [onSuccess] gets the correlation id of its outcome. */
    fun executeRemoteOperation(
        accountId: String, vin: String, request: AsyncOperationApi.Post.Request,
        onSuccess: (Pair<String?, Long?>) -> Unit, onError: (VolleyError) -> Unit
    ) = enqueue(POST, url(MyUrlFactory.remoteOperationsV2Url, accountId, vin), AsyncOperationApi.Post.Response::class.java, request,
        { onSuccess(Pair(it?.correlationId, null)) }, onError)

    /** The subscription catalogue published at [catalogueUrl]. */
    suspend fun getSubscriptionCatalogueInfo(catalogueUrl: String): Array<SubscriptionCatalogueResponse> =
        send(GET, catalogueUrl, Array<SubscriptionCatalogueResponse>::class.java)

    /** The preferred dealers the user [userId] chose for [vin] (the first is the current one). */
    suspend fun getMyDealers(userId: String, vin: String): List<GetMyDealerResponse> =
        send(GET, url(MyUrlFactory.getMyDealerUrl, userId, vin), Array<GetMyDealerResponse>::class.java).toList()

    /** Makes [dealerId] the preferred dealer of [vin] for the user [userId]. */
    suspend fun setPreferredDealer(userId: String, vin: String, dealerId: String): Any =
        send(PUT, url(MyUrlFactory.updateMyDealerUrl, userId, vin), Any::class.java, mapOf("dealerId" to dealerId))

    /** The services the dealer offers the vehicle [vin] of [userId] at [mileage]; the dealer's [token] is not part of the request. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getServices(userId: String, vin: String, token: String, mileage: String): List<ServiceResponse> =
        send(GET, url(MyUrlFactory.getServiceScheduleDealerServicesUrl, userId, vin, mileage), Array<ServiceResponse>::class.java).toList()

    /** The last position the vehicle [vin] of [userId] reported. */
    suspend fun fetchLastLocation(userId: String, vin: String): LastLocationResponse =
        send(GET, url(MyUrlFactory.lastKnownLocationURL, userId, vin), LastLocationResponse::class.java)

    /** The route through [request]'s points that the server calculates for the vehicle [vin] of [userId]. */
    suspend fun route(userId: String, vin: String, request: RoutingRequest): RoutingResponse =
        send(POST, url(MyUrlFactory.getRoutingUrl, userId, vin), RoutingResponse::class.java, request)

    /** The call of [enqueue] reported as a [Resource]: loading first, then success or error. */
    fun <T> load(method: Int, url: String, type: Class<T>, body: Any? = null, callback: (Resource<T>) -> Unit) {
        // The loading state reaches the callback synchronously, before the request is queued, so a
        // caller always sees LOADING before SUCCESS or ERROR.
        callback(Resource.loading(null))
        // An error carries the message, or an empty string when there is none, and the HTTP status
        // as text: an ApiException with 404 gives detail "404", and a failure without one gives
        // "".
        enqueue(method, url, type, body, { callback(Resource.success(it)) }, { callback(Resource.error(it.message ?: "", null, it.httpStatus?.toString() ?: "")) })
    }

    /** The call of [enqueue] answered through the handlers that [callback] sets, the answer mapped by [transform]. */
    fun <R, T> call(method: Int, url: String, type: Class<R>, body: Any?, callback: RequestCallback<T>.() -> Unit, transform: (R) -> T) {
        // The DSL block runs on a fresh RequestCallback before the request is queued, so onSuccess
        // and onError must be set inside it. A block that sets neither leaves both as no-ops, and
        // the answer is dropped after handleError has logged any failure.
        val handlers = RequestCallback<T>().apply(callback)
        // transform runs inside the success listener on the parsed R, and only its result reaches
        // onSuccess. For example, a type of Array<X> with transform { it.toList() } delivers a
        // List<X>.
        enqueue(method, url, type, body, { handlers.deliver(transform(it)) }, { handlers.fail(it) })
    }

    /**
     * The overload without a transform passes the answer through unchanged, so R and T are the
     * same type.
     */
    fun <T> call(method: Int, url: String, type: Class<T>, body: Any?, callback: RequestCallback<T>.() -> Unit) =
        call(method, url, type, body, callback) { it }

    /** The call of [load] posted into a LiveData. */
    fun <T> live(method: Int, url: String, type: Class<T>, body: Any? = null): MutableLiveData<Resource<T>> =
        MutableLiveData<Resource<T>>().also { data -> load(method, url, type, body) { data.postValue(it) } }

    /** The call of [send] wrapped in an [ApiResult]. */
    suspend fun <T> result(method: Int, url: String, type: Class<T>, body: Any? = null): ApiResult<T> = try {
        // Only a VolleyError from send becomes Failure; any other exception, including the
        // CancellationException of a cancelled coroutine, still propagates.
        ApiResult.Success(send(method, url, type, body))
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }

    /** A call that throws its VolleyError, wrapped in an [ApiResult]. */
    suspend fun <T> resultOf(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }

    // The digital-key and trip report API: the calls of this service, wrapped in an ApiResult
    override suspend fun getBestTripV2(userId: String, vin: String, body: MelleDorModel.GetBestOrLastTripV2) = getBestTrip(vin, userId, body)

    /**
     * The language is read from the session at call time, and the V3 suggestions call already
     * returns an ApiResult, so it needs no resultOf.
     */
    override suspend fun getMelleDorSuggestions(userId: String, vin: String) = fetchMelleDorSuggestionsV3(userId, vin, session.languageCode)

    /**
     * userId fills the first slot of tripReportV2SettingsUrl and vin the second, through the
     * two-argument getSettings; the answer is mapped to the domain model before it is wrapped.
     */
    override suspend fun getTripReportSettings(userId: String, vin: String) = resultOf { getSettings(userId, vin) }

    /**
     * The two-argument getReport reads the last trip report; the three-argument one on the next
     * override reads one trip's report by tripId.
     */
    override suspend fun getTripReportV2(userId: String, vin: String) = resultOf { getReport(userId, vin) }

    override suspend fun getTripReportV2ForTrip(userId: String, vin: String, tripId: String) = resultOf { getReport(userId, vin, tripId) }

    /**
     * Each summary override gets its template from the member it calls: by date reads the weekly
     * summary URL, by period the monthly one and by range the daily one. startTime, endTime, page
     * and pageSize fill the third to sixth slots in that order.
     */
    override suspend fun getTripSummaryByDate(userId: String, vin: String, startTime: Long, endTime: Long, page: Int, pageSize: Int) =
        resultOf { getTripReportSummaryByDate(userId, vin, startTime, endTime, page, pageSize) }

    override suspend fun getTripSummaryByPeriod(userId: String, vin: String, startTime: Long, endTime: Long, page: Int, pageSize: Int) =
        resultOf { getTripReportSummaryByPeriod(userId, vin, startTime, endTime, page, pageSize) }

    override suspend fun getTripSummaryByRange(userId: String, vin: String, startTime: Long, endTime: Long, page: Int, pageSize: Int) =
        resultOf { getTripReportSummaryByRange(userId, vin, startTime, endTime, page, pageSize) }

    /**
     * getTrips already returns an ApiResult, so its result is returned as it is.
     */
    override suspend fun getTripsV2(userId: String, vin: String, body: MelleDorModel.GetTripsV2Body) = getTrips(userId, vin, body)

    /**
     * getTripsByFilter takes the VIN first, so vin fills the first slot of melleDorTrips and
     * userId the editToken parameter, the second slot; getBestTripV2 above does the same with
     * melleDorBestTrip.
     */
    override suspend fun getTripsV2ByBestOrLast(userId: String, vin: String, body: MelleDorModel.GetBestOrLastTripV2) = getTripsByFilter(vin, userId, body)

    /**
     * Inside resultOf this call resolves to the four-argument member overload, not to this
     * override, so it does not recurse. The session's user id is read at call time and fills the
     * third slot of the edit-settings URL.
     */
    override suspend fun saveTripReportV2Settings(userId: String, vin: String, settings: TripReportModel.TripReportV2Settings) =
        resultOf { saveTripReportV2Settings(userId, vin, session.loadSeapUserId(), settings) }

    /**
     * settingsId fills the third slot of tripReportV2EditSettingsUrl, the slot the member names
     * tripId; the settings object is the PUT body and the answer is parsed as Any.
     */
    override suspend fun updateTripReportV2Settings(userId: String, vin: String, settingsId: String, settings: TripReportModel.TripReportV2Settings) =
        resultOf { updateSettings(userId, vin, settingsId, settings) }

    // The data kept on the device: the stores of the repository built over this service
    private val store: VehicleRepository get() = checkNotNull(VehicleRepository2.instance)

    /**
     * Each store call reads VehicleRepository2.instance at the moment it runs, and checkNotNull
     * throws IllegalStateException if no repository has been set, so none of these delegates may
     * run before the repository over this service exists.
     */
    override suspend fun deleteTripReport(vin: String) = store.deleteTripReport(vin)

    override fun observeSavedData(vin: String) = store.observeSavedData(vin)

    override suspend fun insertPairing(vin: String, data: BPSavedData) = store.insertPairing(vin, data)

    override suspend fun getAccountSettings() = store.getAccountSettings()

    override suspend fun saveAccountSetting(settings: HashMap<String, String>?, key: String, value: String) = store.saveAccountSetting(settings, key, value)

    override suspend fun getDigitalKeyVehicleState(vin: String) = store.getDigitalKeyVehicleState(vin)

    override suspend fun setDigitalKeyVehicleState(vin: String, state: DigitalKeyVehicleState) = store.setDigitalKeyVehicleState(vin, state)

    override fun observeDigitalKeyVehicleState(vin: String) = store.observeDigitalKeyVehicleState(vin)

    override fun observeTripReport(userId: String) = store.observeTripReport(userId)

    override suspend fun loadTripReport(vin: String) = store.loadTripReport(vin)

    override fun observeMelleDor(token: String, vin: String) = store.observeMelleDor(token, vin)

    override fun observeMelleDorForTrip(token: String, vin: String, vehicleId: String) = store.observeMelleDorForTrip(token, vin, vehicleId)

    // The discovery loads of the repository's other form (Logger): each loads the user's vehicles and stores them.
    // The discovery holds neither the preferences nor the unit preferences, and no screen is told, so those
    // stores and the activity are not needed; the vehicles come in one load, whatever is asked of the report.
    @Suppress("UNUSED_PARAMETER")
    fun loadDiscoveryVehicles(activity: HomeActivity?, discoveryVehiclesDao: DiscoveryVehiclesDao, vehicleDao: VehicleDao, preferencesDao: PreferencesDao,
                              unitPreferencesDao: UnitPreferencesDao, backgroundRefresh: Boolean) =
        syncDiscovery(session.loadSeapUserId(), null, discoveryVehiclesDao, vehicleDao, backgroundRefresh)

    /**
     * Of these forms, only the report load takes its user id from the caller; the others read
     * session.loadSeapUserId() when they are called.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadVehicleReport(vin: String, seapUserId: String, activity: HomeActivity?, loadMonthly: Boolean, loadVehicle: Boolean, discoveryVehiclesDao: DiscoveryVehiclesDao,
                          vehicleDao: VehicleDao, preferencesDao: PreferencesDao, unitPreferencesDao: UnitPreferencesDao, backgroundRefresh: Boolean) =
        syncDiscovery(seapUserId, vin, discoveryVehiclesDao, vehicleDao, backgroundRefresh)

    /**
     * A single-vehicle load still posts the loading state (backgroundRefresh false); the status
     * load below counts as a background refresh and posts none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadVehicle(vin: String, activity: HomeActivity?, discoveryVehiclesDao: DiscoveryVehiclesDao, vehicleDao: VehicleDao, preferencesDao: PreferencesDao,
                    unitPreferencesDao: UnitPreferencesDao) =
        syncDiscovery(session.loadSeapUserId(), vin, discoveryVehiclesDao, vehicleDao, false)

    @Suppress("UNUSED_PARAMETER")
    fun loadVehicleStatus(vin: String, activity: HomeActivity?, discoveryVehiclesDao: DiscoveryVehiclesDao, vehicleDao: VehicleDao, preferencesDao: PreferencesDao,
                          unitPreferencesDao: UnitPreferencesDao) =
        syncDiscovery(session.loadSeapUserId(), vin, discoveryVehiclesDao, vehicleDao, true)

    /**
     * With vin null the selection falls to the session's current vehicle, or to the first vehicle
     * when the answer lacks it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadDefaultDiscovery(activity: HomeActivity?, discoveryVehiclesDao: DiscoveryVehiclesDao, vehicleDao: VehicleDao, preferencesDao: PreferencesDao,
                             unitPreferencesDao: UnitPreferencesDao) =
        syncDiscovery(session.loadSeapUserId(), null, discoveryVehiclesDao, vehicleDao, false)

    /**
     * Loads the vehicles of [userId] and stores them through [VehicleSyncCoroutine] with the repository built over
     * this service: the vehicles not stored before are logged, and [vin] (else the session's vehicle, else the
     * first) becomes the selected one. A [backgroundRefresh] posts no loading state.
     */
    private fun syncDiscovery(userId: String, vin: String?, discoveryVehiclesDao: DiscoveryVehiclesDao, vehicleDao: VehicleDao,
                              backgroundRefresh: Boolean): MutableLiveData<Resource<Boolean?>> {
        // Built with a nullable Resource type and returned under the non-null one through the
        // unchecked cast below; generics are erased at run time, so the cast changes only the
        // static type.
        val result = MutableLiveData<Resource<Boolean?>?>()
        // The repository is fetched before the request is queued, so a missing one throws
        // IllegalStateException to the caller at once, not later inside the answer's callback.
        val repository = checkNotNull(VehicleRepository2.instance)
        // This resolves to the member fetchDiscoveryVehicles, the Resource-callback form, not to
        // the ServiceSchedulerApi extension of the same name, whose receiver is the client.
        fetchDiscoveryVehicles(userId) { resource ->
            when (resource.status) {
                // A background refresh skips the loading state, so observers keep showing their
                // current data; the foreground forms post it.
                Resource.Status.LOADING -> if (!backgroundRefresh) result.postValue(Resource.loading(null))
                // The error keeps the load's message and detail (the HTTP status as text) and
                // carries false as its data.
                Resource.Status.ERROR -> result.postValue(Resource.error(resource.message ?: "", false, resource.detail ?: ""))
                // The storage work runs in GlobalScope on the IO dispatcher, off the thread that
                // delivered the answer. The job belongs to no lifecycle, so it keeps running if
                // the caller goes away.
                Resource.Status.SUCCESS -> GlobalScope.launch(Dispatchers.IO) {
                    // A success with no data, or with no vehicles, gives an empty list, which
                    // leaves the selection null and the new-vehicle list empty.
                    val vehicles = resource.data?.vehicles.orEmpty()
                    // The raw discovery answer, possibly null, is handed to the repository before
                    // any DAO work.
                    repository.setDiscoveryResponse(resource.data)
                    // The stored VINs are read before syncData writes, so the new-vehicle list
                    // below is measured against the database as it stood before this load.
                    val storedVins = vehicleDao.getAllVehiclesSync().map { it.vin }
                    // A Ref.ObjectRef box is passed instead of the plain value, so syncData can
                    // replace the selected vehicle and the change is shared through that same
                    // object.
                    val selected = Ref.ObjectRef<VehicleResponse?>()
                    // Example: with vehicles A and B, vin null and session vehicle B, B is
                    // selected. With vin C, which matches none, the selection falls back to A. An
                    // empty list leaves it null.
                    selected.element = vehicles.firstOrNull { it.vin == (vin ?: session.vehicle.vin) } ?: vehicles.firstOrNull()
                    // All vehicles go in for storage and, as a separate list, those whose VIN was
                    // not stored before. With A stored and an answer of A and B, the second list
                    // holds only B.
                    VehicleSyncCoroutine.syncData(repository, discoveryVehiclesDao, vehicleDao, vehicles, vehicles.filter { it.vin !in storedVins },
                        repository.logger, selected, result)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as MutableLiveData<Resource<Boolean?>>
    }

    /** The stolen-vehicle (SVLA) status of [vin] for [userId]. */
    fun fetchStolenVehicle(userId: String, vin: String, callback: (Resource<StolenVehicleResponse>) -> Unit) =
        load(GET, url(MyUrlFactory.stolenVehiclesUrl, userId, vin), StolenVehicleResponse::class.java, null, callback)



    /**
     * Each of these listener classes binds one continuation. Resuming a continuation that was
     * already resumed throws IllegalStateException, so an instance must serve a single request.
     * Unlike the lambdas in send, they resume without checking isActive.
     */
    class ServiceErrorListener(private val continuation: CancellableContinuation<ServiceResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * onResponse goes through the public deliverServiceResponse, so an answer can also be
     * delivered by calling that method directly; the same pattern repeats in several listeners
     * below.
     */
    class ServiceResponseListener(private val continuation: CancellableContinuation<ServiceResponse>) : Response.Listener<ServiceResponse> {
        override fun onResponse(response: ServiceResponse) {
            deliverServiceResponse(response)
        }

        fun deliverServiceResponse(response: ServiceResponse) {
            continuation.resume(response)
        }
    }


    /**
     * Same shape as the service pair above: the failure reaches the suspended caller as the
     * VolleyError itself, thrown from its suspension point.
     */
    class GeneralMessageErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class GeneralMessageResponseListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.Listener<GeneralMessageResponse> {
        override fun onResponse(response: GeneralMessageResponse) {
            deliverGeneralMessage(response)
        }

        fun deliverGeneralMessage(response: GeneralMessageResponse) {
            continuation.resume(response)
        }
    }

    /** ***********************************POST ESTIMATE */
    class PostEstimateErrorListener(private val continuation: CancellableContinuation<PostEstimateResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class PostEstimateResponseListener(private val continuation: CancellableContinuation<PostEstimateResponse>) : Response.Listener<PostEstimateResponse> {
        override fun onResponse(response: PostEstimateResponse) {
            deliverPostEstimate(response)
        }

        fun deliverPostEstimate(response: PostEstimateResponse) {
            continuation.resume(response)
        }
    }

    /** ********************************* ROUTING */
    class RoutingResponseListener(private val continuation: CancellableContinuation<RoutingResponse>) : Response.Listener<RoutingResponse> {
        override fun onResponse(response: RoutingResponse) {
            deliverRouting(response)
        }

        fun deliverRouting(response: RoutingResponse) {
            continuation.resume(response)
        }
    }

    /**
     * This error listener also takes the service so it can run handleError. It resumes the
     * continuation first and logs afterwards, whereas ZalteTorErrorListener and
     * VehicleHealthErrorListener log first.
     */
    class RoutingErrorListener(
            private val continuation: CancellableContinuation<RoutingResponse>,
            private val drmRemoteService: DrmRemoteService
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
            drmRemoteService.handleError(error)
        }
    }


    /**
     * GetTripsV2Response here is the import alias of MelleDorModel.GetTripsV2, not the melledor2
     * GetTripsV2Response, which is imported as EcoTripsV2Response.
     */
    class GetTripsV2ResponseListener(private val continuation: CancellableContinuation<GetTripsV2Response>) : Response.Listener<GetTripsV2Response> {
        override fun onResponse(response: GetTripsV2Response) {
            deliverGetTripsV2(response)
        }

        fun deliverGetTripsV2(response: GetTripsV2Response) {
            continuation.resume(response)
        }
    }



    class GetTripsV2ErrorListener(private val continuation: CancellableContinuation<GetTripsV2Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ORPV2TripDetailsErrorListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ORPV2TripDetailsResponseListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.Listener<ORPV2TripDetails> {
        override fun onResponse(response: ORPV2TripDetails) {
            deliverORPV2TripDetails(response)
        }

        fun deliverORPV2TripDetails(response: ORPV2TripDetails) {
            continuation.resume(response)
        }
    }


    /**
     * Used by postCpaOperation: the whole asynchronous-operation answer is resumed, so the caller
     * reads the correlation id from it.
     */
    class AsyncPostResponseListener(private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>) : Response.Listener<AsyncOperationApi.Post.Response> {
        override fun onResponse(response: AsyncOperationApi.Post.Response) {
            deliverAsyncPostResponse(response)
        }

        fun deliverAsyncPostResponse(response: AsyncOperationApi.Post.Response) {

            continuation.resume(response)
        }
    }

    class AsyncPostErrorListener(private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Pairs with the Any-typed continuations of PinResponseListener and ObjectResponseListener;
     * the failure is thrown to the suspended caller as the VolleyError itself.
     */
    class ObjectErrorListener(private val continuation: CancellableContinuation<Any>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * The Volley side is typed Pin while the continuation is typed Any, so the Pin reaches the
     * caller as Any and must be cast back there.
     */
    class PinResponseListener(private val continuation: CancellableContinuation<Any>) : Response.Listener<Pin> {
        override fun onResponse(response: Pin) {
            deliverPin(response)
        }

        fun deliverPin(pin: Pin) {
            continuation.resume(pin)
        }
    }


    class GeneralMessageAltResponseListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.Listener<GeneralMessageResponse> {
        override fun onResponse(response: GeneralMessageResponse) {
            deliverGeneralMessageAlt(response)
        }

        fun deliverGeneralMessageAlt(response: GeneralMessageResponse) {
            continuation.resume(response)
        }
    }

    class GeneralMessageAltErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * The type it carries is TripReportSummarySettingsResponse, the settings answer, which is also
     * what sendStatusRequest and getTripReportSettings return.
     */
    class TripReportSummaryErrorListener(private val continuation: CancellableContinuation<TripReportSummarySettingsResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class TripReportSummaryResponseListener(private val continuation: CancellableContinuation<TripReportSummarySettingsResponse>) : Response.Listener<TripReportSummarySettingsResponse> {
        override fun onResponse(response: TripReportSummarySettingsResponse) {
            deliverTripReportSummary(response)
        }

        fun deliverTripReportSummary(response: TripReportSummarySettingsResponse) {
            continuation.resume(response)
        }
    }

    //melleDor2
    class GetBestTripV2ErrorListener(private val continuation: CancellableContinuation<GetBestTripV2Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    //melleDor2
    class GetBestTripV2ResponseListener(private val continuation: CancellableContinuation<GetBestTripV2Response>) : Response.Listener<GetBestTripV2Response> {
        override fun onResponse(response: GetBestTripV2Response) {
            deliverGetBestTripV2(response)
        }

        fun deliverGetBestTripV2(response: GetBestTripV2Response) {
            continuation.resume(response)
        }
    }

    /**
     * Used by fetchZalteTor: handleError runs before the continuation is resumed, so a 401 has
     * already marked the session expired by the time the caller's catch runs.
     */
    class ZalteTorErrorListener  (
        private val drmRemoteService: DrmRemoteService,
        private val continuation: CancellableContinuation<ZalteTor>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            drmRemoteService.handleError(error)
            continuation.resumeWithException(error)
        }
    }

    // Matches queued requests that are drive alerts requests
    object ResponseTypeFilter : (ApiRequest<*>) -> Boolean {
        /**
         * The is check also matches subclasses of ZalteTorRequest; any other ListenerApiRequest is
         * rejected.
         */
        override fun invoke(request: ApiRequest<*>): Boolean = request is ZalteTorRequest
    }


    class UnitErrorListener(private val continuation: CancellableContinuation<Unit>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * The Unit answer is discarded and the continuation resumed with Unit, for calls whose answer
     * carries nothing the caller reads.
     */
    class UnitResponseListener<T>(private val continuation: CancellableContinuation<Unit>)
        : Response.Listener<Unit> {
        override fun onResponse(response: Unit) {
            continuation.resume(Unit)
        }
    }

    class ZaltaVexResponseListener<T>(private val continuation: CancellableContinuation<ZaltaVexResponse>)
        : Response.Listener<ZaltaVexResponse> {
        override fun onResponse(response: ZaltaVexResponse) {
            continuation.resume(response)        }
    }

    class ZaltaVexErrorListener(private val continuation: CancellableContinuation<ZaltaVexResponse>)
        : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class BPSystemsErrorListener(private val continuation: CancellableContinuation<BPSystemsResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }
        class BPSystemsResponseListener<T>(private val continuation: CancellableContinuation<BPSystemsResponse>)
            : Response.Listener<BPSystemsResponse> {
            override fun onResponse(response: BPSystemsResponse) {
                continuation.resume(response)
            }
        }


    class BPDevicesErrorListener(private val continuation: CancellableContinuation<BPDevicesResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class BPDevicesResponseListener<T>(private val continuation: CancellableContinuation<BPDevicesResponse>)
        : Response.Listener<BPDevicesResponse> {
        override fun onResponse(response: BPDevicesResponse) {
            continuation.resume(response)
        }
    }


    class OMVideoErrorListener(private val continuation: CancellableContinuation<OMVideoResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class OMVideoResponseListener<T>(private val continuation: CancellableContinuation<OMVideoResponse>)
            : Response.Listener<OMVideoResponse> {
            override fun onResponse(response: OMVideoResponse) {
                continuation.resume(response)
            }
        }

    class AllTripsErrorListener(private val continuation: CancellableContinuation<ORPAllTripsResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class AllTripsResponseListener<T>(private val continuation: CancellableContinuation<ORPAllTripsResponse>)
            : Response.Listener<ORPAllTripsResponse> {
            override fun onResponse(response: ORPAllTripsResponse) {
                continuation.resume(response)
            }
        }

    class VerifyEmailErrorListener(private val continuation: CancellableContinuation<VerifyEmailResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class VerifyEmailResponseListener<T>(private val continuation: CancellableContinuation<VerifyEmailResponse>)
            : Response.Listener<VerifyEmailResponse> {
            override fun onResponse(response: VerifyEmailResponse) {
                continuation.resume(response)
            }
        }

    class TripDetailsErrorListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class TripDetailsResponseListener<T>(private val continuation: CancellableContinuation<ORPV2TripDetails>)
            : Response.Listener<ORPV2TripDetails> {
            override fun onResponse(response: ORPV2TripDetails) {
                continuation.resume(response)
            }
        }

    /**
     * Declared inner so it can reach the enclosing service's session and api; it must be created
     * from a service instance.
     */
    inner class VehicleHealthResponseListener<T>(private val continuation: CancellableContinuation<VehicleHealthReportResponse>)
        : Response.Listener<VehicleHealthReportResponse> {
        override fun onResponse(response: VehicleHealthReportResponse) {
            // Drop the queued vehicle health report requests now that one has been answered
            session.callbacks.removeAll { request -> request is VehicleHealthReportRequest }
            // Once the queued health requests are removed, the item handler, if api has one, is
            // asked to refresh. Only then is the caller resumed, so code that runs after the
            // resume sees the pruned list.
            api.itemHandler?.refresh()
            continuation.resume(response)
        }
    }

    /**
     * Also inner, for handleError: logging and the 401 check happen before the caller's exception
     * is thrown.
     */
    inner class VehicleHealthErrorListener(private val continuation: CancellableContinuation<VehicleHealthReportResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            handleError(error)
            continuation.resumeWithException(error)
        }
    }

    /**
     * Resumes with whatever Volley parsed, typed Any; ObjectErrorListener is its failure side.
     */
    class ObjectResponseListener<T>(private val continuation: CancellableContinuation<Any>)
        : Response.Listener<Any> {
        override fun onResponse(response: Any) {
            continuation.resume(response)
        }
    }

    // ------------------------------------------------------------------
    // The backend calls, one endpoint of MyUrlFactory each
    // ------------------------------------------------------------------

    // Service scheduler
    suspend fun getAppointmentDetails(token: String, vin: String, appointmentId: String, externalKey: String, dealerCode: String): GetAppointmentDetailsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, token, vin, appointmentId, externalKey, dealerCode), GetAppointmentDetailsResponse::class.java)

    /**
     * Same template and five slots as getAppointmentDetails above; only the verb differs (DELETE
     * instead of GET), and the answer is read as a GeneralMessageResponse.
     */
    suspend fun cancelAppointment(token: String, vin: String, appointmentId: String, externalKey: String, dealerCode: String): GeneralMessageResponse =
        send(DELETE, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, token, vin, appointmentId, externalKey, dealerCode), GeneralMessageResponse::class.java)

    /**
     * The maintenance history template is read with GET here and written with PUT by
     * putNonFcaServiceHistory.
     */
    suspend fun getServiceHistory(token: String, vin: String): GetServiceHistoryResponse =
        send(GET, url(MyUrlFactory.getMaintenanceHistoryUrl, token, vin), GetServiceHistoryResponse::class.java)

    suspend fun getOssVehicle(token: String, vin: String, dealerCode: String): OssVehicleResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerOssVehicleUrl, token, vin, dealerCode), OssVehicleResponse::class.java)

    /**
     * language, country and location may be null; String.format writes a null argument into the
     * URL as the text null. The TimeFence goes as the JSON body of the POST.
     */
    suspend fun getAgenda(brand: String, vin: String, accessToken: String, language: String?, country: String?, body: TimeFence, location: String?): GetAgendaResponse =
        send(POST, url(MyUrlFactory.getServiceSchedulerAgendaEmeaMaseratiUrl, brand, vin, accessToken, language, country, location), GetAgendaResponse::class.java, body)

    /**
     * mileage and mileageUnit are text the caller formats; they go into the path as given, in the
     * third and fourth slots.
     */
    suspend fun getMaintenanceRecommended(userId: String, vehicleId: String, mileage: String, mileageUnit: String, language: String): MaintenanceRecommendedResponse =
        send(GET, url(MyUrlFactory.getMaintenanceRecommendedUrl, userId, vehicleId, mileage, mileageUnit, language), MaintenanceRecommendedResponse::class.java)

    /** The service advisors of the department (or LATAM dealer) [departmentId]. */
    suspend fun getDepartmentAdvisors(departmentId: String): GetAdvisorsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAdvisorsUrl, departmentId), GetAdvisorsResponse::class.java)

    /**
     * The advisors template serves both forms: here vin and appointmentId fill its first two
     * slots, while getDepartmentAdvisors fills only the first. String.format ignores arguments
     * beyond the template's slots and throws MissingFormatArgumentException when a slot has no
     * argument, so each form depends on the template's slot count.
     */
    suspend fun getAdvisors(vin: String, appointmentId: String): GetAdvisorsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAdvisorsUrl, vin, appointmentId), GetAdvisorsResponse::class.java)

    suspend fun getServiceAppointments(vin: String, locale: String, amcTicket: String?): GetServiceAppointmentResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentsUrl, vin, locale, amcTicket), GetServiceAppointmentResponse::class.java)

    suspend fun fetchAppointmentDetails(vin: String, locale: String, brand: String, appointmentId: String, amcTicket: String?): GetAppointmentDetailsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, vin, locale, brand, appointmentId, amcTicket), GetAppointmentDetailsResponse::class.java)

    /**
     * dealerCode goes into the path, and the summary request object is also the body of this
     * department lookup.
     */
    suspend fun getDealerDepartments(request: AppointmentSummaryRequest, dealerCode: String): DealerDepartmentResponse =
        send(POST, url(MyUrlFactory.getServiceSchedDealerDepartmentUrl, dealerCode), DealerDepartmentResponse::class.java, request)

    /** The prices of the services in [request]; the [token] of the scheduler stays out of the path. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getAppointmentSummary(request: AppointmentSummaryRequest, token: String): AppointmentSummaryResponse =
        send(POST, url(MyUrlFactory.getServiceSchedulAppointmentSummaryUrl), AppointmentSummaryResponse::class.java, request)

    /**
     * Books the appointment [request] in [departmentId] for the vehicle [vin] of [accountId], or, when an
     * [appointmentId] is given, updates that appointment; the scheduler's [token] stays out of the path.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun bookAppointmentWithOptionalSlot(
        accountId: String, vin: String, departmentId: String, token: String, appointmentId: String?,
        request: BookOrUpdateAppointmentRequest
    ): BookOrUpdateAppointmentResponse =
        if (appointmentId == null) {
            // No appointmentId means a new booking: a POST to the post-appointment template with
            // three slots. Example: appointmentId null posts; "42" sends a PUT to the appointment
            // template with 42 in its fourth slot.
            send(POST, url(MyUrlFactory.getServiceSchedulerPostAppointmentUrl, accountId, vin, departmentId), BookOrUpdateAppointmentResponse::class.java, request)
        } else {
            send(PUT, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, accountId, vin, departmentId, appointmentId), BookOrUpdateAppointmentResponse::class.java, request)
        }

    /** The appointment [appointmentId] of [departmentId] for the vehicle [vin] of [accountId] is cancelled. */
    suspend fun cancelDepartmentAppointment(accountId: String, vin: String, departmentId: String, appointmentId: String): GeneralMessageResponse =
        send(DELETE, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, accountId, vin, departmentId, appointmentId), GeneralMessageResponse::class.java)

    /** The details of the appointment [appointmentId] of [departmentId] for the vehicle [vin] of [accountId]. */
    suspend fun getDepartmentAppointment(accountId: String, vin: String, departmentId: String, appointmentId: String): GetAppointmentDetailsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, accountId, vin, departmentId, appointmentId), GetAppointmentDetailsResponse::class.java)

    /** The appointments of the vehicle [vin] of [accountId]. */
    suspend fun getVehicleAppointments(accountId: String, vin: String): GetServiceAppointmentResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentsUrl, accountId, vin), GetServiceAppointmentResponse::class.java)

    /** The services of one [type] that the dealer [dealerId] offers the vehicle [vin] of [accountId] at [mileage] (LATAM). */
    suspend fun getDealerServices(accountId: String, vin: String, mileage: String, dealerId: String, type: ServiceType): ServiceResponse {
        // A when over the enum that is used as an expression must cover every ServiceType
        // constant, so adding a constant stops this from compiling until it gets a template.
        // Example: REPAIR reads the repair services template.
        val template = when (type) {
            ServiceType.DEALER -> MyUrlFactory.getServiceSchedulerDealerServicesUrl
            ServiceType.FACTORY -> MyUrlFactory.getServiceSchedulerFactoryServicesUrl
            ServiceType.REPAIR -> MyUrlFactory.getServiceSchedulerRepairServicesUrl
        }
        // All three templates take four slots in the same order: account, VIN, mileage, dealer.
        return send(GET, url(template, accountId, vin, mileage, dealerId), ServiceResponse::class.java)
    }

    /** The dealer's free slots between [startDate] and [endDate] for the services [serviceIds] (LATAM). */
    suspend fun getDealerTimeSegments(startDate: String, endDate: String, dealerId: String, serviceIds: String?): TimeSegmentsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerTimeSegmentsLatamUrl, startDate, endDate, dealerId, serviceIds), TimeSegmentsResponse::class.java)

    /** Books the appointment [request] for the vehicle [vin] of [accountId], or updates [appointmentId] when it is given. */
    suspend fun bookVehicleAppointment(accountId: String, vin: String, appointmentId: String?, request: BookOrUpdateAppointmentRequest): BookOrUpdateAppointmentResponse =
        if (appointmentId == null) {
            // Same choice as bookAppointmentWithOptionalSlot, on two other templates: without an
            // id it posts to the post template with two slots; with an id it sends a PUT to the
            // appointment template with the id in the third slot.
            send(POST, url(MyUrlFactory.getServiceSchedulerPostAppointmentEmeaMaseratiUrl, accountId, vin), BookOrUpdateAppointmentResponse::class.java, request)
        } else {
            send(PUT, url(MyUrlFactory.getServiceSchedulerAppointmentEmeaMaseratiUrl, accountId, vin, appointmentId), BookOrUpdateAppointmentResponse::class.java, request)
        }

    /** The appointment [bookingId] that the dealer [dealerId] holds for the vehicle [vin] of [accountId] (LATAM). */
    suspend fun getDealerAppointment(accountId: String, vin: String, dealerId: String, bookingId: String): CustomAppointment =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentUrl, accountId, vin, dealerId, bookingId), CustomAppointment::class.java)

    /** Books the EMEA / Maserati appointment [request] for the vehicle [vin] of [accountId]. */
    suspend fun bookAppointmentEmeaMase(accountId: String, vin: String, request: BookOrUpdateAppointmentRequestEmeaMase): BookOrUpdateAppointmentResponseEmeaMase =
        send(POST, url(MyUrlFactory.getServiceSchedulerPostAppointmentEmeaMaseratiUrl, accountId, vin), BookOrUpdateAppointmentResponseEmeaMase::class.java, request)

    suspend fun searchVin(vin: String, locale: String, brand: String, postalCode: String): SearchVin =
        send(GET, url(MyUrlFactory.getServiceSchedulerSearchUrl, vin, locale, brand, postalCode), SearchVin::class.java)

    suspend fun getWarrantyInfoManual(vin: String, language: String, coverageIdx: Int): WarrantyInfoManualResponse =
        send(GET, url(MyUrlFactory.getWarrantyInfoManual, vin, language, coverageIdx), WarrantyInfoManualResponse::class.java)

    suspend fun getBpDevices(vin: String, categoryId: Int, countryId: String, language: String, marketId: String, modelCode: String): BPDevicesResponse =
        send(GET, url(MyUrlFactory.getBPDevices, vin, categoryId, countryId, language, marketId, modelCode), BPDevicesResponse::class.java)

    // Service status
    suspend fun postEstimate(brand: String, vin: String, body: PostEstimateBody): PostEstimateResponse =
        send(POST, url(MyUrlFactory.getServiceStatusPostEstimateUrl, brand, vin), PostEstimateResponse::class.java, body)

    suspend fun postReview(vehicleId: String, uuid: String, body: PostReviewBody): PostReviewResponse =
        send(POST, url(MyUrlFactory.getServiceStatusPostReviewUrl, vehicleId, uuid), PostReviewResponse::class.java, body)

    suspend fun getVehicleDetails2(userId: String, vin: String): GetVehicleDetailsResponse =
        send(GET, url(MyUrlFactory.getServiceStatusUrl, userId, vin), GetVehicleDetailsResponse::class.java)

    suspend fun getServiceStatusEmea(userId: String, vin: String): ServiceStatusEmeaDetails =
        send(GET, url(MyUrlFactory.getServiceStatusEmeaUrl, userId, vin), ServiceStatusEmeaDetails::class.java)

    // Owner's manual and equipment
    suspend fun getVehicleEquipment(brand: String, vin: String, accessToken: String): VehicleEquipment =
        send(GET, url(MyUrlFactory.getVehicleEquipment, brand, vin, accessToken), VehicleEquipment::class.java)

    suspend fun getManual(token: String, vin: String?, language: Int): OMManualResponse =
        send(GET, url(MyUrlFactory.getOwnersManualManualUrl, token, vin, language), OMManualResponse::class.java)

    /**
     * limit, startDate and endDate fill the third to fifth slots as given; the dates are text in
     * whatever form the caller built them.
     */
    suspend fun getVideo(accountId: String, vin: String, limit: Int, startDate: String, endDate: String): OMVideoResponse =
        send(GET, url(MyUrlFactory.getOwnersManualVideosUrl, accountId, vin, limit, startDate, endDate), OMVideoResponse::class.java)

    // Voice code, OTP and PIN
    suspend fun updateVoicePin(oldPin: String, enabled: Boolean): UpdateVoicePinResponse =
        send(POST, MyUrlFactory.postVoiceCodeUrl, UpdateVoicePinResponse::class.java, UpdateVoicePinRequest(pin = oldPin, enabled = enabled))

    /**
     * The same Otp type is both the body and the answer.
     */
    suspend fun sendOtp(token: String, otp: Otp): Otp =
        send(POST, url(MyUrlFactory.otpGenerateUrl, token), Otp::class.java, otp)

    /**
     * The PIN to check is a path slot of this GET, not a body.
     */
    suspend fun getConfiguredPin(token: String, pin: String): ConfiguredPin =
        send(GET, url(MyUrlFactory.getConfiguredPinUrl, token, pin), ConfiguredPin::class.java)

    /**
     * putPin and updatePin share pinUpdateUrl and its two slots: putPin uses PUT with a PutPin
     * body and updatePin uses POST with an UpdatePin body. Both read the answer as Any.
     */
    suspend fun putPin(vehicleId: String, vin: String, pin: PutPin): Any =
        send(PUT, url(MyUrlFactory.pinUpdateUrl, vehicleId, vin), Any::class.java, pin)

    suspend fun updatePin(vehicleId: String, vin: String, pin: UpdatePin): Any =
        send(POST, url(MyUrlFactory.pinUpdateUrl, vehicleId, vin), Any::class.java, pin)

    /**
     * The PIN and the verification token go into the path, and the POST has no body. The LiveData
     * is filled through postValue, so an observer may see only the last of the loading and answer
     * states when both are posted before the main thread runs.
     */
    fun getPin(vin: String, pin: String, verificationToken: String): MutableLiveData<Resource<Pin>> =
        live(POST, url(MyUrlFactory.pinAutenticationUrl, vin, pin, verificationToken), Pin::class.java)

    suspend fun getSecurityQuestions(countryCode: String, languageCode: String): SecurityQuestionListWithQuestionId =
        send(GET, url(MyUrlFactory.securityQuestionUrl, countryCode, languageCode), SecurityQuestionListWithQuestionId::class.java)

    /**
     * The security question template is read with GET and written with PUT, both keyed by country
     * and language code.
     */
    suspend fun setSecurityQuestions(countryCode: String, languageCode: String, securityQuestionList: SecurityQuestionList): Any =
        send(PUT, url(MyUrlFactory.securityQuestionUrl, countryCode, languageCode), Any::class.java, securityQuestionList)

    // Calendar
    suspend fun getCiNotifyStatus(brand: String): CiNotifyStatusResponse =
        send(GET, url(MyUrlFactory.calendarNotifyStatusUrl, brand), CiNotifyStatusResponse::class.java)

    suspend fun notifyCalendarState(token: String, state: CalendarNotifyState): GeneralMessageResponse =
        send(POST, url(MyUrlFactory.calendarNotifyUrl, token), GeneralMessageResponse::class.java, state)

    // Off-road pages
    suspend fun updateBreadcrumb(brand: String, vin: String, accessToken: String, language: String, country: String, body: ORPV2UpdateBreadcrumbRequest): GeneralMessageResponse =
        send(PUT, url(MyUrlFactory.putOffRoadPagesV2Breadcrumb, brand, vin, accessToken, language, country), GeneralMessageResponse::class.java, body)

    /**
     * Two overloads on two templates: without tripId this reads the last trip, with tripId that
     * trip's details.
     */
    suspend fun getTripDetails(userId: String, vin: String): ORPV2TripDetails =
        send(GET, url(MyUrlFactory.getOffRoadPagesV2TripLast, userId, vin), ORPV2TripDetails::class.java)

    suspend fun getTripDetails(userId: String, vin: String, tripId: String): ORPV2TripDetails =
        send(GET, url(MyUrlFactory.getOffRoadPagesV2TripDetailsUrl, userId, vin, tripId), ORPV2TripDetails::class.java)

    /**
     * The delete request goes as the body of a DELETE call.
     */
    suspend fun deleteTrips(userId: String, vin: String, request: ORPV2DeleteTripsRequest): ORPV2DeleteTripsResponse =
        send(DELETE, url(MyUrlFactory.deleteOffRoadPagesV2TripsUrl, userId, vin), ORPV2DeleteTripsResponse::class.java, request)

    suspend fun updateTrip(userId: String, vin: String, tripId: String, request: ORPV2UpdateTripRequest): GeneralMessageResponse =
        send(PUT, url(MyUrlFactory.putOffRoadPagesV2Trip, userId, vin, tripId), GeneralMessageResponse::class.java, request)

    /** The dynamic range map of [vin] for [seapUserId], handed to [callback] as success or error; [forceFetch] calls asked for a fresh one, and every call goes to the server. */
    fun fetchDynamicRangeMap(seapUserId: String, vin: String, forceFetch: Boolean, callback: NetworkCallback<DynamicRangeResponse>) =
        enqueue(GET, url(MyUrlFactory.dynamicRangeMappingV2Url, seapUserId, vin), DynamicRangeResponse::class.java, null,
            { callback.call(Resource.success(it)) },
            { callback.call(Resource.error(it.message ?: DSADF.dsadg("", ""), null, it.httpStatus?.toString() ?: DSADF.dsadg("", ""))) })

    suspend fun getTrip(userId: String, vin: String): ORPTrip =
        send(GET, url(MyUrlFactory.getOffRoadPagesLastSegmentUrl, userId, vin), ORPTrip::class.java)

    // Trip report
    suspend fun getTripReportSummary(token: String, vin: String?, startTime: Long, endTime: Long, fromItem: Int, pageIndex: Int): TripReportSummaryResponse =
        send(GET, url(MyUrlFactory.getTripReportSummaryDailyUrl, token, vin, startTime, endTime, fromItem, pageIndex), TripReportSummaryResponse::class.java)

    /**
     * The two-slot form of the daily summary template, mapped to the domain model inside
     * runCatchingVolley, so only a VolleyError becomes Failure.
     */
    override suspend fun getTripReportSummary(accountId: String, vin: String): ApiResult<TripReportModel.TripReportSummary> =
        runCatchingVolley { send(GET, url(MyUrlFactory.getTripReportSummaryDailyUrl, accountId, vin), TripReportSummaryResponse::class.java).toDomain() }

    suspend fun getTripReportSettings(userId: String, vin: String, settingsType: String): TripReportSummarySettingsResponse =
        send(GET, url(MyUrlFactory.getTripReportSummarySettingsUrl, userId, vin, settingsType), TripReportSummarySettingsResponse::class.java)

    /**
     * from and to are Long values formatted as plain decimal digits; pageNumber and pageSize
     * follow them in the fifth and sixth slots.
     */
    suspend fun getTripReportTripsList(userId: String, vin: String, from: Long, to: Long, pageNumber: Int, pageSize: Int): TripReportV2TripsListResponse =
        send(GET, url(MyUrlFactory.getTripReportV2TripListUrl, userId, vin, from, to, pageNumber, pageSize), TripReportV2TripsListResponse::class.java)

    /**
     * fetchTripReportV2 and the two-argument getReport below send the same request on
     * lastTripReportV2Url and map the answer the same way.
     */
    suspend fun fetchTripReportV2(userId: String, vin: String): TripReportModel.TripReportV2 =
        send(GET, url(MyUrlFactory.lastTripReportV2Url, userId, vin), TripReportV2Response::class.java).toDomain()

    suspend fun getReport(accountId: String, vehicleId: String): TripReportModel.TripReportV2 =
        send(GET, url(MyUrlFactory.lastTripReportV2Url, accountId, vehicleId), TripReportV2Response::class.java).toDomain()

    suspend fun getReport(vehicleId: String, accountId: String, tripId: String): TripReportModel.TripReportV2 =
        send(GET, url(MyUrlFactory.getTripReportV2TripDetailsUrl, vehicleId, accountId, tripId), TripReportV2Response::class.java).toDomain()

    suspend fun getSettings(vehicleId: String, accountId: String): TripReportModel.TripReportV2Settings =
        send(GET, url(MyUrlFactory.tripReportV2SettingsUrl, vehicleId, accountId), TripReportV2SettingsResponse::class.java).toDomain()

    /**
     * Three slots of the settings template, where getSettings fills two; the mapping runs inside
     * resultOf, so a VolleyError from send becomes Failure.
     */
    override suspend fun getTripReportV2Settings(vehicleId: String, accountId: String, tripId: String): ApiResult<TripReportModel.TripReportV2Settings> =
        resultOf { send(GET, url(MyUrlFactory.tripReportV2SettingsUrl, vehicleId, accountId, tripId), TripReportV2SettingsResponse::class.java).toDomain() }

    /**
     * The settings domain object is the PUT body, serialized with api's Gson; the answer is read
     * as Any.
     */
    suspend fun updateSettings(vehicleId: String, accountId: String, tripId: String, settings: TripReportModel.TripReportV2Settings): Any =
        send(PUT, url(MyUrlFactory.tripReportV2EditSettingsUrl, vehicleId, accountId, tripId), Any::class.java, settings)

    suspend fun saveTripReportV2Settings(account: String, vin: String, userId: String, settings: TripReportModel.TripReportV2Settings): Any =
        send(PUT, url(MyUrlFactory.tripReportV2EditSettingsUrl, account, vin, userId), Any::class.java, settings)

    /**
     * The three summary readers differ only in template: ByRange reads the daily URL, ByDate the
     * weekly one and ByPeriod the monthly one. limit and offset fill the last two slots.
     */
    suspend fun getTripReportSummaryByRange(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): TripReportModel.TripReportSummary =
        send(GET, url(MyUrlFactory.getTripReportSummaryDailyUrl, vehicleId, accountId, from, to, limit, offset), TripReportSummaryResponse::class.java).toDomain()

    suspend fun getTripReportSummaryByDate(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): TripReportModel.TripReportSummary =
        send(GET, url(MyUrlFactory.getTripReportSummaryWeeklyUrl, vehicleId, accountId, from, to, limit, offset), TripReportSummaryResponse::class.java).toDomain()

    suspend fun getTripReportSummaryByPeriod(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): TripReportModel.TripReportSummary =
        send(GET, url(MyUrlFactory.getTripReportSummaryMonthlyUrl, vehicleId, accountId, from, to, limit, offset), TripReportSummaryResponse::class.java).toDomain()

    override suspend fun getTripReportSummarySettings(vehicleId: String, accountId: String): ApiResult<TripReportModel.TripReportSummarySettings> =
        resultOf { send(GET, url(MyUrlFactory.getTripReportSummarySettingsUrl, vehicleId, accountId), TripReportSummarySettingsResponse::class.java).toDomain() }

    /**
     * result rather than resultOf: the settings are sent without mapping, and the answer stays
     * Any.
     */
    override suspend fun updateTripReportSummarySettings(vehicleId: String, accountId: String, settings: TripReportModel.TripReportSummarySettings): ApiResult<Any> =
        result(PUT, url(MyUrlFactory.getTripReportSummarySettingsUrl, vehicleId, accountId), Any::class.java, settings)

    // Notifications and remote operations
    suspend fun fetchRemoteStatus(userId: String, vin: String): RemoteStatusV2Model.Get.Response =
        send(GET, url(MyUrlFactory.remoteStatusV2Url, userId, vin), RemoteStatusV2Model.Get.Response::class.java)

    fun getCallCenterSettings(query: String?, key: String?, callback: (Resource<SettingsResponse>) -> Unit) =
        load(GET, url(MyUrlFactory.callCentersUrl, query, key), SettingsResponse::class.java, null, callback)

    /**
     * The user id comes from the session when the call is made, and the third slot is the constant
     * 0.
     */
    suspend fun getNotifications(vin: String): NotificationResponse =
        send(GET, url(MyUrlFactory.notificationVehicleUrl, session.loadSeapUserId(), vin, 0), NotificationResponse::class.java)

    /**
     * notificationUrl with a single slot here; getPostV2 fills the same template with the account
     * segment.
     */
    suspend fun getNotification(userId: String): NotificationResponse =
        send(GET, url(MyUrlFactory.notificationUrl, userId), NotificationResponse::class.java)

    /**
     * The answer is parsed as Any and dropped, so the function returns Unit but still throws the
     * VolleyError on failure.
     */
    suspend fun deleteNotifications(vin: String, orderTsFrom: Long?, orderTsTo: Long?) {
        // orderTsFrom and orderTsTo fill the third and fourth slots, and a null bound is formatted
        // as the text null; fetchNotification at the end turns a null bound into an empty slot
        // instead.
        send(DELETE, url(MyUrlFactory.notificationVehicleUrl, session.loadSeapUserId(), vin, orderTsFrom, orderTsTo), Any::class.java)
    }

    /**
     * The Class is cast to a nullable-typed Class so that load's T matches the callback's
     * Resource<RemoteOperationStatusResponse?>; at run time it is the same Class object.
     */
    fun getRemoteOperationStatus(vin: String, internalCorrelationId: String, correlationId: String, callback: (Resource<RemoteOperationStatusResponse?>) -> Unit) =
        @Suppress("UNCHECKED_CAST")
        load(GET, url(MyUrlFactory.remoteOperationStatus, vin, internalCorrelationId, correlationId),
            RemoteOperationStatusResponse::class.java as Class<RemoteOperationStatusResponse?>, null, callback)

    /**
     * message goes through enqueue as the body, so a non-null text is sent as a quoted JSON
     * string, and a null one leaves the request's own body.
     */
    suspend fun sendDefaultRequest(command: String, pwdToken: String?, vin: String, message: String?): DefaultResponse =
        send(POST, url(MyUrlFactory.remoteOperationsUrl, command, pwdToken, vin), DefaultResponse::class.java, message)

    suspend fun sendRemoteDiagnosticConfirmation(vehicleId: String?, accountId: String, body: RemoteDiagnosticConfirmationBody): Any =
        send(POST, url(MyUrlFactory.postRemoteConfirmationApprovalUrl, vehicleId, accountId), Any::class.java, body)

    /**
     * The URL is used as it is, without url() formatting, since no slot is filled.
     */
    suspend fun expandBitlyUrl(request: BitlyURLRequestData): ExpandBitlyURLResponse =
        send(POST, MyUrlFactory.expandBitlyURL, ExpandBitlyURLResponse::class.java, request)

    // The calls of the repository's request helpers

    suspend fun addBreadcrumb(token: String, vin: String, offRoadPageId: String, data: ORPV2AddBreadcrumbRequest): GeneralMessageResponse =
        send(POST, url(MyUrlFactory.addOffRoadPagesV2BreadcrumbUrl, token, vin, offRoadPageId), GeneralMessageResponse::class.java, data)

    /**
     * bookAppointment and bookNaftaAppointment share the post-appointment template with
     * bookAppointmentWithOptionalSlot; they fill four and five slots and post different body
     * types.
     */
    suspend fun bookAppointment(token: String, vin: String, id: String, code: String?, request: BookOrUpdateAppointmentRequest): BookOrUpdateAppointmentResponse =
        send(POST, url(MyUrlFactory.getServiceSchedulerPostAppointmentUrl, token, vin, id, code), BookOrUpdateAppointmentResponse::class.java, request)

    suspend fun bookNaftaAppointment(token: String, vin: String, id: String, code: String, opt: String?, body: NaftaBookAppointmantParams): BookOrUpdateAppointmentResponse =
        send(POST, url(MyUrlFactory.getServiceSchedulerPostAppointmentUrl, token, vin, id, code, opt), BookOrUpdateAppointmentResponse::class.java, body)

    suspend fun confirmRemoteDiagnostic(brand: String, vin: String, body: RemoteDiagnosticConfirmationBody): Any =
        send(POST, url(MyUrlFactory.postRemoteConfirmationApprovalUrl, brand, vin), Any::class.java, body)

    suspend fun deleteAppointment(token: String, vin: String, appointmentId: String): DeleteAppointmentResponse =
        send(DELETE, url(MyUrlFactory.getServiceSchedulerAppointmentEmeaMaseratiUrl, token, vin, appointmentId), DeleteAppointmentResponse::class.java)

    /**
     * The deletion is sent as a POST carrying the request body, not as a DELETE.
     */
    suspend fun deleteNonFcaServiceHistory(brand: String, vin: String, request: DeleteNonFcaServiceHistoryRequest): DeleteNonFcaServiceHistoryResponse =
        send(POST, url(MyUrlFactory.postMaintenanceHistoryDeleteUrl, brand, vin), DeleteNonFcaServiceHistoryResponse::class.java, request)

    /**
     * The template comes from a function call, made each time, and the deletion is a POST with the
     * request as its body.
     */
    suspend fun deleteSegment(userId: String, vin: String, segmentId: String, request: ORPDeleteRequest): ORPDeleteSegmentResponse =
        send(POST, url(MyUrlFactory.getOffRoadPagesDeleteSegmentsUrl(), userId, vin, segmentId), ORPDeleteSegmentResponse::class.java, request)

    suspend fun fetchAuthorizedThirdParties(token: String): AuthorizedThirdPartiesResponseList =
        send(GET, url(MyUrlFactory.getSecureDeliveryUrl, token), AuthorizedThirdPartiesResponseList::class.java)

    suspend fun fetchCpaSettings(key: String): CpaModel.Get.CpaSettings =
        send(GET, url(MyUrlFactory.getCpaSettingsUrl, key), CpaModel.Get.CpaSettings::class.java)

    suspend fun fetchGeneralMessage(sessionKey: String, vin: String): GeneralMessageResponse =
        send(GET, url(MyUrlFactory.notificationSummaryUrl, sessionKey, vin), GeneralMessageResponse::class.java)

    /**
     * This goes through send, not through the VehicleHealth listener classes, so the queued health
     * report requests are not pruned on this path.
     */
    suspend fun fetchHealthReport(token: String, vin: String): VehicleHealthReportResponse =
        send(GET, url(MyUrlFactory.vehicleHealthUrl, token, vin), VehicleHealthReportResponse::class.java)

    suspend fun fetchOrpDailyTrip(token: String, vin: String, dateFrom: Long?, dateTo: Long?, index: Int?, defaultFilter: String?, pintype: String?): ORPDailyTripResponse =
        send(GET, url(MyUrlFactory.getOffRoadPagesV2DailyTripListUrl, token, vin, dateFrom, dateTo, index, defaultFilter, pintype), ORPDailyTripResponse::class.java)

    /**
     * Like getSsoMarketplaceSession and the credit card calls, this reads its template from a
     * function call each time.
     */
    suspend fun fetchSsoMarketplaceSession(accountId: String, vin: String): MarketplaceModel.SSOMarketplaceSessionInfo =
        send(GET, url(MyUrlFactory.getGetSSOMarketplaceSessionInfo(), accountId, vin), MarketplaceModel.SSOMarketplaceSessionInfo::class.java)

    suspend fun getAllTrips(brandCode: String, vin: String, from: Long?, to: Long?, limit: Int?, cursor: String?, sortOrder: String): ORPAllTripsResponse =
        send(GET, url(MyUrlFactory.getOffRoadPagesTripListUrl, brandCode, vin, from, to, limit, cursor, sortOrder), ORPAllTripsResponse::class.java)

    suspend fun getAppointmentDetailsEmea(authToken: String?, vin: String, appointmentId: String): GetAppointmentDetailsEmeaMaseResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentEmeaMaseratiUrl, authToken, vin, appointmentId), GetAppointmentDetailsEmeaMaseResponse::class.java)

    /**
     * Reads one asynchronous operation by its id; the answer has the same type as the one
     * postCpaOperation receives when the operation starts.
     */
    suspend fun getAsyncOperation(operationId: String): AsyncOperationApi.Post.Response =
        send(GET, url(MyUrlFactory.remoteOperationStatusV2Url, operationId), AsyncOperationApi.Post.Response::class.java)

    suspend fun getAvailableTimeSlots(userId: String?, vin: String, startDate: String, endDate: String): TimeSegmentsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerTimeSegmentsUrl, userId, vin, startDate, endDate), TimeSegmentsResponse::class.java)

    /**
     * latitude and longitude are Doubles, which %s writes with Double.toString (for example 45.5
     * and -73.25), unaffected by Locale.US and not rounded.
     */
    suspend fun getDealerList(accountId: String, vin: String, latitude: Double, longitude: Double, locale: String): GetMyDealerListResponse =
        send(GET, url(MyUrlFactory.searchMyDealerUrl, accountId, vin, latitude, longitude, locale), GetMyDealerListResponse::class.java)

    /**
     * The owner key and pairing password templates are also read by getOwnerKeyId and
     * getPairingPassword, which return an ApiResult instead of throwing.
     */
    suspend fun getDigitalKeyOwnerKeyId(vehicleId: String, vin: String): DigitalKeyOwnerKeyIdResponse =
        send(GET, url(MyUrlFactory.getDigitalKeyOwnerKeyUrl, vehicleId, vin), DigitalKeyOwnerKeyIdResponse::class.java)

    suspend fun getDigitalKeyPairingPassword(accountId: String, vin: String): DigitalKeyPairingPasswordResponse =
        send(GET, url(MyUrlFactory.getDigitalKeyPairingPasswordUrl, accountId, vin), DigitalKeyPairingPasswordResponse::class.java)

    /**
     * status is sent as the JSON body of this GET, while the template gets three slots.
     */
    suspend fun getDigitalKeySharedKeys(accountId: String, vin: String, digitalKeyId: String, status: DigitalKeyStatus): DigitalKeySharedKeysResponse =
        send(GET, url(MyUrlFactory.getDigitalKeySharedKeysUrl, accountId, vin, digitalKeyId), DigitalKeySharedKeysResponse::class.java, status)

    /**
     * getVehicleStateResponse and getVehicleStateValue read the same vehicle-state template inside
     * an ApiResult; this form throws instead.
     */
    suspend fun getDigitalKeyVehicleState(id: String, vin: String): DigitalKeyVehicleStateResponse =
        send(GET, url(MyUrlFactory.getDigitalKeyVehicleStateUrl, id, vin), DigitalKeyVehicleStateResponse::class.java)

    suspend fun getEligibleVehicles(accountId: String): EligibleVehicleList =
        send(GET, url(MyUrlFactory.getEligibleVehiclesUrl, accountId), EligibleVehicleList::class.java)

    suspend fun getFeatures(vin: String, vehicleType: String, categoryId: Int, start: Int?, end: Int?): BPGetFeaturesResponse =
        send(GET, url(MyUrlFactory.getBPFeatures, vin, vehicleType, categoryId, start, end), BPGetFeaturesResponse::class.java)

    /**
     * The summary template is filled with one slot here and with two in the next method;
     * fetchGeneralMessage fills the same two.
     */
    suspend fun getGeneralMessage(id: String): GeneralMessageResponse =
        send(GET, url(MyUrlFactory.notificationSummaryUrl, id), GeneralMessageResponse::class.java)

    suspend fun getGeneralMessageWithVin(id: String, vin: String): GeneralMessageResponse =
        send(GET, url(MyUrlFactory.notificationSummaryUrl, id, vin), GeneralMessageResponse::class.java)

    suspend fun getJeepWaveInfo(token: String, vin: String, countryCode: String, language: String): GetJeepWaveInfo =
        send(GET, url(MyUrlFactory.getJeepWaveInfoUrl, token, vin, countryCode, language), GetJeepWaveInfo::class.java)

    suspend fun getLastTripEco(accountId: String, vin: String, tripId: String): LastTripEco2 =
        send(GET, url(MyUrlFactory.melleDorLastTrip, accountId, vin, tripId), LastTripEco2::class.java)

    suspend fun getQuickPairingGuide(sessionKey: String, vin: String, page: Int, pageSize: Int): BPGetQuickPairingGuideResponse =
        send(GET, url(MyUrlFactory.getBPGuide, sessionKey, vin, page, pageSize), BPGetQuickPairingGuideResponse::class.java)

    suspend fun getServiceAppointmentHistoryEmea(brand: String, vin: String): GetServiceAppointmentHistoryEmeaMaseResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerAppointmentHistoryEmeaMaseratiUrl, brand, vin), GetServiceAppointmentHistoryEmeaMaseResponse::class.java)

    suspend fun getServiceList(sessionKey: String, vin: String, x: String, y: String, serviceFilter: String?): ServiceList =
        send(GET, url(MyUrlFactory.getServiceSchedulerServicesMaseratiUrl, sessionKey, vin, x, y, serviceFilter), ServiceList::class.java)

    /**
     * serviceType is not in the path; it goes as the JSON body of this GET.
     */
    suspend fun getServicesByType(brand: String, vin: String, serviceType: ServiceType, country: String, language: String): ServiceResponse =
        send(GET, url(MyUrlFactory.getServiceScheduleFactoryServicesUrl, brand, vin, country, language), ServiceResponse::class.java, serviceType)

    suspend fun getSoftwareDetails(vin: String, model: String, version: Int): BPSoftwareDetails =
        send(GET, url(MyUrlFactory.getBPFindOSInstructions, vin, model, version), BPSoftwareDetails::class.java)

    suspend fun getSystems(accountId: String, systemsVersion: Int, vin: String, language: String, region: String): BPSystemsResponse =
        send(GET, url(MyUrlFactory.getBPDetailedInstructions, accountId, systemsVersion, vin, language, region), BPSystemsResponse::class.java)

    /**
     * startTime and endTime are Long values written as digits, whereas getDealerTimeSegments fills
     * the same LATAM template with text dates.
     */
    suspend fun getTimeSegments(accountId: String, vin: String, startTime: Long, endTime: Long): TimeSegmentsResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerTimeSegmentsLatamUrl, accountId, vin, startTime, endTime), TimeSegmentsResponse::class.java)

    suspend fun getToken(userId: String): TokenResponse =
        send(GET, url(MyUrlFactory.getServiceScheduleTokenUrl, userId), TokenResponse::class.java)

    suspend fun getTransportationOptions(token: String, id: String): TransportationOptionResponse =
        send(GET, url(MyUrlFactory.getServiceSchedulerTransportationsUrl, token, id), TransportationOptionResponse::class.java)

    suspend fun getTripByFilter(brand: String, vin: String, from: String, to: String): ORPTrip =
        send(GET, url(MyUrlFactory.getOffRoadPagesTripDetailsUrl, brand, vin, from, to), ORPTrip::class.java)

    suspend fun getTripsV2(accountId: String, vin: String, startTimestamp: Long?, endTimestamp: Long?, pageNumber: Int?, filter: String?, sortOrder: String?): ORPV2TripsResponse =
        send(GET, url(MyUrlFactory.getOffRoadPagesV2TripListUrl, accountId, vin, startTimestamp, endTimestamp, pageNumber, filter, sortOrder), ORPV2TripsResponse::class.java)

    suspend fun getVoiceCodeStatus(vin: String): VoiceCodeStatusResponse =
        send(GET, url(MyUrlFactory.getVoiceCodeUrl, vin), VoiceCodeStatusResponse::class.java)

    suspend fun getWarrantyCoverages(vehicleId: String, vin: String, locale: String): WarrantyInfoCoverages =
        send(GET, url(MyUrlFactory.getWarrantyInfoCoverages, vehicleId, vin, locale), WarrantyInfoCoverages::class.java)

    suspend fun lookupVehicleDetails(vin: String, brand: String): VehicleDetailsFromVinResponse =
        send(GET, url(MyUrlFactory.getVehicleDetailsFromVinUrl, vin, brand), VehicleDetailsFromVinResponse::class.java)

    suspend fun getOdometer(username: String, vin: String): OdometerResponse =
        send(GET, url(MyUrlFactory.getMoparOdometerUrl, username, vin), OdometerResponse::class.java)

    /**
     * The odometer template is read with GET and written with POST, with the same two slots.
     */
    suspend fun postOdometer(username: String, vin: String, odometerRequest: OdometerRequest): OdometerResponse =
        send(POST, url(MyUrlFactory.getMoparOdometerUrl, username, vin), OdometerResponse::class.java, odometerRequest)

    suspend fun putNonFcaServiceHistory(userId: String, vin: String, request: PutNonFcaServiceHistoryRequest): PutNonFcaServiceHistoryResponse =
        send(PUT, url(MyUrlFactory.getMaintenanceHistoryUrl, userId, vin), PutNonFcaServiceHistoryResponse::class.java, request)

    /**
     * A POST without a body; only the session key in the path is sent.
     */
    suspend fun registerNotifications(sessionKey: String): NotificationRegistration =
        send(POST, url(MyUrlFactory.registrationUrl, sessionKey), NotificationRegistration::class.java)

    suspend fun revokeAuthorization(vin: String, thirdParty: RevokeExVeThirdParty): RevokeAuthorizationResponse =
        send(POST, url(MyUrlFactory.getRevokeExVeThirdPartiesAccessUrl, vin), RevokeAuthorizationResponse::class.java, thirdParty)

    /**
     * enabled is formatted as true or false in the second slot.
     */
    suspend fun submitProfileComplete(accountId: String, enabled: Boolean, request: ProfileCompleteRequest): DefaultResponse =
        send(POST, url(MyUrlFactory.getConnectedVehicleRegistrationUrl, accountId, enabled), DefaultResponse::class.java, request)

    /**
     * The update sends a PUT to the post template with a third slot, where bookAppointmentEmeaMase
     * posts to it with two.
     */
    suspend fun updateAppointmentEmeaMase(dealerId: String, vin: String, appointmentId: String, mase: BookOrUpdateAppointmentRequestEmeaMase): BookOrUpdateAppointmentResponseEmeaMase =
        send(PUT, url(MyUrlFactory.getServiceSchedulerPostAppointmentEmeaMaseratiUrl, dealerId, vin, appointmentId), BookOrUpdateAppointmentResponseEmeaMase::class.java, mase)

    suspend fun validateEnrollmentQrCode2FA(userId: String, code: EnrollmentQRCode2FACode): EnrollmentQRCodeValidateResponse =
        send(POST, url(MyUrlFactory.postEnrollmentQrcodeValidateUrl, userId), EnrollmentQRCodeValidateResponse::class.java, code)

    suspend fun validateOtp(authToken: String?, validate: OtpValidate): OtpToken =
        send(POST, url(MyUrlFactory.otpValidateUrl, authToken), OtpToken::class.java, validate)

    /** The legal texts (terms, privacy) of the app element [legalAppElementId]. */
    suspend fun getLegalContent(legalAppElementId: String, isPrivacy: Boolean, hasDealerLink: Boolean): GetLegalContentResponse =
        send(GET, url(MyUrlFactory.contentUrl, legalAppElementId, isPrivacy, hasDealerLink), GetLegalContentResponse::class.java)

    // Dealer link, secure delivery, subscriptions and account
    /** The enrollment data a dealer link carries, read from the link the app was opened with. */
    fun enrollDealerLink(intent: Intent): ApiResult<DealerLinkEnrollmentData> =
        parseDealerLink(intent.data)?.let { ApiResult.Success(it) } ?: ApiResult.Failure(VolleyError("no dealer link in ${intent.data}"))

    suspend fun getAuthorizedThirdParties(vin: String): AuthorizedThirdPartiesResponseList =
        send(GET, url(MyUrlFactory.getSecureDeliveryUrl, vin), AuthorizedThirdPartiesResponseList::class.java)

    suspend fun revokeThirdPartiesPermission(vin: String, providers: RevokeAuthorizationProviders): RevokeAuthorizationResponse =
        send(POST, url(MyUrlFactory.getRevokeAccessUrl, vin), RevokeAuthorizationResponse::class.java, providers)

    /**
     * revokeAuthorization sends the same request: same template, slot and body type.
     */
    suspend fun revokeThirdPartyPermission(vin: String, thirdParty: RevokeExVeThirdParty): RevokeAuthorizationResponse =
        send(POST, url(MyUrlFactory.getRevokeExVeThirdPartiesAccessUrl, vin), RevokeAuthorizationResponse::class.java, thirdParty)

    /**
     * result wraps the call, so a failed slot confirmation comes back as a Failure value; the
     * overload further down that takes an authToken throws instead.
     */
    suspend fun confirmServiceSlot(vin: String, saId: String, body: ConfirmServiceSlotRequestDataClass): ApiResult<ConfirmServiceSlotResponse> =
        result(POST, url(MyUrlFactory.getSecureDeliveryConfirmServiceSlotUrl, vin, saId), ConfirmServiceSlotResponse::class.java, body)

    /**
     * Both arguments default to null, so a call with neither puts null into both slots.
     */
    suspend fun getZaltaVexInfo(country: String? = null, language: String? = null): ZaltaVexResponse =
        send(GET, url(MyUrlFactory.getZaltaVexUrl, country, language), ZaltaVexResponse::class.java)

    suspend fun getSubscriptions(vin: String, brand: String): GetSubscriptionsResponse =
        send(GET, url(MyUrlFactory.getVehicleSubscriptionsUrl, vin, brand), GetSubscriptionsResponse::class.java)

    /**
     * A null body leaves the request's own body, so the deactivation may be posted without one.
     */
    suspend fun deleteAccount(userId: String, body: DeleteAccountBody?): ApiResult<DefaultResponse> =
        result(POST, url(MyUrlFactory.deactivateAccountUrl, userId), DefaultResponse::class.java, body)

    /**
     * registrationUrl is also filled with one slot by registerNotifications and
     * registerDigitalKeyDevice and with three by registerDevice; this form reads it with GET.
     */
    suspend fun getNotificationRegistration(deviceId: String): NotificationRegistration =
        send(GET, url(MyUrlFactory.registrationUrl, deviceId), NotificationRegistration::class.java)

    /**
     * Reads remoteOperationsV2Url, the template executeRemoteOperation posts commands to, with
     * accountId first and vin second in both.
     */
    suspend fun getRemoteCustomConfigurations(vin: String, accountId: String): RemoteCustomConfigurationsResponse =
        send(GET, url(MyUrlFactory.remoteOperationsV2Url, accountId, vin), RemoteCustomConfigurationsResponse::class.java)

    // Dynamic range map
    suspend fun fetchDrmSettings(vin: String): DrmSettingsItem =
        send(GET, url(MyUrlFactory.dynamicRangeMappingSettingsUrl, vin), DrmSettingsItem::class.java)

    /**
     * The settings item is both the JSON body and the shape the server's PATCH applies to the
     * stored settings, and the answer is its own type.
     */
    suspend fun patchDrmSettings(vin: String, settings: DrmSettingsItem): PatchDrmSettingsResponse =
        send(Request.Method.PATCH, url(MyUrlFactory.dynamicRangeMappingSettingsUrl, vin), PatchDrmSettingsResponse::class.java, settings)

    /** Loads the notification [correlationId] of [vin]. */
    fun loadNotification(vin: String, correlationId: Long, callback: (Resource<NotificationData>) -> Unit) =
        load(GET, url(MyUrlFactory.notificationVehicleUrl, session.loadSeapUserId(), vin, correlationId), NotificationData::class.java, null, callback)

    // Eco coaching
    suspend fun fetchMelleDorV2(userId: String, vin: String, language: String, groupId: Int, eTag: String?): MelleDorV2Entity =
        send(GET, url(MyUrlFactory.getMelleDor(), userId, vin, language, groupId, eTag), MelleDorV2Entity::class.java)

    /**
     * The same getMelleDor() template as fetchMelleDorV2, filled here with three slots (four in
     * fetchMelleDor) instead of five, and reported through load.
     */
    fun fetchMelleDorLegacy(userId: String, vin: String, language: String, callback: (Resource<MelleDorV2Entity>) -> Unit) =
        load(GET, url(MyUrlFactory.getMelleDor(), userId, vin, language), MelleDorV2Entity::class.java, null, callback)

    fun fetchMelleDor(userId: String, vin: String, type: String, groupId: Int, callback: (Resource<MelleDorV2Entity>) -> Unit) =
        load(GET, url(MyUrlFactory.getMelleDor(), userId, vin, type, groupId), MelleDorV2Entity::class.java, null, callback)

    /**
     * The suggestions template with three slots, wrapped by result; fetchMelleDorSuggestions and
     * fetchEcoSuggestions fill it with two and throw instead.
     */
    suspend fun fetchMelleDorSuggestionsV3(userId: String, vin: String, language: String): ApiResult<MelledorSuggestionsResponse> =
        result(GET, url(MyUrlFactory.melleDorSuggestions, userId, vin, language), MelledorSuggestionsResponse::class.java)

    suspend fun fetchMelleDorSuggestions(dashboardToken: String, type: String): MelleDorModel.MelleDorSuggestions =
        send(GET, url(MyUrlFactory.melleDorSuggestions, dashboardToken, type), MelleDorModel.MelleDorSuggestions::class.java)

    /**
     * fetchEcoProfiles forwards here; fetchMelleDorProfile fills the same template with two more
     * slots.
     */
    suspend fun fetchMelleDorProfiles(userId: String, vin: String): MelleDorProfiles =
        send(GET, url(MyUrlFactory.profilesUrl, userId, vin), MelleDorProfiles::class.java)

    /** The details of the eco coaching profile [profileName] of [vin] (the listeners hand the answer or the error to the caller). */
    suspend fun fetchMelleDorProfile(userId: String, vin: String, profileId: String, profileName: String): MelledorProfilesResponse =
        suspendCancellableCoroutine { cont ->
            enqueue(GET, url(MyUrlFactory.profilesUrl, userId, vin, profileId, profileName), MelledorProfilesResponse::class.java, null,
                { if (cont.isActive) MelledorProfilesResponseSuccessListener(cont).onResponse(it) },
                { if (cont.isActive) MelledorProfilesResponseErrorListener(cont).onErrorResponse(it) })
        }

    /**
     * fetchLastTripEcoScore and fetchLastTripEcoScoreDefault send identical requests; a null type
     * is formatted as null.
     */
    suspend fun fetchLastTripEcoScore(userId: String, vin: String, type: String?): LastTripEco2 =
        send(GET, url(MyUrlFactory.melleDorLastTrip, userId, vin, type), LastTripEco2::class.java)

    suspend fun fetchLastTripEcoScoreDefault(userId: String, vin: String, type: String?): LastTripEco2 =
        send(GET, url(MyUrlFactory.melleDorLastTrip, userId, vin, type), LastTripEco2::class.java)

    suspend fun getTripsByFilter(vin: String, editToken: String, body: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetTripsV2> =
        result(POST, url(MyUrlFactory.melleDorTrips, vin, editToken), MelleDorModel.GetTripsV2::class.java, body)

    suspend fun getTrips(userId: String, vin: String, filter: MelleDorModel.GetTripsV2Body): ApiResult<MelleDorModel.GetTripsV2> =
        result(POST, url(MyUrlFactory.melleDorTrips, userId, vin), MelleDorModel.GetTripsV2::class.java, filter)

    suspend fun getBestTrip(vin: String, editToken: String, body: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetBestTripV2Response> =
        result(POST, url(MyUrlFactory.melleDorBestTrip, vin, editToken), MelleDorModel.GetBestTripV2Response::class.java, body)

    // Recalls
    fun fetchRecalls(userId: String, vin: String, callback: (Resource<RecallList>) -> Unit) =
        load(GET, url(MyUrlFactory.recallUrl, userId, vin), RecallList::class.java, null, callback)

    /**
     * A POST without a body; the recall id goes in the third slot.
     */
    suspend fun dismissRecall(userId: String, vin: String, idNumber: String): ApiResult<RecallDismissalResponse> =
        result(POST, url(MyUrlFactory.recallDismissalUrl, userId, vin, idNumber), RecallDismissalResponse::class.java)

    // Vehicles and account
    fun fetchDiscoveryVehicles(userId: String, callback: (Resource<DiscoveryVehiclesResponse>) -> Unit) =
        load(GET, url(MyUrlFactory.discoveryVehiclesUrl, userId), DiscoveryVehiclesResponse::class.java, null, callback)

    /**
     * Loads the user's vehicles, stores them (the discovery and each vehicle) and posts the outcome
     * into [result]; a [backgroundRefresh] posts no loading state first.
     */
    fun requestVehicleReport(
        result: MutableLiveData<Resource<*>>,
        discoveryVehiclesDao: DiscoveryVehiclesDao,
        vehicleDao: VehicleDao,
        backgroundRefresh: Boolean
    ) {
        // The user id is read once, before the request, and used both in the URL and for every
        // stored row.
        val userId = session.loadSeapUserId()
        // Unlike syncDiscovery, this posts the load's own Resource into result and writes through
        // the DAOs directly, with no repository and no selected vehicle.
        fetchDiscoveryVehicles(userId) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> if (!backgroundRefresh) result.postValue(resource)
                Resource.Status.ERROR -> result.postValue(resource)
                // The DAO writes run in GlobalScope on the IO dispatcher, detached from any
                // lifecycle.
                Resource.Status.SUCCESS -> GlobalScope.launch(Dispatchers.IO) {
                    // A success without data stores nothing, but the success is still posted.
                    resource.data?.let { discovery ->
                        discoveryVehiclesDao.insert(VehicleDiscovery(userId, discovery.version, discovery.userLegalDocuments, discovery.userLegalDocumentsToReview))
                        // Each vehicle of the answer becomes a Vehicle row tagged with the user
                        // id, all inserted or updated in one call.
                        vehicleDao.insertOrUpdate(discovery.vehicles.map { Vehicle(it, userId) })
                    }
                    // The success is posted only after both writes, so an observer reacting to it
                    // reads the stored rows.
                    result.postValue(resource)
                }
            }
        }
    }

    suspend fun getKiriPhevData(userId: String): KiriPhevData =
        send(GET, url(MyUrlFactory.getKiriPhevData, userId), KiriPhevData::class.java)

    fun fetchVehicleImages(userId: String, vin: String, imageSize: Int, callback: (Resource<VehiclesImageResponse>) -> Unit) =
        load(GET, url(MyUrlFactory.vehicleImageUrl, userId, vin, imageSize), VehiclesImageResponse::class.java, null, callback)

    /**
     * nickName and fcmToken are formatted into the path; the PUT has no body.
     */
    fun updateVehicleNickname(vin: String, nickName: String, fcmToken: String): MutableLiveData<Resource<VehiclesNicknameResponse>> =
        live(PUT, url(MyUrlFactory.vehicleNicknameUrl, vin, nickName, fcmToken), VehiclesNicknameResponse::class.java)

    fun updatePreference(lang: String, locale: String, request: UpdatePreferenceInputRequest): MutableLiveData<Resource<UpdatePreferenceResponse>> =
        live(PUT, url(MyUrlFactory.getPreferences, lang, locale), UpdatePreferenceResponse::class.java, request)

    /**
     * The URL is fixed, not formatted, and the request object is the body.
     */
    fun getOtaHistory(request: OTAHistoryAPIRequestData): MutableLiveData<Resource<OTAHistoryURLResponse>> =
        live(POST, MyUrlFactory.otaHistoryAPIURL, OTAHistoryURLResponse::class.java, request)

    /**
     * sc3Support picks the V4 template, and both take the same two slots. Example: true reads
     * vehicleInfoUrlV4 with the user id and the VIN.
     */
    suspend fun fetchVehicleInfo(userId: String, vin: String, sc3Support: Boolean): VehicleInfoResponse =
        send(GET, url(if (sc3Support) MyUrlFactory.vehicleInfoUrlV4 else MyUrlFactory.vehicleInfoUrl, userId, vin), VehicleInfoResponse::class.java)

    /**
     * Both metadata calls use the same template, filled with the VIN here and with country and
     * language in the next one, and both are answered through requestMetadata rather than enqueue.
     */
    suspend fun getMetadata(vin: String): MetadataResponse = requestMetadata(url(MyUrlFactory.getCountryLanguageMetadataUrl, vin))

    suspend fun getCountryLanguageMetadata(country: String, language: String): MetadataResponse =
        requestMetadata(url(MyUrlFactory.getCountryLanguageMetadataUrl, country, language))

    /**
     * Sends the destination [location] (with its place id, name, description, address and phone number, as far as known)
     * to the vehicle [vin] of [accountId].
     */
    suspend fun getVehicleDestination(
        accountId: String, vin: String, placeId: String?, location: LatLng, name: String?, description: String?,
        address: String?, phoneNumber: String?, poiInfoProvider: PoiInfoProvider?
    ): VehicleDestinationResponse = suspendCancellableCoroutine { cont ->
        api.addToRequestQueue(VehicleDestinationRequest(url(MyUrlFactory.sendDestinationUrl, accountId, vin), placeId, location, name,
            description, address, phoneNumber, poiInfoProvider, null,
            Response.Listener { if (cont.isActive) cont.resume(it) },
            Response.ErrorListener { handleError(it); if (cont.isActive) cont.resumeWithException(it) }))
    }

    /** The drive alerts of the vehicle [vin] of [accountId]. */
    suspend fun fetchZalteTor(accountId: String, vin: String): ZalteTor = suspendCancellableCoroutine { cont ->
        api.addToRequestQueue(ZalteTorRequest(url(MyUrlFactory.parentalControlsConfigUrl, accountId, vin),
            ZalteTorListener(this, cont), ZalteTorErrorListener(this, cont)))
    }

    /** The metadata header of the file at [fileUrl]. */
    suspend fun getFileMetadata(fileUrl: String): MetadataResponse = requestMetadata(fileUrl)

    /** The metadata comes in a header of the answer to a HEAD call (MetadataRequest reads it). */
    private suspend fun requestMetadata(url: String): MetadataResponse = suspendCancellableCoroutine { cont ->
        api.addToRequestQueue(MetadataRequest(url,
            Response.ErrorListener { handleError(it); if (cont.isActive) cont.resumeWithException(it) },
            Response.Listener { if (cont.isActive) cont.resume(it) },
            Unit::class.java,
            Response.Listener { }))
    }

    /**
     * The completeProfile overloads differ by parameter types: this one posts without a body to
     * the non-connected template, and the others post to the connected one.
     */
    suspend fun completeProfile(uuid: String, vehicleId: String): DefaultResponse =
        send(POST, url(MyUrlFactory.getNonConnectedVehicleRegistrationUrl, uuid, vehicleId), DefaultResponse::class.java)

    /**
     * isInParkingArea is formatted as true or false in the second slot; a null body leaves the
     * request's own body.
     */
    suspend fun completeProfile(uuid: String, isInParkingArea: Boolean, body: ProfileCompleteRequest?): DefaultResponse =
        send(POST, url(MyUrlFactory.getConnectedVehicleRegistrationUrl, uuid, isInParkingArea), DefaultResponse::class.java, body)

    suspend fun completeProfile2(userId: String, vehicleId: String, body: ProfileCompleteRequest): DefaultResponse =
        send(POST, url(MyUrlFactory.getConnectedVehicleRegistrationUrl, userId, vehicleId), DefaultResponse::class.java, body)

    suspend fun removeVehicle(vin: String, vehicleId: String, request: VehicleRemoveRequest?): DefaultResponse =
        send(POST, url(MyUrlFactory.removeVehicleFromAccountUrl, vin, vehicleId), DefaultResponse::class.java, request)

    suspend fun getVehicleDetailsFromVin(uuid: String?, vin: String?): VehicleDetailsFromVinResponse =
        send(GET, url(MyUrlFactory.getVehicleDetailsFromVinUrl, uuid, vin), VehicleDetailsFromVinResponse::class.java)

    /**
     * Reads the encrypted-VIN template, filled with the country and language codes.
     */
    suspend fun getVehicleDetailsFromVin2(countryCode: String?, languageCode: String?): VehicleDetailsFromVinResponse =
        send(GET, url(MyUrlFactory.getVehicleDetailsFromEncryptedVinUrl, countryCode, languageCode), VehicleDetailsFromVinResponse::class.java)

    /**
     * One slot of the template that the two-slot getVehicleDetailsFromVin fills;
     * getVehicleDetailsById forwards here.
     */
    suspend fun fetchVehicleDetailsByVin(vin: String): VehicleDetailsFromVinResponse =
        send(GET, url(MyUrlFactory.getVehicleDetailsFromVinUrl, vin), VehicleDetailsFromVinResponse::class.java)

    /** Checks the verification [code] sent to [email] for the account [accountId]. */
    suspend fun verifyEmailCode(accountId: String, email: String, code: String): VerifyEmailResponse =
        send(POST, url(MyUrlFactory.getVerifyEmailUrl, accountId), VerifyEmailResponse::class.java, EmailVerificationCode(email, code))

    /**
     * A POST without a body, with only the country code in the path; verifyEmailCode posts the
     * e-mail and code to the same template.
     */
    suspend fun verifyEmail(countryCode: String): VerifyEmailResponse =
        send(POST, url(MyUrlFactory.getVerifyEmailUrl, countryCode), VerifyEmailResponse::class.java)

    /**
     * The TorreRel template takes three slots here and two in getTorreRel; both post the request
     * as the body.
     */
    suspend fun requestTorreRel(accountId: String, vin: String, userId: String, request: TorreRelRequest): TorreRelResponse =
        send(POST, url(MyUrlFactory.getTorreRelUrl, accountId, vin, userId), TorreRelResponse::class.java, request)

    suspend fun getTorreRel(userId: String, vin: String, request: TorreRelRequest): TorreRelResponse =
        send(POST, url(MyUrlFactory.getTorreRelUrl, userId, vin), TorreRelResponse::class.java, request)

    suspend fun fetchKiriBevData(userId: String, vin: String): KiriBevData =
        send(GET, url(MyUrlFactory.getKiriBevDataUrl, userId, vin), KiriBevData::class.java)

    /**
     * An overload below with a nullable token, under another JVM name, posts the same consent body
     * to the same template.
     */
    suspend fun postDataSharing(vehicleId: String, accountId: String, body: PostDataSharingRequest): GeneralMessageResponse =
        send(POST, url(MyUrlFactory.postEnrollmentVehicleConsent, vehicleId, accountId), GeneralMessageResponse::class.java, body)

    suspend fun getVehiclesConsent(accountId: String): GetVehiclesConsentResponse =
        send(GET, url(MyUrlFactory.getVehicleConsent, accountId), GetVehiclesConsentResponse::class.java)

    // Digital key
    override suspend fun getPairingPassword(vin: String, correlationId: String): ApiResult<DigitalKeyPairingPasswordResponse> =
        result(GET, url(MyUrlFactory.getDigitalKeyPairingPasswordUrl, vin, correlationId), DigitalKeyPairingPasswordResponse::class.java)

    /**
     * The same deletion-approval template as approveDigitalKey, but the answer is wrapped in an
     * ApiResult instead of thrown.
     */
    override suspend fun submitKeyApproval(vin: String, bleKeyAlias: String, accessKey: String?, request: DigitalKeyApprovalBody): ApiResult<Any> =
        result(POST, url(MyUrlFactory.postDigitalKeyDeletionApprovalUrl, vin, bleKeyAlias, accessKey), Any::class.java, request)

    override suspend fun getVehicleStateResponse(vin: String, bleKeyAlias: String): ApiResult<DigitalKeyVehicleStateResponse> =
        result(GET, url(MyUrlFactory.getDigitalKeyVehicleStateUrl, vin, bleKeyAlias), DigitalKeyVehicleStateResponse::class.java)

    /**
     * The nullable in the ApiResult type does not change how the answer is parsed; it is read as
     * DigitalKeyVehicleState from the same template that getVehicleStateResponse fills.
     */
    override suspend fun getVehicleStateValue(vin: String, accountId: String): ApiResult<DigitalKeyVehicleState?> =
        result(GET, url(MyUrlFactory.getDigitalKeyVehicleStateUrl, vin, accountId), DigitalKeyVehicleState::class.java)

    override suspend fun getSharedKeys(vin: String, accessKey: String, deviceClass: String, status: DigitalKeyStatus?): ApiResult<DigitalKeySharedKeysResponse> =
        result(GET, url(MyUrlFactory.getDigitalKeySharedKeysUrl, vin, accessKey, deviceClass, status), DigitalKeySharedKeysResponse::class.java)

    override suspend fun getOwnerKeyId(vin: String, accountId: String): ApiResult<DigitalKeyOwnerKeyIdResponse> =
        result(GET, url(MyUrlFactory.getDigitalKeyOwnerKeyUrl, vin, accountId), DigitalKeyOwnerKeyIdResponse::class.java)

    // Marketplace, CPA and enrollment
    /** The body shops near [token] (the vehicle's VIN or the postal code the user typed). */
    suspend fun getLanroLor(token: String): GetLanroLorResponse =
        send(GET, url(MyUrlFactory.getLanroLorUrl, token), GetLanroLorResponse::class.java)

    /**
     * The answer is parsed as a JSON array; getPromoPartner searches it by partner id.
     */
    suspend fun getMarketplacePartners(userVin: String, vin: String): Array<MarketplaceModel.MarketplacePartner> =
        send(GET, url(MyUrlFactory.getMarketplacePartnersUrl, userVin, vin), Array<MarketplaceModel.MarketplacePartner>::class.java)

    /**
     * The callback form of the products call: load reports the loading state first, then the
     * answer or the error.
     */
    fun getProductCallback(userVin: String, vin: String, productInfoId: String, callback: (Resource<MarketplaceModel.Get.ProductResponse>) -> Unit) =
        load(GET, url(MyUrlFactory.getMarketplaceProductsUrl, userVin, vin, productInfoId), MarketplaceModel.Get.ProductResponse::class.java, null, callback)

    /** The products of the marketplace partner [partnerId] for the vehicle [vin] of [userVin]. */
    suspend fun getMarketplaceProducts(userVin: String, vin: String, partnerId: String): MarketplaceModel.Get.ProductResponse =
        send(GET, url(MyUrlFactory.getMarketplaceProductsUrl, userVin, vin, partnerId), MarketplaceModel.Get.ProductResponse::class.java)

    /**
     * Two slots of the products template, where the other product calls fill three.
     */
    suspend fun getProductSuspend(vin: String, productInfoId: String): MarketplaceModel.Get.ProductResponse =
        send(GET, url(MyUrlFactory.getMarketplaceProductsUrl, vin, productInfoId), MarketplaceModel.Get.ProductResponse::class.java)

    suspend fun getSsoMarketplaceSession(vin: String, productInfoId: String): MarketplaceModel.SSOMarketplaceSessionInfo =
        send(GET, url(MyUrlFactory.getGetSSOMarketplaceSessionInfo(), vin, productInfoId), MarketplaceModel.SSOMarketplaceSessionInfo::class.java)

    /**
     * Asks for the connected profile of the vehicle described by [body] for the account [accountId]: an asynchronous
     * operation, whose answer holds the correlation id its outcome comes back with (the listeners hand it on).
     */
    private suspend fun postCpaOperation(accountId: String, body: CpaModel.CpaVehicle): AsyncOperationApi.Post.Response =
        suspendCancellableCoroutine { cont ->
            enqueue(POST, url(MyUrlFactory.getCpaInfoUrl, accountId), AsyncOperationApi.Post.Response::class.java, body,
                { if (cont.isActive) AsyncPostResponseListener(cont).onResponse(it) },
                { if (cont.isActive) AsyncPostErrorListener(cont).onErrorResponse(it) })
        }

    /** Sends the password reset e-mail to the login [vin] (an e-mail address), through the sign-in flow of [self]. */
    suspend fun fetchPartnerUrl(vin: String, self: HomeActivity): String = awaitGigyaFlow(self) { resetPassword(vin) }

    // The credit card enrollment: the tree names no path for it, so it goes to the marketplace session's endpoint.
    /** The page and session of the credit card enrollment of the vehicle [vin] of the signed-in user. */
    suspend fun getCreditCardEnrollData(vin: String): MarketplaceModel.CreditCardEnrollData =
        send(GET, url(MyUrlFactory.getGetSSOMarketplaceSessionInfo(), api.currentId, vin), MarketplaceModel.CreditCardEnrollData::class.java)

    /** Asks for the credit card enrollment of the signed-in user, through the one-time code of [request] when it uses one. */
    suspend fun requestCreditCardEnrollOTP(request: CreditCardEnrollOtpRequest): MarketplaceModel.CreditCardEnrollData =
        send(POST, url(MyUrlFactory.getGetSSOMarketplaceSessionInfo(), api.currentId), MarketplaceModel.CreditCardEnrollData::class.java, request)

    /** Asks for the connected profile of the vehicle [vin] of the user [token]. */
    suspend fun postAsyncOperation(token: String, vin: String): AsyncOperationApi.Post.Response =
        postCpaOperation(token, CpaModel.CpaVehicle(vin = vin))

    /** Asks for the connected profile of the vehicle [vin] of the signed-in user. */
    suspend fun postAsyncOperation(vin: String): AsyncOperationApi.Post.Response = postAsyncOperation(api.currentId, vin)

    /** Gives the connected profile of the vehicle [vin] of the signed-in user the name [operationKey]. */
    suspend fun postAsyncOperationWithKey(vin: String, operationKey: String): AsyncOperationApi.Post.Response =
        postCpaOperation(api.currentId, CpaModel.CpaVehicle(vin = vin, vehicleFriendlyName = operationKey))

    /** The unit preference of the user [userId]; [callback] gets it, or the error the call failed with. */
    fun fetchUnitPreference(userId: String, callback: (Resource<UnitPreference>) -> Unit) =
        enqueue(GET, url(MyUrlFactory.prefConfUrl, userId), UnitPreference::class.java, null,
            { callback(Resource.success(it)) },
            { callback(Resource.error(it.message ?: "", null, it.httpStatus?.toString() ?: "")) })

    /** The token of a remote operation on [vin]: the PIN session that [pin] opens for the user [userId]. */
    suspend fun requestOperationToken(vin: String, pin: String, userId: String): String =
        suspendCancellableCoroutine { cont ->
            val sdp = session.vehicles.firstOrNull { it.vin == vin }?.sdp ?: session.vehicle.sdp
            // The PIN session uses the sdp of the session vehicle with this VIN, or the selected
            // vehicle's sdp when none matches or the match has none. For example, with vehicles A
            // (sdp1) and B (sdp2), vin B uses sdp2 and vin C uses the selected vehicle's. Only the
            // answer's token is returned, and a late answer after cancellation is dropped by the
            // isActive checks.
            api.authenticatePin(userId, pin, sdp,
                { if (cont.isActive) cont.resume(it.token) },
                { handleError(it); if (cont.isActive) cont.resumeWithException(it) })
        }

    /** Registers this device's digital key token ([tokenId] of [tokenType], with its [publicKey]) for the signed-in user. */
    suspend fun registerDigitalKeyDevice(tokenId: String, tokenType: String, publicKey: String): Any =
        send(POST, url(MyUrlFactory.registrationUrl, api.currentId), Any::class.java,
            DigitalKeyDeviceRegistration(tokenId, tokenType, publicKey))

    /**
     * The promotion of the marketplace partner [partnerId] for the selected vehicle: the partner, when the vehicle has
     * it, and its products, when they load; both are asked for within [timeoutMs].
     */
    suspend fun getPromoPartner(partnerId: String, timeoutMs: Long): MarketplaceModel.PromoPartnerData? =
        withTimeoutOrNull(timeoutMs) {
            // The whole lookup runs inside withTimeoutOrNull: when timeoutMs passes first the
            // function returns null, and requests already queued are not withdrawn.
            val vin = session.vehicle.vin
            // A failure of the partner list is not caught here, so its VolleyError leaves
            // getPromoPartner. The match compares partnerID as text, so a partnerID of 7 matches
            // "7".
            val partner = getMarketplacePartners(api.currentId, vin).firstOrNull { it.partnerID.toString() == partnerId }
            // Products are requested only when the partner was found; otherwise products stays
            // null and no second request is made.
            val products = partner?.let {
                try {
                    getMarketplaceProducts(api.currentId, vin, partnerId)
                } catch (e: VolleyError) {
                    // A products failure becomes null, so a found partner still yields data
                    // without products; a timeout is not a VolleyError and still ends the block.
                    null
                }
            }
            // Example: a found partner whose products loaded gives (vin, partner, products); no
            // matching partner gives (vin, null, null). The result is null only when the time runs
            // out.
            MarketplaceModel.PromoPartnerData(vin, partner, products)
        }

    suspend fun getCpaProfile(vin: String): CpaModel.Get.CpaProfile =
        send(GET, url(MyUrlFactory.getCpaInfoUrl, vin), CpaModel.Get.CpaProfile::class.java)

    suspend fun getCpaSettings(vin: String): CpaModel.Get.CpaSettings =
        send(GET, url(MyUrlFactory.getCpaSettingsUrl, vin), CpaModel.Get.CpaSettings::class.java)

    /**
     * The answer is parsed as Any and dropped, but failures still throw; updateCpaSettings
     * forwards here.
     */
    suspend fun postCpaSettings(vin: String, settings: CpaModel.Get.CpaSettings) {
        send(POST, url(MyUrlFactory.getCpaSettingsUrl, vin), Any::class.java, settings)
    }

    /** [postCpaSettings] under the name the CPA settings save calls it by. */
    suspend fun updateCpaSettings(vin: String, settings: CpaModel.Get.CpaSettings) = postCpaSettings(vin, settings)

    /**
     * The QR authentication template is filled with a token here and with a VIN in postQrCodeAuth;
     * both post the event.
     */
    suspend fun authenticateQrCode(token: String, qrCodeAuthEvent: QRCodeAuthEvent): CpaQrcodeAuthenticationResponse =
        send(POST, url(MyUrlFactory.postCpaQrcodeAuthenticationUrl, token), CpaQrcodeAuthenticationResponse::class.java, qrCodeAuthEvent)

    suspend fun postQrCodeAuth(vin: String, qrCodeAuthEvent: QRCodeAuthEvent): CpaQrcodeAuthenticationResponse =
        send(POST, url(MyUrlFactory.postCpaQrcodeAuthenticationUrl, vin), CpaQrcodeAuthenticationResponse::class.java, qrCodeAuthEvent)

    /**
     * validateEnrollmentQRCode posts to the validate template and validateEnrollmentQRCodeA to the
     * associate template, with the same code body.
     */
    suspend fun validateEnrollmentQRCode(vin: String, code: EnrollmentQRCode2FACode): EnrollmentQRCodeValidateResponse =
        send(POST, url(MyUrlFactory.postEnrollmentQrcodeValidateUrl, vin), EnrollmentQRCodeValidateResponse::class.java, code)

    suspend fun validateEnrollmentQRCodeA(vin: String, code: EnrollmentQRCode2FACode): EnrollmentQRCodeValidateResponse =
        send(POST, url(MyUrlFactory.postEnrollmentQrcodeAssociateUrl, vin), EnrollmentQRCodeValidateResponse::class.java, code)

    /**
     * Both SMS checks post to fixed URLs (the second to the pre-login one), so no url() formatting
     * is applied.
     */
    suspend fun validateEnrollmentSmsOtp(operation: EnrollmentSMSOTPCodeOperation): EnrollmentQRCodeValidateResponse =
        send(POST, MyUrlFactory.postEnrollmentSMSValidateUrl, EnrollmentQRCodeValidateResponse::class.java, operation)

    suspend fun validateEnrollmentSmsOtpCode(operation: EnrollmentSMSOTPCodeOperation): EnrollmentQRCodeValidateResponse =
        send(POST, MyUrlFactory.postEnrollmentSMSPreLoginValidateUrl, EnrollmentQRCodeValidateResponse::class.java, operation)

    // The forms the repository's lambdas call these endpoints by

    /** [fetchPartnerUrl] under the name the repository's partner URL lambda calls it by. */
    suspend fun fetchActivityString(vin: String, self: HomeActivity): String = fetchPartnerUrl(vin, self)

    /** Whether the vehicle [vin] is associated with the user's calendar. */
    suspend fun getAssociateStatus(vin: String): CiAssociateStatusResponseData =
        send(GET, url(MyUrlFactory.calendarAssociateStatusUrl, vin), CiAssociateStatusResponseData::class.java)

    /** The subscription catalogue for [token], as the repository's catalogue fetch asks for it. */
    suspend fun getSubscriptionCatalogue(token: String): Array<SubscriptionCatalogueResponse> = getSubscriptionCatalogueInfo(token)

    /** Approves (with [body]'s answer) the deletion of the digital key [keyId] of the vehicle [vin] of the user [token]. */
    suspend fun approveDigitalKey(token: String, vin: String, keyId: String, body: DigitalKeyApprovalBody): Any =
        send(POST, url(MyUrlFactory.postDigitalKeyDeletionApprovalUrl, token, vin, keyId), Any::class.java, body)

    /** [fetchMelleDorProfiles] under the name the eco coaching task calls it by. */
    suspend fun fetchEcoProfiles(token: String, vin: String): MelleDorProfiles = fetchMelleDorProfiles(token, vin)

    /** The last trip report of [vin] for [brandCode]; [withDetails] asks for its trips' details too. */
    suspend fun getTripReportV2(brandCode: String, vin: String, withDetails: String): TripReportV2Response =
        send(GET, url(MyUrlFactory.lastTripReportV2Url, brandCode, vin, withDetails), TripReportV2Response::class.java)

    /** Registers the device [deviceId] for the notifications of the vehicle [vin] of [brand]. */
    suspend fun registerDevice(brand: String, vin: String, deviceId: String): NotificationRegistration =
        send(POST, url(MyUrlFactory.registrationUrl, brand, vin, deviceId), NotificationRegistration::class.java)

    /** [getMarketplacePartners] of the vehicle [vin] for the user [userId]. */
    suspend fun fetchMarketplacePartners(userId: String, vin: String): Array<MarketplaceModel.MarketplacePartner> =
        getMarketplacePartners(userId, vin)

    /** [getMarketplaceProducts] of the partner product [productId] for the session [sessionKey]. */
    suspend fun fetchMarketplaceProduct(sessionKey: String, vin: String, productId: String): MarketplaceModel.Get.ProductResponse =
        getMarketplaceProducts(sessionKey, vin, productId)

    /** One page ([offset], [size]) of the daily trip report summaries of [vin] between [startDate] and [endDate]. */
    suspend fun getTripReportSummaryOffset(token: String, vin: String, startDate: Long, endDate: Long, offset: Int, size: Int): TripReportSummaryResponse =
        getTripReportSummary(token, vin, startDate, endDate, offset, size)

    /** The trip report summary settings of [vin] for [brand]. */
    suspend fun sendStatusRequest(brand: String, vin: String): TripReportSummarySettingsResponse =
        send(GET, url(MyUrlFactory.getTripReportSummarySettingsUrl, brand, vin), TripReportSummarySettingsResponse::class.java)

    /** Saves the trip report summary [settings] of [vin] for the user [id]. */
    suspend fun updateTripReportSettings(id: String, vin: String, settings: TripReportSummarySettingsResponse): Any =
        send(PUT, url(MyUrlFactory.getTripReportSummarySettingsUrl, id, vin), Any::class.java, settings)

    /** Saves the trip report [settings] of [vin] for [brand]. */
    suspend fun updateTripReportV2Settings(brand: String, vin: String, settings: TripReportV2SettingsResponse): Any =
        send(PUT, url(MyUrlFactory.tripReportV2EditSettingsUrl, brand, vin), Any::class.java, settings)

    /** Saves the trip report [settings] of the vehicle [vehicleId] ([vin]) of [accountId]. */
    suspend fun setTripReportSettings(accountId: String, vin: String, vehicleId: String, settings: TripReportV2SettingsResponse): Any =
        send(PUT, url(MyUrlFactory.tripReportV2EditSettingsUrl, accountId, vin, vehicleId), Any::class.java, settings)

    /** Sends [requestBody] to the service status [endpoint] of [vin] with the user's [authToken]. */
    suspend fun updateServiceStatus(endpoint: String, vin: String, requestBody: String, authToken: String): DefaultResponse =
        send(POST, url(endpoint, vin, authToken), DefaultResponse::class.java, requestBody)

    /** Dismisses the recall [requestId] of [vin] for the user [authToken]. */
    suspend fun fetchVehicleDetails(authToken: String?, vin: String, requestId: String): RecallDismissalResponse =
        send(POST, url(MyUrlFactory.recallDismissalUrl, authToken, vin, requestId), RecallDismissalResponse::class.java)

    /** [fetchVehicleDetailsByVin] of the vehicle [vehicleId]. */
    suspend fun getVehicleDetailsById(vehicleId: String): VehicleDetailsFromVinResponse = fetchVehicleDetailsByVin(vehicleId)

    /** [confirmServiceSlot] for the user [authToken]: the answer itself, or its VolleyError thrown. */
    @JvmName("confirmServiceSlotForUser")
    suspend fun confirmServiceSlot(authToken: String?, vin: String, body: ConfirmServiceSlotRequestDataClass): ConfirmServiceSlotResponse =
        send(POST, url(MyUrlFactory.getSecureDeliveryConfirmServiceSlotUrl, authToken, vin), ConfirmServiceSlotResponse::class.java, body)

    /** [postDataSharing] for the user [authToken]. */
    @JvmName("postDataSharingForUser")
    suspend fun postDataSharing(authToken: String?, vin: String, body: PostDataSharingRequest): GeneralMessageResponse =
        send(POST, url(MyUrlFactory.postEnrollmentVehicleConsent, authToken, vin), GeneralMessageResponse::class.java, body)

    /** Completes the profile [profileId] of [vin] with [body], for the account [accountId] signed in with [accessToken]. */
    suspend fun completeProfile(profileId: String, vin: String, body: ProfileCompleteRequest, accountId: String, accessToken: String): DefaultResponse =
        send(POST, url(MyUrlFactory.getConnectedVehicleRegistrationUrl, profileId, vin, accountId, accessToken), DefaultResponse::class.java, body)

    /** Saves the unit preference of the vehicle [vin] for the account [accountId]. */
    suspend fun saveUnitPreference(accountId: String, vin: String): DefaultResponse =
        send(PUT, url(MyUrlFactory.prefConfVehicleUrl, accountId, vin), DefaultResponse::class.java)

    /** Resets the voice PIN of [vin] to [pin] for the user [userId] ([username]), with the answers of [authorization]. */
    suspend fun resetVoicePin(vin: String, userId: String, username: String, authorization: ResetVoiceAuthorization, pin: String): UpdateVoicePinResponse =
        send(POST, url(MyUrlFactory.postVoiceCodeResetUrl, vin, userId, username, pin), UpdateVoicePinResponse::class.java, authorization)

    /** The trip report settings of [vin] for the user [token]. */
    suspend fun getTripReportV2Settings(token: String, vin: String): TripReportV2SettingsResponse =
        send(GET, url(MyUrlFactory.tripReportV2SettingsUrl, token, vin), TripReportV2SettingsResponse::class.java)

    /** [fetchMelleDorV2] for the user [authToken], who may be unknown yet. */
    @JvmName("fetchMelleDorV2ForUser")
    suspend fun fetchMelleDorV2(authToken: String?, vin: String, language: String, groupId: Int, eTag: String?): MelleDorV2Entity =
        send(GET, url(MyUrlFactory.getMelleDor(), authToken, vin, language, groupId, eTag), MelleDorV2Entity::class.java)

    /** The state of the remote operation [correlationId] of [vin] ([internalCorrelationId] on the app's side). */
    suspend fun getRemoteOperationStatus(vin: String, internalCorrelationId: String, correlationId: String): RemoteOperationStatusResponse =
        send(GET, url(MyUrlFactory.remoteOperationStatus, vin, internalCorrelationId, correlationId), RemoteOperationStatusResponse::class.java)

    /**
     * Behaves like resultOf: a VolleyError becomes Failure and anything else propagates; the
     * two-argument summary override uses it.
     */
    private suspend fun <T> runCatchingVolley(block: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(block())
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }

    /** The calendar events of [vin] from the cursor [cursorStart], at most [cursorSize] of them, under their ids. */
    suspend fun fetchCalendarEventMap(vin: String, cursorStart: Int, cursorSize: Int): CalendarEventMap =
        send(GET, url(MyUrlFactory.calendarEventsUrl, vin, cursorStart, cursorSize), CalendarEventMap::class.java)

    /** The driving suggestions for the vehicle [vin] of the brand [brand]. */
    suspend fun fetchEcoSuggestions(brand: String, vin: String): EcoSuggestionsResponse =
        send(GET, url(MyUrlFactory.melleDorSuggestions, brand, vin), EcoSuggestionsResponse::class.java)

    /** The best or the last trip of [vin] for the account [accountId], as [request] asks for it. */
    suspend fun getBestOrLastTrip(accountId: String, vin: String, request: GetBestOrLastTripV2Request): GetBestTripV2ResponseBody =
        send(POST, url(MyUrlFactory.melleDorBestTrip, vin, accountId), GetBestTripV2ResponseBody::class.java, request)

    /** The eco coaching trips of [vin] for the account [accountId], as [request] selects them. */
    suspend fun getTripsV2(accountId: String, vin: String, request: GetBestOrLastTripV2Request): EcoTripsV2Response =
        send(POST, url(MyUrlFactory.melleDorTrips, vin, accountId), EcoTripsV2Response::class.java, request)

    /** The last trip report of [vin] for the account [accountId], as the server sends it. */
    suspend fun getTripReport(accountId: String, vin: String): TripReportV2Response =
        send(GET, url(MyUrlFactory.lastTripReportV2Url, accountId, vin), TripReportV2Response::class.java)

    /** The notifications of [vin] sent between [from] and [to] (epoch milliseconds; either bound may be left open). */
    suspend fun fetchNotification(vin: String, from: Long?, to: Long?): NotificationResponse =
        send(GET, url(MyUrlFactory.notificationVehicleUrl, session.loadSeapUserId(), vin, from?.toString().orEmpty(), to?.toString().orEmpty()),
            NotificationResponse::class.java)
}

// The remote commands the app's API client sends; each answers with the correlation id of the
// notification that reports the command's outcome (and no wait time of its own).

private fun asyncAnswer(onSuccess: (Pair<String?, Long?>) -> Unit) =
    Response.Listener<AsyncOperationApi.Post.Response> { onSuccess(Pair(it?.correlationId, null)) }

/** Stores charge schedules of the third API version; [cpcoop] vehicles take them at the newer endpoint. */
fun ServiceSchedulerApi.postScheduleV3(
    userId: String, vin: String, request: ScheduleV3Model.Post.Request,
    listener: Response.Listener<AsyncOperationApi.Post.Response>, errorListener: Response.ErrorListener, cpcoop: Boolean
) {
    // Example: cpcoop true formats scheduleUrlV4 with the user id and the VIN, false formats
    // scheduleUrlV3; both take the same two slots.
    val template = if (cpcoop) MyUrlFactory.scheduleUrlV4 else MyUrlFactory.scheduleUrlV3
    // These extensions queue straight onto the client with the caller's listeners, so handleError
    // does not run: the service neither logs their failures nor checks them for a 401.
    addToRequestQueue(ScheduleV3PostRequest(String.format(Locale.US, template, userId, vin), request, listener, errorListener))
}

/** Stores the charge power preference of a plug-in hybrid; [v4] vehicles take it at the newer endpoint. */
fun ServiceSchedulerApi.putPhevPreference(
    userId: String, vin: String, request: PHEVPutPreferenceModel.Put.Request,
    onSuccess: (Pair<String?, Long?>) -> Unit, v4: Boolean, onError: (VolleyError) -> Unit
) {
    // v4 true reads chargePowerPreferenceV4, false chargePowerPreference, both filled with the
    // user id and the VIN.
    val template = if (v4) MyUrlFactory.chargePowerPreferenceV4 else MyUrlFactory.chargePowerPreference
    // PhevPreferenceRequest takes the request object first, then the URL. asyncAnswer turns the
    // operation answer into (correlationId, null), and a null answer gives (null, null) through
    // the ?. call.
    addToRequestQueue(PhevPreferenceRequest(request, String.format(Locale.US, template, userId, vin), asyncAnswer(onSuccess),
        Response.ErrorListener { onError(it) }, AsyncOperationApi.Post.Response::class.java))
}

/** Stores charge and climate schedules of the second API version. */
fun ServiceSchedulerApi.sendScheduleV2(
    userId: String, vin: String, request: ScheduleV2Model.Post.Request,
    onSuccess: (Pair<String?, Long?>) -> Unit, onError: (VolleyError) -> Unit
) {
    addToRequestQueue(ScheduleV2PostRequest(String.format(Locale.US, MyUrlFactory.scheduleUrlV2, userId, vin), request,
        asyncAnswer(onSuccess), Response.ErrorListener { onError(it) }))
}

/** Stores charge schedules of the first API version. */
fun ServiceSchedulerApi.sendScheduleV1(
    userId: String, vin: String, request: ScheduleV1Model.Post.Request,
    onSuccess: (Pair<String?, Long?>) -> Unit, onError: (VolleyError) -> Unit
) {
    addToRequestQueue(ScheduleV1PostRequest(String.format(Locale.US, MyUrlFactory.scheduleV1Url, userId, vin), request,
        asyncAnswer(onSuccess), Response.ErrorListener { onError(it) }))
}

/** Searches the charge stations around [requestParams]' location for the vehicle [vehicleKey] of [userId]. */
fun ServiceSchedulerApi.findChargeStations(
    userId: String, vehicleKey: String, requestParams: ChargeStationLocatorModel.Post.Request,
    success: (List<ChargeStationLocatorModel.ChargeStation>) -> Unit, error: (VolleyError) -> Unit
) {
    // Only the results list of the answer reaches success; the rest of the parsed response is
    // dropped.
    addToRequestQueue(ChargeStationLocatorRequest(String.format(Locale.US, MyUrlFactory.getCslUrl, userId, vehicleKey), requestParams,
        Response.Listener { success(it.results) }, Response.ErrorListener { error(it) }))
}

/** Searches the off-road trails around [requestParams]' location for the vehicle [vehicleKey] of [userId]. */
fun ServiceSchedulerApi.getAlvoTo(
    userId: String, vehicleKey: String, requestParams: AlvoToLocatorModel.Post.Request,
    success: (List<AlvoToLocatorModel.JeepTrail>) -> Unit, error: (VolleyError) -> Unit
) {
    // Serialized with a fresh default Gson, not the one enqueue reads from api, and only once,
    // before the request is queued.
    val body = Gson().toJson(requestParams)
    // The answer is parsed as an array of trails and turned into a List before success receives
    // it.
    addToRequestQueue(object : BaseApiRequest<Array<AlvoToLocatorModel.JeepTrail>>(
        POST, String.format(Locale.US, MyUrlFactory.getAlvoToTUrl, userId, vehicleKey), Array<AlvoToLocatorModel.JeepTrail>::class.java,
        Response.Listener { success(it.toList()) }, Response.ErrorListener { error(it) }) {
        override fun getBodyString(): String = body
    })
}

/** Starts (or, with [v4], asks the newer endpoint to start) charging now. */
fun ServiceSchedulerApi.sendChargeNow(
    userId: String, vin: String, request: CNowRequest,
    onSuccess: (Pair<String?, Long?>) -> Unit, onError: (VolleyError) -> Unit, v4: Boolean
) {
    // v4 picks cnowUrlV4, otherwise cnowUrl; the CNowRequest is the request's body, and the answer
    // again becomes (correlationId, null).
    val template = if (v4) MyUrlFactory.cnowUrlV4 else MyUrlFactory.cnowUrl
    addToRequestQueue(AsyncOperationPostRequest(String.format(Locale.US, template, userId, vin), request,
        asyncAnswer(onSuccess), Response.ErrorListener { onError(it) }))
}

/** Loads the user's vehicles (their discovery) into [onSuccess], or the failure into [onError]. */
fun ServiceSchedulerApi.fetchDiscoveryVehicles(userId: String, onSuccess: (DiscoveryVehiclesResponse) -> Unit, onError: (VolleyError?) -> Unit) {
    // Inside the service, an unqualified call of this name resolves to the member
    // fetchDiscoveryVehicles; this extension needs a client receiver and takes plain callbacks. No
    // method argument is passed, so the method is whatever this BaseApiRequest constructor sets.
    addToRequestQueue(object : BaseApiRequest<DiscoveryVehiclesResponse>(
        String.format(Locale.US, MyUrlFactory.discoveryVehiclesUrl, userId), DiscoveryVehiclesResponse::class.java,
        Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }) {})
}

/** The handlers of a backend call given in the `{ onSuccess { }; onError { } }` form. */
class RequestCallback<T> {
    /**
     * Both handlers start as no-ops, so a call that sets only onSuccess ignores failures beyond
     * what handleError logs.
     */
    private var success: (T) -> Unit = {}
    private var error: (VolleyError) -> Unit = {}

    /**
     * Setting a handler again replaces the earlier one; only the last block set inside the DSL is
     * called.
     */
    fun onSuccess(block: (T) -> Unit) {
        success = block
    }

    fun onError(block: (VolleyError) -> Unit) {
        error = block
    }

    /**
     * deliver and fail are what call() wires to the request's listeners; each runs whichever block
     * is set at that moment.
     */
    fun deliver(value: T) = success(value)

    fun fail(e: VolleyError) = error(e)
}

/** Loads the user's info into [success], or the failure into [error]. */
fun ServiceSchedulerApi.fetchUserInfo(id: String, success: (UserInfoModel.Get.UserInfoResponse) -> Unit, error: (VolleyError) -> Unit) {
    // Built with the same constructor form, without a method argument, as the discovery extension,
    // and like the other extensions here it bypasses handleError.
    addToRequestQueue(BaseApiRequest(
        String.format(Locale.US, MyUrlFactory.getUrlUserInfo, id), UserInfoModel.Get.UserInfoResponse::class.java,
        Response.Listener { success(it) }, Response.ErrorListener { error(it) }))
}
