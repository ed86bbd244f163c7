/*
 * Mediates between the remote vehicle service held in api2 and the Room stores of one signed-in
 * session. Most methods read a DAO, call api2 on the IO dispatcher and turn a VolleyError into
 * ApiResult.Failure, or turn a callback API into a suspend call. MQTT update messages arrive
 * through EventBus, syncInBackground or the fallback path. Each compares its timestamp with the
 * stored row's, fetches again when the message is newer, stores the result and publishes a status
 * into the SubjectCache under an identityKey, which screens such as observeCNowStatus watch.
 * Remote commands post a request, record the returned correlation id in the session's unsyncedIds,
 * wait under a timeout for the matching notification, then publish ClickableState or ErrorState
 * from its notificationId. The selected vehicle lives in vehicleDetails, which the init observer
 * keeps in line with the stored vehicle list; getInstance keeps a single instance, and
 * construction registers it on the default EventBus.
 */
package app.data.repository

import app.data.repository.ApiResult.Failure
import app.data.repository.ApiResult.Success
import com.android.volley.Request
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import android.content.Intent
import android.net.Uri
import app.util.AppLog
import app.util.parseDealerLink
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import android.location.Location
import app.util.PimsVehicleCache
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMManualResponse
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import app.cache.crypto.deleteKey
import app.cache.crypto.getPassphrase
import app.util.PreferenceStore
import app.util.SecurePrefs
import com.bumptech.glide.Glide
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.Event2 as Event
import app.util.SubjectCache
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingDao
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.TelviBexDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.DynamicRangeDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Dao
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.PreferredDealerDao
import com.zaldetra.global.myuconnect.data.local.RecallDao
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrderDao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.SessionTripDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleImageDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.PromoDeeplinkData
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import org.greenrobot.eventbus.EventBus
import app.util.CommandUtils
import app.util2.VehicleMapUtils
import app.util2.hasText
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleImage
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.zaldetra.global.myuconnect.model.NotificationResponse
import com.zaldetra.global.myuconnect.model.RemoteOperationStatusResponse
import com.zaldetra.global.myuconnect.model.VehicleImageItem
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.auth.gigya.FcaMqttManager
import app.network.request.ChargeState.ServiceStatusType
import app.network.request2.RecallDismissalResponse
import app.util.ObjectUtils
import app.util2.observe
import app.util2.removeAndCheckEmpty
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorSuggestions as MelledorSuggestionsResponse
import kotlinx.coroutines.CoroutineScope
import mqtt.message.MqttMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.request.UserSession
import app.util2.hasDifferentElements
import com.fca.myconnect.utils.ConsentProfilingStatus
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.OTAHistoryAPIRequestData
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.model.UpdatePreferenceResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.VehiclesNicknameResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import android.content.SharedPreferences
import androidx.core.content.edit
import app.pims.bridge.Toggleable
import app.util.Event2
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdated
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdatedList
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleV3Model
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.schedule.PHEVPutPreferenceModel
import kotlin.coroutines.resumeWithException
import com.zaldetra.global.myuconnect.model.ScheduleV1Model
import com.zaldetra.global.myuconnect.model.ScheduleV2Model
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.util2.addSourceSafely
import com.zaldetra.global.myuconnect.model.CNowRequest
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import javax.inject.Inject
import kotlin.text.Charsets
import androidx.lifecycle.map
import app.util2.addIfAbsent
import app.util2.addOrReplaceNewer
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.model.UserInfoModel
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.google.maps.errors.ApiException
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import java.io.IOException
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Entity
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.routing.RoutingRequest
import com.zaldetra.global.myuconnect.model.callcenters.isNullOrEmpty
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.google.maps.model.PlaceDetails
import com.google.maps.model.PlaceType
import com.google.maps.model.PlacesSearchResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummary
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2TripsList
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrder
import com.zaldetra.global.myuconnect.model.roc2.RemoteCustomConfigurationsResponse
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import app.network.request.status.RequestStatus
import app.util.AppLog.appendLog
import com.zaldetra.global.myuconnect.data.local.TorreRelEntity
import com.zaldetra.global.myuconnect.data.local.PreferredDealerEntity
import com.zaldetra.global.myuconnect.data.local.TripReportEntity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.KiriBevDataBean
import app.offroad.mapper.toTripDetails
import com.zaldetra.global.myuconnect.data.local.TelviBexEntity
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesEntity
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Entity
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTripResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingEntity
import com.zaldetra.global.myuconnect.model.MetadataResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideo
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoCoverages
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoManualResponse
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.SearchVin
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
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
import app.util.endOfDay
import app.util.startOfDay
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaEntity
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEntity
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateStatusResponseData
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceRecommendedResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.zaldetra.global.myuconnect.model.voicecode.CreateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinRequest
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.PutPin
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.rtn.VehicleRemoveRequest
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewResponse
import androidx.room.withTransaction
import com.zaldetra.global.myuconnect.data.local.CalendarEventEntity
import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.NotificationRegistration
import com.zaldetra.global.myuconnect.model.accountdelete.DeleteAccountBody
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
import kotlin.Pair
import kotlinx.coroutines.CancellableContinuation
import app.util.AppUtils
import app.dialog.DialogHelper
import app.util2.lookupString
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummarySettings
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Settings
import com.zaldetra.global.myuconnect.data.local.DigitalKeyVehicleStateEntity
import com.zaldetra.global.myuconnect.data.local.LocalNotifications
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentResponse
import com.zaldetra.global.myuconnect.model.dataConsent.PostDataSharingRequest
import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody
import com.google.gson.reflect.TypeToken
import app.pims.bridge.AppDemoHandlerImpl
import java.util.Locale

/**
 * Vehicle data repository.
 */
// Vehicle discovery, vehicle selection and unit and consent preference handling.
/**
 * Main repository for vehicle data and services.
 */
// Wear-device messaging, user info loading and caching, and charge-station and jeep-trail
// lookups that add distances.
// This file shows part of the VehicleRepository2 class. This part covers remote operation
// orders, trip report lookups and the send and request helpers for remote operations.
// Members of the class used here, declared in other parts:
//   fun stateOf(repository: VehicleRepository2): UserSession
//   fun logError(repository: VehicleRepository2, vin: String, operation: String, correlationId: String?, error: Throwable)
//   fun remoteApi(): DRM2Api
//   suspend fun <T> executeRequest(block: suspend () -> T): ApiResult<T>
/**
 * Repository that mediates between remote API services and local persistence.
 */
// This file shows part of the VehicleRepository2 class: it syncs cached service status
// for a vehicle and wraps the remote calls for profile, vehicle and PIN operations.
// Members declared elsewhere in the class that this code uses:
//   fun createHolder(): SubjectCache<ChargeState.ServiceStatusType>
//   fun getCurrentState(): UserSession
//   suspend fun <T> executeRequest(function: suspend () -> T): ApiResult<T>
class VehicleRepository2(
    override val database: RoomDatabase,
    val repository: DrmRemoteService,
    override val notificationDao: NotificationDao,
    val discoveryVehiclesDao: DiscoveryVehiclesDao,
    override val vehicleDao: VehicleDao,
    override val healthReportDao: HealthReportDao,
    override val assistDao: AssistDao,
    override val vehicleInfoDao: VehicleInfoDao,
    override val lastKnownLocationDao: LastKnownLocationDao,
    val preferencesDao: PreferencesDao,
    override val zalteTorDao: ZalteTorDao,
    val vehicleImageDao: VehicleImageDao,
    override val sessionTripDao: SessionTripDao,
    override val unitPreferencesDao: UnitPreferencesDao,
    override val melleDorV2Dao: MelleDorV2Dao,
    val recallDao: RecallDao,
    override val dynamicRangeDao: DynamicRangeDao,
    override val marketplacePartnersDao: MarketplacePartnersDao,
    val accountInfoDao: AccountInfoDao,
    override val remoteStatusV2Dao: RemoteStatusV2Dao,
    val tripReportDao: TripReportDao,
    override val torreRelDao: TorreRelDao,
    val offRoadPagesDao: OffRoadPagesDao,
    val offRoadPagesV2Dao: OffRoadPagesV2Dao,
    val bluetoothPairingDao: BluetoothPairingDao,
    val preferredDealerDao: PreferredDealerDao,
    val serviceStatusDao: ServiceStatusDao,
    val serviceStatusEmeaDao: ServiceStatusEmeaDao,
    val remoteOperationOrderDao: RemoteOperationOrderDao,
    val telviBexDao: TelviBexDao,
    override val calendarSyncDao: CalendarSyncDao,
    override val subscriptionsDao: SubscriptionsDao,
    override val digitalKeyDao: DigitalKeyDao,
    override val mqttChannel: FcaMqttManager,
    val toggleable: Toggleable,
) : VehicleRepository(), VehicleDataSource, BluetoothPairingSource, DigitalKeyTripReportApi, RemoteStatusSource, RemoteRepository, MapServiceProvider {

    // Sends the pending MQTT events again. Each event newer than the stored discovery version
    // starts a vehicle discovery fetch. A success removes the event and posts API_SUCCESS; an
    // error leaves it pending and posts API_FAIL, so a later call of this method tries it once
    // more.
    fun synRequestsToServer() {
        // The lock on pendingEvents covers only the snapshot and the start of each fetch. The
        // result callbacks run later, outside this block.
        synchronized(mqttChannel.pendingEvents) {
            // Iterates over a copy, so that addIfAbsent and the removals made by the callbacks do
            // not change the list being walked.
            val pendingRequestsCopy = mqttChannel.pendingEvents.toList()
            pendingRequestsCopy.forEach { m ->
                val vehicleDiscovery: VehicleDiscovery? = discoveryVehiclesDao.getVehicleDiscoverySync()
                // No stored discovery, or no version, counts as 0, so every event then qualifies.
                // Example: an event stamped 1700 is sent against version 1500 but skipped against
                // version 1800.
                val vehicleDiscoveryVersion: Long = vehicleDiscovery?.version?.toLong() ?: 0
                // Only requests newer than the stored discovery are sent again
                if (m.timestamp > vehicleDiscoveryVersion) {
                    // Keeps the event in pendingEvents until its fetch reports success, even if
                    // something removed it while the loop ran.
                    mqttChannel.pendingEvents.addIfAbsent(m)
                    // The callback is called later with the fetch's Resource. Only SUCCESS and
                    // ERROR are acted on, so LOADING updates pass with no effect.
                    fetchDiscoveryVehiclesForSelected(request = m, onResult = { result: Resource<Any?> ->
                        if (result.status == Resource.Status.SUCCESS) {
                            // Only a successful fetch retires the event from the pending list.
                            mqttChannel.pendingEvents.remove(m)
                            mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                        } else if (result.status == Resource.Status.ERROR) {
                            // The event stays pending after a failure. The channel is told about
                            // the failure so that listeners can react.
                            mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                        }
                    })
                }
            }
        }
    }

    // Passes the five values straight to remoteApi. Any exception it throws reaches the caller
    // unwrapped, unlike the methods here that return ApiResult.
    suspend fun fetchAppointmentDetails(token: String, vin: String, appointmentId: String, ExternalKey: String, dealerCode: String): GetAppointmentDetailsResponse {
        return remoteApi.getAppointmentDetails(token, vin, appointmentId, ExternalKey, dealerCode)
    }

    // Runs on the caller's dispatcher, not withContext(dispatcher). Only a VolleyError becomes a
    // Failure; any other exception propagates.
    suspend fun qrCodeAuthentication(token: String, qrCodeAuthEvent: QRCodeAuthEvent): ApiResult<CpaQrcodeAuthenticationResponse> {
        return try {
            val response = remoteApi.authenticateQrCode(token, qrCodeAuthEvent)
            ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    // Direct pass-through to remoteApi; errors propagate to the caller.
    suspend fun fetchServiceHistory(token: String, vin: String): GetServiceHistoryResponse {
        return remoteApi.getServiceHistory(token, vin)
    }

    // Service scheduler APIs.
    // Fetches vehicle service support info.
    @Throws(VolleyError::class)
    suspend fun fetchOssVehicle(
        vin: String, id: String, code: String,
    ): OssVehicleResponse {
        // Switches to the IO dispatcher and invokes a FetchOssVehicle built with this repository
        // and the three values. @Throws lets Java callers see the VolleyError it may raise.
        return withContext(dispatcher) { FetchOssVehicle(this@VehicleRepository2, vin, id, code)() }
    }

    // Same shape as qrCodeAuthentication: the response is wrapped in Success and only a
    // VolleyError is wrapped in Failure.
    suspend fun postAsyncOperation(token: String, vin: String): ApiResult<AsyncOperationApi.Post.Response> {
        return try {
            val response = remoteApi.postAsyncOperation(token, vin)
            ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    // Sends the operation to remoteApi.validateEnrollmentSmsOtp and returns its response; errors
    // propagate.
    suspend fun validateEnrollmentQrCode(operation: EnrollmentSMSOTPCodeOperation): EnrollmentQRCodeValidateResponse {
        return remoteApi.validateEnrollmentSmsOtp(operation)
    }

    // Suspends until the remote call returns and yields nothing. The five-argument overload
    // further down reaches this method through SendEnrollmentData.
    suspend fun sendEnrollmentData(token: String, vin: String, appointmentId: String, ExternalKey: String, dealerCode: String) {

        // Forwards the five values unchanged, in the same order, to remoteApi.cancelAppointment.
        remoteApi.cancelAppointment(token, vin, appointmentId, ExternalKey, dealerCode)
    }

    // PostEstimate lambda
    inner class PostEstimateLambda(private val brand: String, private val vin: String, private val body: PostEstimateBody) {
        /**
         * Holds the arguments until invoke runs, so the call can be built in one place and run
         * later inside a coroutine. Errors propagate.
         */
        suspend operator fun invoke(): PostEstimateResponse = remoteApi.postEstimate(brand, vin, body)
    }

    // GetAgenda lambda
    inner class GetAgendaLambda(private val brand: String, private val vin: String, private val accessToken: String, private val language: String?, private val country: String?, private val body: TimeFence, private val location: String?) {
        /**
         * Forwards all seven captured values in order to remoteApi.getAgenda. The nullable ones
         * are passed as they are.
         */
        suspend operator fun invoke(): GetAgendaResponse = remoteApi.getAgenda(brand, vin, accessToken, language, country, body, location)
    }

    // VehicleEquipment lambda
    inner class VehicleEquipmentLambda(private val brand: String, private val vin: String, private val accessToken: String) {
        /**
         * Unlike the other captured-call classes, this one wraps its result: a VolleyError becomes
         * Failure and anything else propagates.
         */
        suspend operator fun invoke(): ApiResult<VehicleEquipment> {
            return try {
                ApiResult.Success(remoteApi.getVehicleEquipment(brand, vin, accessToken))
            } catch (e: VolleyError) {
                ApiResult.Failure(e)
            }
        }
    }

    // Captures the old PIN and the enabled flag for a later suspend call of
    // remoteApi.updateVoicePin, whose response is returned as is.
    inner class UpdateVoicePinLambda(private val oldPin: String, private val enabled: Boolean) {
        suspend operator fun invoke(): UpdateVoicePinResponse = remoteApi.updateVoicePin(oldPin, enabled)
    }

    // Handles dynamic link/deep links
    class DynamicLinkLambda(private val intent: Intent) {
        /**
         * Every failure ends as ApiResult.Failure: a null intent data, a host that does not match,
         * or a link parseDealerLink cannot read. The VolleyErrors thrown inside the try are caught
         * by its own catch.
         */
        suspend operator fun invoke(): ApiResult<DealerLinkEnrollmentData> {
            return try {
                // The expected host is a fixed value from DSADF.dsadg. The comparison below
                // ignores case.
                val linkHost = DSADF.dsadg("", "")
                // A null intent data skips straight to the else branch and becomes a Failure.
                val data = intent.data

                // Accept the link only if its host matches the expected host
                if (data != null && data.host.equals(linkHost, ignoreCase = true)) {
                    AppLog.appendLog("DYNAMIC_LINK - NEW FLOW : " + data)

                    // The dealer link is carried as a query parameter of the incoming link, whose
                    // name is a fixed value; the parameter may be absent.
                    val deepLink = data.getQueryParameter(DSADF.dsadg("", ""))

                    // parseDealerLink returns null when the inner link has no dealer data. That
                    // case is turned into a thrown VolleyError so it reaches the same catch.
                    val dealerLinkData = parseDealerLink(Uri.parse(deepLink))
                    if (dealerLinkData != null) {
                        ApiResult.Success(dealerLinkData)
                    } else {
                        throw VolleyError(DSADF.dsadg("", ""))
                    }
                } else {
                    // Logs the mismatch before throwing, so the log shows both the reason and the
                    // error message below.
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    throw VolleyError(DSADF.dsadg("", ""))
                }
            } catch (e: Exception) {
                // Catches every Exception, not only VolleyError, so URI parsing faults are logged
                // and reported the same way.
                AppLog.appendLog("DYNAMIC_LINK - Error: ${e.message ?: DSADF.dsadg("", "")}")
                ApiResult.Failure(e)
            }
        }
    }

    // Captures the brand and asks remoteApi for the calendar notification status when invoked;
    // errors propagate.
    inner class CiNotifyStatusLambda(private val brand: String) {
        suspend operator fun invoke(): CiNotifyStatusResponse =
            remoteApi.getCiNotifyStatus(brand)
    }

    // Captures the six values for a later call; invoke maps each one onto
    // remoteApi.updateBreadcrumb by name, with data sent as the body.
    inner class BreadcrumbUpdateLambda(
        private val brand: String,
        private val vin: String,
        private val accessToken: String,
        private val language: String,
        private val country: String,
        private val data: ORPV2UpdateBreadcrumbRequest
    ) {
        /**
         * Named arguments make the mapping explicit, so a change in the order of
         * updateBreadcrumb's parameters does not silently swap values.
         */
        suspend operator fun invoke(): GeneralMessageResponse =
            remoteApi.updateBreadcrumb(
                brand = brand,
                vin = vin,
                accessToken = accessToken,
                language = language,
                country = country,
                body = data,
            )
    }

    // ------------------------------------------------------------------
    // Trip report
    // ------------------------------------------------------------------

    private suspend fun fetchTripReportSummary(token: String, vin: String?, startTime: Long, endTime: Long, fromItem: Int, pageIndex: Int): TripReportModel.TripReportSummary? =
        remoteApi.getTripReportSummary(token, vin, startTime, endTime, fromItem, pageIndex).toDomain()

    // ------------------------------------------------------------------
    // OTP
    // ------------------------------------------------------------------

    private suspend fun sendOtp(token: String, otp: Otp): Otp =
        remoteApi.sendOtp(token, otp)

    // ------------------------------------------------------------------
    // Digital Pritarex (DGB) — OM manual, calendar sync state
    // ------------------------------------------------------------------

    private suspend fun fetchOmManual(token: String, vin: String?, language: Int): OMManualResponse? =
        remoteApi.getManual(token, vin, language)

    // Private suspend form. The public notifyCalendarState further down takes a vin and a callback
    // instead of a token.
    private suspend fun notifyCalendarState(token: String, state: CalendarNotifyState): GeneralMessageResponse? =
        remoteApi.notifyCalendarState(token, state)

    // ------------------------------------------------------------------
    // Assistance — read from PimsVehicleCache and stored locally
    // ------------------------------------------------------------------

    private fun storeAssistance(vin: String, callback: ((Resource<SettingsResponse?>) -> Unit)? = null) {
        // Get PIMS data from PimsVehicleCache, falling back to the secondary entity
        val pimsEntity = PimsVehicleCache.loadTopolino() ?: PimsVehicleCache.loadTopolinoFromCache()
        // pimsAssistance is null when neither cache holds an entity or the entity has no data.
        val pimsData = pimsEntity?.data?.pimsAssistance
        // Logs the settings found, or null, before deciding whether to store them.
        AppLog.appendLog("PIMS_LOG:  pimsAssistance (Topolino) settingsResponse: $pimsData")

        // Only non-null settings are stored. Otherwise only a log line is written and nothing is
        // deleted, so an older stored row for vin remains. The callback still gets
        // Resource.success, even with null data.
        pimsData?.let { settingsResponse ->
            val assist = Assist(vin = vin, settings = settingsResponse)
            // A blocking DAO insert on the calling thread; syncAssist's callers must therefore
            // call it off the main thread when the DAO forbids main-thread access.
            assistDao.insert(assist)
        } ?: AppLog.appendLog("${DSADF.dsadg("", "")}")

        // Call callback directly with the PIMS data
        callback?.invoke(Resource.success(pimsData))
    }

    /**
     * Stores the assistance numbers of [vin] (see [storeAssistance]); [callback] gets them when [notify] asks for it.
     * The [source] that asked for the sync leaves the stored numbers as they are.
     */
    @Suppress("UNUSED_PARAMETER")
    fun syncAssist(source: String, vin: String, notify: Boolean, callback: ((Resource<SettingsResponse?>) -> Unit)?) =
        storeAssistance(vin, callback.takeIf { notify })

    // Stores the resource's data as the vin's Assist row. getCallCenterSettings calls it only
    // after checking the data is not empty.
    private fun insertAssist(vin: String, resource: Resource<SettingsResponse>) {
        // run only scopes the data as this for the constructor below; a null data is passed on as
        // it is.
        resource.data.run {
            assistDao.insert(Assist(vin, this))
        }
    }

    // ------------------------------------------------------------------
    // Last known location persistence
    // ------------------------------------------------------------------

    private fun saveLastLocation(vin: String, androidLocation: Location) {
        // Builds a location row stamped with the current time. A Location without altitude stores
        // 0.0, and the last two positional values are fixed at false and 0.0.
        val mLocation = LastKnownLocation(
                vin = vin, updateTime = System.currentTimeMillis(),
                longitude = androidLocation.longitude, latitude = androidLocation.latitude,
                altitude = if (androidLocation.hasAltitude()) androidLocation.altitude else 0.0,
                false, 0.0)
        // Stored first, so observers of the stored location update even when vin is not the
        // selected vehicle.
        lastKnownLocationDao.insertOrUpdate(mLocation)
        // Only the selected vehicle's in-session location is replaced, keeping the session's copy
        // in line with the store.
        if (getCurrentState().vehicle.vin == vin) {
            getCurrentState().vehicle.location = LastLocationResponse(mLocation)
        }
    }

    // ------------------------------------------------------------------
    // General message
    // ------------------------------------------------------------------

    private suspend fun sendGeneralMessage(token: String, vin: String?): GeneralMessageResponse? =
        if (vin == null) remoteApi.getGeneralMessage(token) else remoteApi.getGeneralMessageWithVin(token, vin)

    // Fetches the country and language metadata and keeps only its privacyDisclaimerCode; a
    // VolleyError becomes Failure.
    private suspend fun privacyDisclaimer(
        country: String,
        language: String
    ): ApiResult<String> {
        return try {
            // Runs on the caller's dispatcher. Only the code string is passed on; the rest of the
            // metadata is dropped.
            val response = remoteApi.getCountryLanguageMetadata(country,language)
            ApiResult.Success(response.privacyDisclaimerCode)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    // Wipes local state in a fixed order. First the tables, then the stored key is deleted and a
    // passphrase obtained, and the open database is given it as its new password. After that the
    // Glide caches are cleared, and finally fixed preference entries and one secure-prefs key are
    // removed. It must run off the main thread: Room's clearAllTables and Glide's clearDiskCache
    // refuse the main thread.
    private suspend fun clearAllData() {
        // Empties every table of the Room database but keeps the schema.
        database.clearAllTables()
        // The key named by a fixed value is deleted before getPassphrase(true) is asked for the
        // characters that become the new password.
        deleteKey(DSADF.dsadg("", ""))
        val passphrase: CharArray = getPassphrase(true)
        // Re-key the SQLCipher database after the old key was deleted
        val open = database.openHelper.writableDatabase as SQLiteDatabase
        // The passphrase characters are encoded as UTF-8 bytes for changePassword, which re-keys
        // the open database file.
        open.changePassword(String(passphrase).toByteArray(Charsets.UTF_8))
        Glide.get(FcaApplication.getAppContext()).clearDiskCache()
        // Glide's clearMemory must run on the main thread, so only this step switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            Glide.get(FcaApplication.getAppContext()).clearMemory()
        }
        // One editor collects all four removals, so they are written together.
        val edit = PreferenceStore.getPreferences().edit()
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        // commit writes synchronously and returns once the removals are stored, unlike apply; the
        // next step then sees them gone.
        edit.commit()
        // The secure-prefs entry is removed last, after the plain preferences are committed.
        SecurePrefs.removeKey(DSADF.dsadg("", ""))
    }

    // Private suspend pass-through. The public maintenanceRecommended further down is the callback
    // form with other parameters.
    private suspend fun maintenanceRecommended(
        userId: String,
        vehicleId: String,
        mileage: String,
        mileageUnit: String,
        language: String
    ) = remoteApi.getMaintenanceRecommended(userId,vehicleId,mileage,mileageUnit,language)

    // Pass-through to remoteApi.getNotification with the user id; errors propagate.
    private suspend fun notification(userId: String)=  remoteApi.getNotification(userId)

    private suspend fun tripReportSettings(userId: String, vin: String, settingsType: String) = remoteApi.getTripReportSettings(userId,vin,settingsType).toDomain()

    // Forwards the user, the vin and the request to remoteApi.getTorreRel unchanged.
    private suspend fun torreRel(userId: String, vin: String, torreRelRequest: TorreRelRequest) =
        remoteApi.getTorreRel(userId,vin,torreRelRequest)

    // The one Gson used for the JSON kept in accountInfoDao: user info, Kiri data and account
    // settings.
    internal var gson: Gson = Gson()
    // Starts as a fixed value from DSADF.dsadg; internal and mutable.
    internal var token: String = DSADF.dsadg("", "")
    // Written through setLoading and read through getLoadingState.
    private var loading: MutableLiveData<Boolean> = MutableLiveData()
    // The selected vehicle. The init observer, selectVehicle and resetSelectedVehicle write it.
    // observeCNowStatus and several service checks read it.
    private var vehicleDetails: MutableLiveData<VehicleDetails> = MutableLiveData()
    /** The selected vehicle's details. */
    val vehicleDetailsLiveData: LiveData<VehicleDetails> get() = vehicleDetails
    // Same LiveData as the property above, offered as a function call.
    fun vehicleDetailsLiveData(): LiveData<VehicleDetails> = vehicleDetails
    // The getter's JVM name is changed because getDealerLinkEnrollment() below would otherwise
    // have the same JVM signature and the class would not compile.
    @get:JvmName("dealerLinkEnrollmentEvents")
    var dealerLinkEnrollment: MutableLiveData<Event<DealerLinkEnrollmentData>> = MutableLiveData()
    // Takes a nullable Event, so a consumer can clear it by posting null.
    var promoDeeplink: MutableLiveData<Event<PromoDeeplinkData>?> = MutableLiveData()
    private var dealerLinkEnrollmentResult: MutableLiveData<Event<DealerLinkEnrollmentData>> = MutableLiveData()
    // A Room LiveData of all stored vehicle details, created once at construction. The init block
    // observes it forever, so it stays active for the repository's lifetime.
    private val vehicleDetailsList: LiveData<List<VehicleDetails>> = vehicleDao.getAllVehicleDetails()
    // Events changed on the server, gathered by mergeCalendarEvents with no two sharing an id, and
    // read by findCalendarEventById.
    private var calendarEvents: MutableList<CalendarEventValueWithId> = ArrayList()

    /**
     * The other form of this repository (the stolen-vehicle checks, the discovery loads with their vehicle log),
     * over the same stores.
     */
    val logger: Logger by lazy {
        // Built on first use, with this repository and the same DAOs. lazy also defers the read of
        // api2, whose initializer appears later in the class and so runs after this line during
        // construction.
        Logger(this, database, api2, discoveryVehiclesDao, vehicleDao, healthReportDao, vehicleInfoDao, lastKnownLocationDao,
            preferencesDao, zalteTorDao, vehicleImageDao, unitPreferencesDao, mqttChannel)
    }

    /**
     * A stolen-vehicle (SVLA) message: the [logger] checks the vehicle's status again; a location message: a stored
     * position older than the message is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVehicleStatusEvent(message: MqttMessage) {
        // Called by EventBus on a background thread. SVLA messages go to the logger. LOCATION
        // messages start a coroutine on the IO dispatcher because updateLastKnownLocationCoroutine
        // suspends. Any other type is ignored.
        when (message.type) {
            MqttChannelType.SVLA -> logger.submitSvlaRequest(message)
            // GlobalScope ties the update to no screen, so it finishes even when the caller's
            // screen is gone.
            MqttChannelType.LOCATION -> GlobalScope.launch(dispatcher) { updateLastKnownLocationCoroutine(message, message) }
            else -> Unit
        }
    }

    // Registers this instance for its @Subscribe methods. EventBus throws when a registered object
    // has none; onVehicleStatusEvent provides one.
    init {
        EventBus.getDefault().register(this)
        // Keep the selected vehicle in step with the list: same VIN if still present, else the first one
        vehicleDetailsList.observeForever { list ->
            val details = list?.firstOrNull { it.vehicle?.vin == vehicleDetails.value?.vehicle?.vin }
                ?: list?.firstOrNull()
            // The inequality check avoids posting the same details again, so observers of
            // vehicleDetails do not fire for unrelated list changes. Example: list [A, B] with B
            // selected keeps B. Once B is deleted the list is [A] and A is selected. An empty list
            // selects null.
            if (details != vehicleDetails.value) {
                vehicleDetails.value = details
            }
        }
    }

    // Static helpers and the singleton's holder.
    companion object {
        @Volatile
        var instance: VehicleRepository2? = null

        /** The session of [repository], in the static form the marketplace lambdas call. */
        fun stateOf(repository: VehicleRepository2): UserSession = repository.getCurrentState()

        /** The repository's subscription store, in the static form the subscription helpers call. */
        fun getSubscriptionsDao(repository: VehicleRepository2): SubscriptionsDao = repository.subscriptionsDao
        /**
         * Sends the same path and bytes to every node in the capability, one message each. The
         * returned send tasks are not awaited.
         */
        fun broadcastToWearNodes(wearDeviceEvent: String, source: ByteArray, capabilityInfo: CapabilityInfo){
            for (node in capabilityInfo.getNodes()) {
                Wearable.getMessageClient(FcaApplication.appContext())
                    .sendMessage(node.id, wearDeviceEvent, source);
            }

        }

        /**
         * Logs the data item's URI under the WEAR prefix, as the other Wear OS success listeners
         * here do.
         */
        fun logWearDataItem2(dataItem: DataItem) {
            AppLog.appendLog("WEAR: " + dataItem.getUri())
        }

        /**
         * Hands result to block unchanged; the parameters use java.lang.Object so that Java
         * callers can pass any value.
         */
        fun invokeCallback3(block: Function1<Object?, Unit>, result: Object?) {
            block.invoke((result as Object?));
        }
        /**
         * Converts the seconds of the notification waits into the milliseconds withTimeout takes.
         */
        private const val MS_PER_SECOND = 1000L
        /**
         * The wait for a remote-operation notification when the server gives no positive
         * expiration in minutes.
         */
        private const val REMOTE_OPERATION_TIMEOUT_SECONDS = 120L
        /**
         * Null-tolerant mapping from the stored row to the dealer it holds.
         */
        private fun extractDealer(data: PreferredDealerEntity?) : GetMyDealerResponse? = data?.dealer
        /**
         * Null entity gives null; otherwise the stored trip.
         */
        fun toTrip(entity: OffRoadPagesEntity?): ORPTrip? {
            return entity?.trip
        }

        /**
         * Null entity gives null; otherwise the stored version 2 trip details.
         */
        fun toTripDetailsV2(entity: OffRoadPagesV2Entity?): ORPV2TripDetails? {
            return entity?.trip
        }

        /**
         * Null entity gives null; otherwise its TelviBexInfo.
         */
        fun toPritarexInfo(entity: TelviBexEntity?): TelviBexInfo? {
            return entity?.telviBexInfo
        }
        @JvmStatic
        fun toSavedData(entity: BluetoothPairingEntity?): BPSavedData? = entity?.data

        /**
         * Returns the shared repository and builds it on the first call. Later calls ignore all
         * their arguments and return the first instance.
         */
        fun getInstance(
            database: RoomDatabase,
            repository: DrmRemoteService,
            notificationDao: NotificationDao,
            discoveryVehiclesDao: DiscoveryVehiclesDao,
            vehicleDao: VehicleDao,
            healthReportDao: HealthReportDao,
            assistDao: AssistDao,
            vehicleInfoDao: VehicleInfoDao,
            lastKnownLocationDao: LastKnownLocationDao,
            preferencesDao: PreferencesDao,
            zalteTorDao: ZalteTorDao,
            vehicleImageDao: VehicleImageDao,
            sessionTripDao: SessionTripDao,
            unitPreferencesDao: UnitPreferencesDao,
            melleDorV2Dao: MelleDorV2Dao,
            recallDao: RecallDao,
            dynamicRangeDao: DynamicRangeDao,
            marketplacePartnersDao: MarketplacePartnersDao,
            accountInfoDao: AccountInfoDao,
            remoteStatusV2Dao: RemoteStatusV2Dao,
            tripReportDao: TripReportDao,
            torreRelDao: TorreRelDao,
            offRoadPagesDao: OffRoadPagesDao,
            offRoadPagesV2Dao: OffRoadPagesV2Dao,
            bluetoothPairingDao: BluetoothPairingDao,
            preferredDealerDao: PreferredDealerDao,
            serviceStatusDao: ServiceStatusDao,
            serviceStatusEmeaDao: ServiceStatusEmeaDao,
            remoteOperationOrderDao: RemoteOperationOrderDao,
            telviBexDao: TelviBexDao,
            calendarSyncDao: CalendarSyncDao,
            subscriptionsDao: SubscriptionsDao,
            digitalKeyDao: DigitalKeyDao,
            fcaMqttManager: FcaMqttManager,
            toggleable: Toggleable
        ): VehicleRepository2 {
            // Double-checked locking so only one instance is ever created
            return instance ?: synchronized(this) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each building an instance; also stores the new one in instance.
                instance ?: VehicleRepository2(
                    database, repository, notificationDao, discoveryVehiclesDao,
                    vehicleDao, healthReportDao, assistDao, vehicleInfoDao,
                    lastKnownLocationDao, preferencesDao, zalteTorDao,
                    vehicleImageDao, sessionTripDao, unitPreferencesDao,
                    melleDorV2Dao, recallDao, dynamicRangeDao,
                    marketplacePartnersDao, accountInfoDao, remoteStatusV2Dao,
                    tripReportDao, torreRelDao, offRoadPagesDao, offRoadPagesV2Dao,
                    bluetoothPairingDao, preferredDealerDao, serviceStatusDao,
                    serviceStatusEmeaDao, remoteOperationOrderDao, telviBexDao,
                    calendarSyncDao, subscriptionsDao, digitalKeyDao, fcaMqttManager, toggleable
                ).also { instance = it }
            }
        }
    }
    // !! throws NullPointerException while api2.state holds no session, so every method that reads
    // the user id here needs a signed-in session.
    override fun getCurrentState() = api2.state.value!!

    // Each status publish and each observeLiveData in this class goes through a createHolder()
    // call, and both sides are matched by the same identityKey.
    override fun createHolder(): SubjectCache<ChargeState.ServiceStatusType> = SubjectCache.obtain()

    /** The cache the background refreshes publish their [RequestStatus] in. */
    val holder: SubjectCache<Any> get() = SubjectCache.obtain()

    // Instance form of the companion's stateOf, for callers that hold a repository.
    fun stateOf(repository: VehicleRepository2): UserSession = repository.getCurrentState()

    /** The notification store, in the call form the remote operation lambdas use. */
    @JvmName("notificationStore")
    fun getNotificationDao(): NotificationDao = notificationDao

    /** The signed-in session, as the marketplace helpers read it. */
    val stateOf: UserSession get() = getCurrentState()

    /** The signed-in session, as the product fetch reads it. */
    val state: UserSession get() = getCurrentState()

    /** Checks the PIN the user typed (Base64) with the server and posts the PIN session it opens. */
    fun fetchPin(token: String?, pin64: String, sdp: String): MutableLiveData<Resource<Pin>> =
        api2.live(Request.Method.POST, api2.url(MyUrlFactory.pinAutenticationUrl, token, pin64, sdp), Pin::class.java)

    /** Loads the vehicles again for the pending [request] and reports the outcome to [onResult]. */
    private fun fetchDiscoveryVehiclesForSelected(request: MqttMessage, onResult: (Resource<Any?>) -> Unit) =
        fetchDiscoveryVehicles(pimsVehicle = request, callback = { onResult(Resource(it.status, it.data, it.message)) })

    // Deletes the vin's stored trip report on the IO dispatcher.
    override suspend fun deleteTripReport(vin: String) {
        withContext(dispatcher) { tripReportDao.deleteByVin(vin) }
    }

    // Uses the session's language code rather than a value passed by the caller.
    override suspend fun getMelleDorSuggestions(userId: String, vin: String): ApiResult<MelleDorModel.MelleDorSuggestions> =
        withContext(dispatcher) { api2.fetchMelleDorSuggestionsV3(userId, vin, getCurrentState().languageCode) }

    // Delegates to save, which also sends the session's user id.
    override suspend fun saveTripReportV2Settings(userId: String, vin: String, settings: TripReportV2Settings): ApiResult<*> =
        save(userId, vin, settings)

    // executeRequest runs the call on IO and wraps a VolleyError as Failure.
    override suspend fun getCpaProfile(vin: String): ApiResult<CpaModel.Get.CpaProfile> = executeRequest { api2.getCpaProfile(vin) }

    // Same wrapping as getCpaProfile, for the vehicle's settings.
    override suspend fun getCpaSettings(vin: String): ApiResult<CpaModel.Get.CpaSettings> = executeRequest { api2.getCpaSettings(vin) }

    // Sends the settings and returns Success(Unit) when the server accepts them.
    override suspend fun updateCpaSettings(vin: String, settings: CpaModel.Get.CpaSettings): ApiResult<Unit> =
        executeRequest { api2.postCpaSettings(vin, settings) }

    /** The dynamic range map settings of [vin]. */
    override suspend fun fetchDrmSettings(vin: String): ApiResult<DrmSettingsItem> = executeRequest { api2.fetchDrmSettings(vin) }

    /** Stores changed dynamic range map [settings] of [vin]. */
    override suspend fun patchDrmSettings(vin: String, settings: DrmSettingsItem): ApiResult<PatchDrmSettingsResponse> =
        executeRequest { api2.patchDrmSettings(vin, settings) }

    /** Read from DrmSettingsViewModel.submitDrmStatus: sends the DRM switches' states as the dynamic range map settings of [vin], as [patchDrmSettings] does. */
    suspend fun updateDrmStatus(
        accessToken: String?,
        vin: String,
        enabledIceDrm: Boolean,
        ignitionStatus: IgnitionStatus?,
        enabledICE: Boolean,
        enabledPHEV: Boolean,
        enabledBEV: Boolean,
        cta: Boolean
    ): ApiResult<PatchDrmSettingsResponse> =
        patchDrmSettings(
            vin,
            DrmSettingsItem(showRangePHEV = enabledPHEV, showRangeEV = enabledBEV, enabled = enabledICE && enabledIceDrm)
        )

    /** Read from ViewModelBase.sendVehicleEvent: posts [eventType] for the vehicle [vin]; [isApiEW] picks the EW API version's endpoint. */
    suspend fun sendVehicleEvent(vin: String?, eventType: String, isApiEW: Boolean): ApiResult<DefaultResponse> =
        executeRequest {
            // EW vehicles use a separate URL template. Both templates are filled with the SEAP
            // user id, the vin and eventType.
            val template = if (isApiEW) MyUrlFactory.sendVehicleEventEwUrl else MyUrlFactory.sendVehicleEventUrl
            // A POST with no body beyond the URL; the reply is parsed as DefaultResponse.
            api2.send(Request.Method.POST, api2.url(template, getCurrentState().loadSeapUserId(), vin, eventType), DefaultResponse::class.java)
        }

    /** The stored documentation info of the vehicle. */
    suspend fun loadG(vin: String): TelviBexEntity? = withContext(dispatcher) { telviBexDao.getByVinSync(vin) }

    /** Waits for the notification [eventName] of [vin] that answers the operation [correlationId] of [userId]. */
    suspend fun awaitNotification(userId: String?, vin: String?, correlationId: String, eventName: String): NotificationData? =
        notificationDao.getNotification(vin, eventName, correlationId, null)

    // Alias of awaitNotification with the same four values.
    suspend fun waitForNotification(userId: String?, vin: String?, correlationId: String, eventName: String): NotificationData? =
        awaitNotification(userId, vin, correlationId, eventName)

    // Alias that names the first value source; it is passed as the user id.
    suspend fun awaitNotificationData(source: String?, vin: String?, correlationId: String, eventName: String): NotificationData? =
        awaitNotification(source, vin, correlationId, eventName)

    // A blocking DAO write; processNotification calls it from the IO dispatcher.
    private fun insertNotificationCoroutine(notification: NotificationData) = notificationDao.insertOrUpdate(notification)

    // A null vin stores nothing. The row is stamped with the current time, which
    // fetchVehicleImages later compares against its cache duration.
    private fun insertVehicleImageCoroutine(vin: String?, preciseImageUrl: String?) {
        if (vin != null) vehicleImageDao.insert(VehicleImage(vin, preciseImageUrl, System.currentTimeMillis()))
    }

    /**
     * The vehicle's image: the stored one while it is younger than [cacheDurationMs] and [forceServer] is not set,
     * otherwise the server's one in the size [maxAttempts], stored when it arrives.
     */
    fun fetchVehicleImages(
        vin: String?, forceServer: Boolean, maxAttempts: Int, cacheDurationMs: Long = 1000L * 60 * 60 * 24 * 14,
        callback: ((Resource<VehiclesImageResponse>) -> Unit)?
    ) {
        // A null or blank vin returns without calling back.
        if (vin.isNullOrBlank()) return
        // Each value delivered for the stored image decides between the cached URL and a server
        // fetch.
        vehicleImageDao.getByVin(vin).observe { image ->
            val fresh = image != null && System.currentTimeMillis() - image.timestamp <= cacheDurationMs
            // With the 14-day default, 1,209,600,000 ms, an image stored 10 days ago is served
            // from the store unless forceServer is set. At 15 days, or with no stored image, the
            // server is asked.
            if (fresh && !forceServer) {
                // The cached answer is wrapped as a one-item response that carries only the stored
                // URL.
                callback?.invoke(Resource.success(VehiclesImageResponse(arrayListOf(VehicleImageItem(DSADF.dsadg("", ""), image?.preciseImageURL)))))
            } else {
                // maxAttempts goes to api2.fetchVehicleImages as its third argument. LOADING
                // updates are dropped, so the callback sees only final results.
                api2.fetchVehicleImages(getCurrentState().loadSeapUserId(), vin, maxAttempts) { resource ->
                    if (resource.status != Resource.Status.LOADING) onVehicleImageResult(image, callback, vin, resource)
                }
            }
        }
    }

    /**
     * Reports the app's [versionCode] for the vehicle [vin] (read from DashboardViewModel2's init, which calls it for
     * each vehicle of the session with FcaApplication.versionCode); [forceServer] as in [fetchVehicleImages]: unless set,
     * a version already reported for [vin] in this run is not sent again. The result goes to [callback] when given.
     */
    fun updateAppVersion(vin: String?, forceServer: Boolean, versionCode: Int, callback: ((Resource<GeneralMessageResponse>) -> Unit)?) {
        // Skips a blank vin and, unless forced, a version already reported in this process.
        // Example: reporting 512 twice sends once; reporting 513 afterwards sends again.
        if (vin.isNullOrBlank() || (!forceServer && reportedAppVersions[vin] == versionCode)) return
        // A PUT whose URL carries the user id, the vin and the version code.
        api2.load(Request.Method.PUT, api2.url(MyUrlFactory.updateAppVersionUrl, getCurrentState().loadSeapUserId(), vin, versionCode),
            GeneralMessageResponse::class.java) { resource ->
            if (resource.status == Resource.Status.SUCCESS) reportedAppVersions[vin] = versionCode
            // The version is remembered only on SUCCESS, so a failed report is sent again next
            // time. The callback gets every final result.
            if (resource.status != Resource.Status.LOADING) callback?.invoke(resource)
        }
    }

    // The app version last reported for each vehicle in this run (updateAppVersion).
    private val reportedAppVersions = HashMap<String, Int>()

    // Room LiveData of the vin's info reports, used by observeCNowStatus.
    fun observeVehicleInfoByVin(vin: String): LiveData<List<VehicleInfoReport>> = vehicleInfoDao.getByVin(vin)

    /** The call center settings stored for the vehicle [key]. */
    private fun loadCallCenterSettings(key: String?): Resource<SettingsResponse> =
        Resource(Resource.Status.SUCCESS, assistDao.getByVinSync(key).firstOrNull()?.settings, null)

    // Static-style helper that asks the given repository for its status cache.
    fun holderOf(repository: VehicleRepository2): SubjectCache<ChargeState.ServiceStatusType> = repository.createHolder()

    /** Logs a remote operation that failed or timed out while its notification was awaited. */
    fun logError(repository: VehicleRepository2, vin: String?, operation: String?, correlationId: String?, error: Throwable) {
        // One log line naming the operation, the vin, the correlation id and the error; nothing is
        // rethrown.
        AppLog.appendLog("$operation failed for $vin (correlationId $correlationId): $error")
    }

    // Short form that passes this repository as the first argument.
    fun logError(vin: String?, operation: String?, correlationId: String?, error: Throwable) =
        logError(this, vin, operation, correlationId, error)


    // Returns the current api2, so it follows any reassignment.
    fun getWebService(): DrmRemoteService = api2

    // Exposed as read-only LiveData, so callers cannot post into it.
    fun getLoadingState(): LiveData<Boolean> {
        return loading
    }

    // postValue can be called from any thread. When several values are posted before the main
    // thread runs, only the last is delivered.
    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    // The same object as the dealerLinkEnrollment property, typed as read-only LiveData.
    fun getDealerLinkEnrollment(): LiveData<Event<DealerLinkEnrollmentData>> {
        return dealerLinkEnrollment
    }

    // Wraps the data in an Event before posting from any thread.
    fun postDealerLinkEnrollment(data: DealerLinkEnrollmentData) {
        dealerLinkEnrollment.postValue((Event(data)))
    }

    // Posts on promoDeeplink, not on promoDeeplinkData.
    fun postPromoDeeplink(data: PromoDeeplinkData) {
        promoDeeplink.postValue(Event(data))
    }


    /* ------------------------- IMAGES ---------------------------- */

    private fun onVehicleImageResult(
        currentImage: VehicleImage?,
        callback: ((Resource<VehiclesImageResponse>) -> Unit)?,
        vin: String?,
        resource: Resource<VehiclesImageResponse>
    ) {
        // Only the first item's URL is used; an empty or null list gives null.
        val preciseImageUrl = resource.data?.items?.firstOrNull()?.preciseImageURL
        // Logs whether the remote data was null and which URL, if any, came back.
        AppLog.appendLog("DataRepository - Vehicle Image: remote data null? ${(resource.data == null)} - Vehicle image: $preciseImageUrl")

        // Only SUCCESS can store; ERROR just reaches the callback below.
        if (resource.status == Resource.Status.SUCCESS) {
            // Store the image when a new URL arrived or nothing is stored yet
            val shouldCallInsertDb = preciseImageUrl.hasText() || currentImage == null
            if (shouldCallInsertDb) {
                // The insert runs in its own coroutine on IO and is not awaited.
                GlobalScope.launch(dispatcher) {
                    insertVehicleImageCoroutine(
                        vin,
                        preciseImageUrl
                    )
                }
            }
        }

        // The callback gets the remote resource whatever its status, possibly before the insert
        // has finished.
        callback?.invoke(resource)
    }

    /** The vehicle's image in [width] pixels, in the call form the dashboard header loads it in ([fetchVehicleImages]). */
    fun loadVehicleImage(vin: String?, forceServer: Boolean, width: Int, callback: (Resource<VehiclesImageResponse>) -> Unit) =
        fetchVehicleImages(vin, forceServer, width, callback = callback)

    // Suspends until fetchVehicleImages calls back and returns that resource's data, null when it
    // carries none. A blank vin gets no callback, and then this stays suspended until cancelled.
    suspend fun getVehicleImage(
        vin: String?,
        forceServer: Boolean,
        maxAttempts: Int,
        cacheDurationMs: Long = 1000L * 60 * 60 * 24 * 14
    ): VehiclesImageResponse? = suspendCancellableCoroutine { continuation ->
        fetchVehicleImages(
            vin = vin,
            forceServer = forceServer,
            maxAttempts = maxAttempts,
            cacheDurationMs = cacheDurationMs,
            callback = { resource -> continuation.resume(resource.data) }
        )
    }

    /* -------------------- CAPABILITIES & INFOS ------------------- */

    fun getAssists(): LiveData<List<Assist>> = assistDao.getAll()

    // A blocking read; call it off the main thread.
    fun getAssistsByVinSync(vin: String): List<Assist> = assistDao.getByVinSync(vin)

    // Runs only when both values are present
    private suspend fun updateEntry(
        id: String?,
        key: String?,
        enabled: Boolean,
        force: Boolean = false
    ) {
        // Both id and key must be non-blank, otherwise nothing is written.
        if (!id.isNullOrBlank() && !key.isNullOrBlank()) {
            // The preference write runs on the IO dispatcher.
            withContext(dispatcher) {
                writeEntry(key, enabled, id, force)
            }
        }
    }

    /** Keeps the switch [key] of [id] at [enabled] in the app's preferences; a [force]d one is written before this returns. */
    private fun writeEntry(key: String, enabled: Boolean, id: String, force: Boolean) {
        // The preference name is key followed by id; for example key "alerts" and id "V1" give
        // "alertsV1".
        val editor = SecurePrefs.getPrefs().edit().putBoolean(key + id, enabled)
        // commit blocks until stored, for callers that read the value right after; apply writes in
        // the background.
        if (force) editor.commit() else editor.apply()
    }

    // Gets the call center settings from the store or from the server; server data that is not
    // empty is stored under key.
    private fun getCallCenterSettings(
        query: String?,
        key: String?,
        fromCache: Boolean = false,
        callback: ((Resource<SettingsResponse>) -> Unit)?
    ) {
        // From the store the settings are read on the IO dispatcher, and the callback also runs
        // there, not on the main thread.
        if (fromCache) {
            GlobalScope.launch(dispatcher) {
                callback?.invoke(loadCallCenterSettings(key))
            }
            // The server is not asked when fromCache is set.
            return
        }
        // The server is asked with query and key as given.
        api2.getCallCenterSettings(query, key) { resource: Resource<SettingsResponse> ->
            if (resource.status == Resource.Status.SUCCESS) {
                // Empty settings are not stored, so a stored row is not replaced by an empty
                // answer.
                if (!resource.data.isNullOrEmpty()) {
                    GlobalScope.launch(dispatcher) {
                        // A null key skips the store.
                        key?.let { insertAssist(it, resource) }
                    }
                }
            }
            // The callback gets every resource, LOADING and ERROR included, and may run before the
            // insert has finished.
            callback?.invoke(resource)
        }
    }

    /* ----------------------------  ----------------------------- */

    suspend fun getNotifications(vin: String): ApiResult<NotificationResponse> =
        executeRequest {
            // executeRequest wraps the server's notification list, or its VolleyError.
            api2.getNotifications(vin)
        }

    // Null bounds are passed to api2 unchanged.
    suspend fun deleteOldNotifications(
        vin: String,
        orderTsFrom: Long? = null,
        orderTsTo: Long? = null
    ): Unit = withContext(dispatcher) {
        // Runs on IO; a failure propagates as an exception.
        api2.deleteNotifications(vin, orderTsFrom, orderTsTo)
    }

    // Asks for the status of a remote operation by both ids and forwards every resource to the
    // callback as it arrives.
    fun requestRemoteOperation(
        vin: String, internalCorrelationId: String, correlationId: String,
        callback: (Resource<RemoteOperationStatusResponse?>) -> Unit
    ) {
        api2.getRemoteOperationStatus(vin, internalCorrelationId, correlationId) { resource ->
            callback(resource)
        }
    }

    // Returns at once; the notification is processed and stored in the background.
    fun saveNotification(notification: NotificationData) {
        // launch without a dispatcher starts on Dispatchers.Default; the database write inside
        // switches to IO.
        GlobalScope.launch {
            processNotification(notification)
        }
    }

    // Normalizes an incoming notification before storing it. It stamps the session user id and
    // updates the remote button state. For vehicles with ROPRECOND or ROPRECOND_OFF it rewrites
    // the event name and notification id. It disables dashboard controls for some events, fills an
    // empty event name or correlation id with a fixed value, and finally inserts or updates the
    // row.
    override suspend fun processNotification(notification: NotificationData) {
        // Overwrites any user id carried in the payload with the session's.
        notification.notification?.data?.userId = getCurrentState().loadSeapUserId()

        // Runs before the rewrites below, so it sees the event name as received.
        updateRemoteButtonStatus(notification)

        val vin = notification.vin
        if (vin != null) {
            // A blocking lookup of the stored vehicle; an unknown vin skips the rewrite.
            val vehicle = findVehicleByVin(vin)
            if (vehicle != null) {
                // An event with a fixed name is renamed when the vehicle has ROPRECOND. Its
                // notification id then goes through a fixed five-entry mapping, and ids outside
                // the mapping stay as they are.
                if (notification.eventName == DSADF.dsadg("", "") &&
                    VehicleMapUtils.hasServices(vehicle, VehicleServiceType.ROPRECOND)
                ) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    notification.eventName = DSADF.dsadg("", "")
                    notification.notification?.data?.notificationId =
                        when (notification.notification?.data?.notificationId) {
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            else -> notification.notification?.data?.notificationId
                        }
                } else if (notification.eventName == DSADF.dsadg("", "") &&
                    VehicleMapUtils.hasServices(vehicle, VehicleServiceType.ROPRECOND_OFF)
                ) {
                    // The second branch makes the same kind of rewrite for a vehicle with
                    // ROPRECOND_OFF instead.
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    notification.eventName = DSADF.dsadg("", "")
                    notification.notification?.data?.notificationId =
                        when (notification.notification?.data?.notificationId) {
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                            else -> notification.notification?.data?.notificationId
                        }
                }
            }
        }

        // Checked after the rewrite, so the renamed event name is what decides.
        if (notification.eventName == DSADF.dsadg("", "") || notification.eventName == DSADF.dsadg("", ""))
            // Switches off the map controls for the two fixed events.
            DashboardMapFragment.setControlsEnabled(false)

        // Switches off the dashboard widgets for any event name that CommandUtils.matchesPair
        // accepts.
        if (CommandUtils.matchesPair(notification.eventName))
            DashboardWidgetFragment.setWidgetsEnabled(false)

        if (notification.eventName == DSADF.dsadg("", ""))
            // Shows the loading state for one fixed event.
            setLoading(true)

        // An empty or null event name is logged and replaced by a fixed value before storing.
        if (notification.eventName.isNullOrEmpty()) {
            AppLog.appendLog("Notification with eventName null: $notification")
            notification.eventName = DSADF.dsadg("", "")
        }

        // The same for a missing correlation id, so the stored row never has an empty one.
        if (notification.correlationId.isNullOrEmpty()) {
            AppLog.appendLog("Notification with correlationId null: $notification")
            notification.correlationId = DSADF.dsadg("", "")
        }

        // The write switches to IO, and processNotification returns only after the row is stored.
        withContext(dispatcher) {
            insertNotificationCoroutine(notification)
        }
    }

    /** [saveMelleDorEntity] in the form the eco coaching coroutine calls it. */
    fun saveMelleDor(vin: String, language: String, entity: MelleDorV2Entity?, notifySuccess: Boolean) =
        saveMelleDorEntity(vin, language, entity, notifySuccess)

    // Stores the entity in the background on IO. With clearNonHistorical set, the stored
    // non-historical entries of the entity's vin are removed first.
    fun saveMelleDorEntity(
            vin: String,
            language: String,
            entity: MelleDorV2Entity?,
            notifySuccess: Boolean,
            clearNonHistorical: Boolean = false
    ) {
        // The save runs as a SaveMelleDorCoroutine block and is not awaited.
        GlobalScope.launch(dispatcher, block = SaveMelleDorCoroutine(notifySuccess, entity, vin, language, this@VehicleRepository2, clearNonHistorical))
    }

    // Builds a MELLEDOR2 message stamped with the current time and goes through syncMelleDor,
    // which fetches directly from the API.
    override suspend fun requestMelleDor(vin: String) {
        syncMelleDor(MqttMessage(MqttChannelType.MELLEDOR2, vin, System.currentTimeMillis()))
    }

    /** Loads the eco coaching of the vehicle the [message] names from the server and stores it. */
    override suspend fun syncMelleDor(message: MqttMessage) {
        // A message without a tag carries no vin and is ignored.
        val vin = message.tag ?: return
        // updateUI false and apiSuccess true select the direct API path.
        handleMelleDorRequest(vin, message, updateUI = false, apiSuccess = true)
    }

    /**
     * Loads eco coaching directly from the API when [apiSuccess] is set, otherwise through the
     * callback API when [updateUI] is set; the cached entries are deleted afterwards in every case.
     */
    suspend fun handleMelleDorRequest(vin: String, event: MqttMessage, updateUI: Boolean, apiSuccess: Boolean) {
        // The status key combines a fixed name with the vin.
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // Absent is published before any work, so watchers show the request as pending.
        createHolder().publish(key, ServiceStatusType.Absent)
        if (apiSuccess) {
            try {
                val seapUserId = getCurrentState().loadSeapUserId()
                val language = DSADF.dsadg("", "")
                // Page 0 and a null last argument; the language is a fixed value.
                val result = api2.fetchMelleDorV2(seapUserId, vin, language, 0, null)
                // notifySuccess true makes the save coroutine publish ClickableState again once
                // the entity is stored.
                saveMelleDorEntity(vin, DSADF.dsadg("", ""), result, true, clearNonHistorical = true)
                // The event is added, then removed by removeAndCheckEmpty, so it is not left
                // pending after success.
                mqttChannel.pendingEvents.add(event)
                mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                createHolder().publish(key, ServiceStatusType.ClickableState)
            } catch (ex: VolleyError) {
                mqttChannel.pendingEvents.add(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                createHolder().publish(key, ServiceStatusType.ErrorState(ex))
            }
        } else if (updateUI) {
            // The callback path. !! throws when the session LiveData holds no value, and the event
            // is added on every callback, LOADING included.
            fetchMelleDor(observeCurrentVehicle().value!!.loadSeapUserId(), vin, DSADF.dsadg("", "")) { result ->
                mqttChannel.pendingEvents.add(event)
                if (result.status == Resource.Status.SUCCESS) {
                    // Only a SUCCESS retires the event and marks the status clickable.
                    mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                    mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                    createHolder().publish(key, ServiceStatusType.ClickableState)
                } else if (result.status == Resource.Status.ERROR) {
                    mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                    // result.extra becomes the message of the published error.
                    createHolder().publish(key, ServiceStatusType.ErrorState(VolleyError(result.extra)))
                }
            }
        }
        // Both deletes run whatever path was taken. On the direct path they follow the save's
        // launch, and on the callback path they run without waiting for the result.
        melleDorV2Dao.delete(vin, DSADF.dsadg("", ""))
        melleDorV2Dao.delete(vin, DSADF.dsadg("", ""))
    }

    // Interface form of handleMelleDorRequest with the same four values.
    override suspend fun syncMelleDorEntry(vin: String, message: MqttMessage, updateUI: Boolean, apiSuccess: Boolean) =
        handleMelleDorRequest(vin, message, updateUI, apiSuccess)

    /** The MQTT fallback's eco coaching request: [melleDor2] loads it from the API directly, else [melleDor1] through the callback API. */
    suspend fun getServiceAppointment(vin: String, message: MqttMessage, melleDor1: Boolean, melleDor2: Boolean) =
        handleMelleDorRequest(vin, message, updateUI = melleDor1, apiSuccess = melleDor2)

    // LOADING and ERROR go straight to the listener. SUCCESS with data is first handed to the save
    // coroutine, which also marks the status clickable, and then goes to the listener.
    fun fetchMelleDor(seapUserId: String, vin: String, lang: String, fetchListener: (Resource<MelleDorV2Entity>) -> Unit) {
        api2.fetchMelleDorLegacy(seapUserId, vin, lang) { result ->
            when (result.status) {
                Resource.Status.LOADING -> fetchListener.invoke(result)
                Resource.Status.ERROR -> fetchListener.invoke(result)
                Resource.Status.SUCCESS -> {
                    if (result.data != null) {
                        // The status check is always true in this branch, so notifySuccess is set.
                        saveMelleDorEntity(vin, lang, result.data, result.status == Resource.Status.SUCCESS, clearNonHistorical = true)
                    }
                    fetchListener.invoke(result)
                }
            }
        }
    }

    // A suspend function type implemented as a class, so GlobalScope.launch can take an instance
    // as its block; the scope argument is not used.
    private class SaveMelleDorCoroutine(
            private val notifySuccess: Boolean,
            private val entity: MelleDorV2Entity?,
            private val vin: String,
            private val language: String,
            private val vehicleRepository2: VehicleRepository2,
            private val clearNonHistorical: Boolean
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // A null entity stores nothing and publishes nothing.
            if (entity == null) return
            // Clears by the entity's own vin, not by the vin field.
            if (clearNonHistorical) vehicleRepository2.melleDorV2Dao.clearNonHistoricalMelledor(entity.vin, entity)
            // Saved after the clearing, so the new entity is not removed with the old ones.
            vehicleRepository2.melleDorV2Dao.save(entity)
            // Only a non-blank analytics token is copied to the vehicle row.
            if (entity.analyticsToken != null && !entity.analyticsToken!!.isBlank()) {
                vehicleRepository2.vehicleDao.updateAnalyticsToken(entity.vin, entity.analyticsToken!!)
            }
            // The status key uses the vin field with the same fixed name handleMelleDorRequest
            // uses.
            if (notifySuccess) {
                vehicleRepository2.createHolder().publish(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin), ServiceStatusType.ClickableState)
            }
        }
    }

    // A launch block that stores a fetched recall list; internal so that other code in the module
    // can use it.
    internal class InsertRecallCoroutine(
            private val vehicleRepository2: VehicleRepository2,
            private val result: Resource<RecallList>
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // A resource without data stores nothing.
            val recallList = result.data ?: return
            vehicleRepository2.recallDao.insert(recallList)
        }
    }

    // Reads the session's user id inside the IO context before calling the V3 suggestions
    // endpoint.
    suspend fun fetchMelleDorSuggestions(vin: String, language: String): ApiResult<MelledorSuggestionsResponse> =
            withContext(dispatcher) {
                val seapUserId = getCurrentState().loadSeapUserId()
                api2.fetchMelleDorSuggestionsV3(seapUserId, vin, language)
            }

    // Runs the filtered trips request on IO and returns api2's ApiResult as is.
    override suspend fun getTripsV2ByBestOrLast(editToken: String, vin: String, body: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetTripsV2> {
        return withContext(dispatcher) {
            api2.getTripsByFilter(vin, editToken, body)
        }
    }

    // Same pass-through for the trips list with the caller's filter.
    override suspend fun getTripsV2(seapUserId: String, vin: String, tripFilter: MelleDorModel.GetTripsV2Body): ApiResult<MelleDorModel.GetTripsV2> {
        return withContext(dispatcher) {
            api2.getTrips(seapUserId, vin, tripFilter)
        }
    }

    // Same pass-through for the best trip.
    override suspend fun getBestTripV2(editToken: String, vin: String, request: MelleDorModel.GetBestOrLastTripV2): ApiResult<MelleDorModel.GetBestTripV2Response> {
        return withContext(dispatcher) {
            api2.getBestTrip(vin, editToken, request)
        }
    }

    // Room LiveData of the stored recalls; no fetch is started.
    fun getRecallList(vin: String): LiveData<RecallList?> {
        return recallDao.get(vin)
    }

    // Returns the stored recall LiveData. When the value delivered has no recall details, the
    // server is asked and any data it returns is stored, which then updates ret.
    fun observeRecallList(seapUserId: String, vin: String): LiveData<RecallList?> {
        val ret = recallDao.get(vin)
        ret.observe {
            if (it?.recallDetails.isNullOrEmpty()) {
                api2.fetchRecalls(seapUserId, vin) { result ->
                    if (result.data != null) {
                        // Only a result with data is stored, in the background on IO.
                        GlobalScope.launch(dispatcher, block = InsertRecallCoroutine(this@VehicleRepository2, result))
                    }
                }
            }
        }
        // The same LiveData is returned, so the caller sees the stored data once the insert lands.
        return ret
    }

    // A missing row or a missing update time counts as stale. Otherwise stale means the stored
    // time is before the message timestamp: 100 against 200 fetches, 200 against 200 does not.
    suspend fun syncRecallIfStale(event: MqttMessage) {
        val vin = event.tag ?: return
        val isStale = recallDao.getSync(vin)?.lastSystemUpdateTime?.let { it < event.timestamp } ?: true
        if (isStale) {
            // The event stays pending until the fetch succeeds.
            mqttChannel.pendingEvents.add(event)
            // !! throws when the session LiveData holds no value.
            val seapUserId = observeCurrentVehicle().value!!.loadSeapUserId()
            val result = fetchRecallList(seapUserId, vin)
            // A success retires the event and tells the channel; an error keeps it pending.
            if (result.status == Resource.Status.SUCCESS) {
                mqttChannel.pendingEvents.removeAndCheckEmpty(event)
                mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
            } else if (result.status == Resource.Status.ERROR) {
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
            }
        }
    }

    // Turns the callback fetch into a suspend result. Data is stored whenever present, LOADING
    // results do not resume, and the isActive check stops a resume after cancellation.
    suspend fun fetchRecallList(seapUserId: String, vin: String): Resource<RecallList> {
        return suspendCancellableCoroutine { cont ->
            remoteApi.fetchRecalls(seapUserId, vin) { result: Resource<RecallList> ->
                if (result.data != null) {
                    GlobalScope.launch(dispatcher, block = InsertRecallCoroutine(this@VehicleRepository2, result))
                }
                if (result.status == Resource.Status.LOADING) return@fetchRecalls
                // Resumes once with the first final result, SUCCESS or ERROR.
                if (cont.isActive) cont.resume(result)
            }
        }
    }

    // Runs on IO and returns api2's ApiResult unchanged.
    suspend fun dismissRecall(seapUserId: String, vin: String, idNumber: String): ApiResult<RecallDismissalResponse> =
            withContext(dispatcher) { api2.dismissRecall(seapUserId, vin, idNumber) }

    // A blocking read of every stored vehicle.
    fun getAllVehiclesSync(): List<Vehicle> {
        return vehicleDao.getAllVehiclesSync()
    }

    // Room LiveData of the stored discovery header.
    fun getVehicleDiscovery(): LiveData<VehicleDiscovery?> {
        return discoveryVehiclesDao.getVehicleDiscovery()
    }

    // Only RECALLINFO and MELLEDOR2 messages are handled, on IO; other types are ignored.
    fun syncInBackground(event: MqttMessage) {
        GlobalScope.launch(dispatcher) {
            when (event.type) {
                MqttChannelType.RECALLINFO -> syncRecallIfStale(event)
                MqttChannelType.MELLEDOR2 -> syncMelleDor(event)
                else -> Unit
            }
        }
    }


    /**
     * Stores the fetched vehicles: the ones the discovery no longer lists (PIMS vehicles aside) are removed, the
     * listed ones and [newVehicle] saved; the PIMS message that asked for the fetch is no longer pending.
     */
    private suspend fun saveVehicleListFromFetch(
        discoveryVehiclesResponse: DiscoveryVehiclesResponse?,
        newPimsVehicle: MqttMessage?,
        newVehicle: Vehicle?
    ) = withContext(dispatcher) {
        // Without a response nothing changes.
        val discovery = discoveryVehiclesResponse ?: return@withContext
        // Fetched vehicles are stored with the session's user id.
        val userId = getCurrentState().loadSeapUserId()
        val fetchedVins = discovery.vehicles.map { it.vin }
        // Stored vehicles missing from the fetched list are deleted, except PIMS vehicles, which
        // are kept. Example: stored A, B and a PIMS vehicle P, fetched A and C: B is deleted, P
        // stays, A and C are saved.
        vehicleDao.getAllVehiclesSync()
            .filter { !it.isPIMSVehicle && it.vin !in fetchedVins }
            .forEach { vehicleDao.deleteVehicleByVin(it.vin) }
        // Inserts or updates all fetched vehicles in one DAO call.
        vehicleDao.insertOrUpdate(discovery.vehicles.map { Vehicle(it, userId) })
        // An extra vehicle, when given, is saved after the list, so it wins over a fetched row
        // with the same vin.
        newVehicle?.let { vehicleDao.insertOrUpdate(it) }
        // Removes the pending message that asked for the fetch, only after the store changed.
        newPimsVehicle?.let { mqttChannel.pendingEvents.remove(it) }
    }

    /** Stores a fetched discovery (then the vehicles, when their list changed) and hands the answer on. */
    private class DiscoveryVehiclesSaver(
        private val discovery: DiscoveryVehiclesResponse,
        private val pimsVehicle: MqttMessage?,
        private val repository: VehicleRepository2,
        private val dispatcher: CoroutineDispatcher,
        private val callback: (Resource<DiscoveryVehiclesResponse>) -> Unit,
        private val response: Resource<DiscoveryVehiclesResponse>,
        private val userId: String
    ) {
        /**
         * Stores the discovery header first, so its version reflects this fetch, then compares the
         * vehicles. The callback runs on Main after both, though the vehicle save itself runs in
         * its own coroutine and may finish later.
         */
        suspend fun run() {
            withContext(dispatcher) {
                // The header keeps the user id, the version and both lists of legal documents.
                repository.discoveryVehiclesDao.insert(
                    VehicleDiscovery(userId, discovery.version, discovery.userLegalDocuments, discovery.userLegalDocumentsToReview)
                )
                // The extra vehicle is null here; only the PIMS message is passed on.
                repository.diffVehicles(discovery, repository.vehicleDao.getAllVehiclesSync(), pimsVehicle, null)
            }
            // The callback always runs on the main thread.
            withContext(Dispatchers.Main) { callback(response) }
        }
    }

    // Compares the fetched vins with the stored non-PIMS vins and logs the differences; only when
    // they differ is the list saved, in a background coroutine. The returned triple is (changed,
    // removed, added), computed before that save runs. Example: stored A, B and fetched B, C give
    // removed [A] and added [C].
    private fun diffVehicles(
        discoveryVehiclesResponse: DiscoveryVehiclesResponse?,
        allStoredVehicle: List<Vehicle>,
        newPimsVehicle: MqttMessage?,
        newVehicle: Vehicle?
    ): Triple<Boolean, List<String>, List<String>> {
        // !! throws NullPointerException on a null response; DiscoveryVehiclesSaver always passes
        // one.
        val newVins = discoveryVehiclesResponse!!.vehicles.map { it.vin }
        val localNoPims = allStoredVehicle.filter { vehicle -> !vehicle.isPIMSVehicle }.map { it.vin }
        // The result of hasDifferentElements alone decides whether anything is saved.
        val changed = hasDifferentElements(newVins, localNoPims)
        val removed = localNoPims.filter { !newVins.contains(it) }
        val added = newVins.filter { it !in localNoPims }
        AppLog.appendLog("** vehicles changed? ${changed}")
        AppLog.appendLog("** removed vins? ${removed.joinToString()}")
        AppLog.appendLog("** added vins? ${added.joinToString()}")
        // Launched on IO and not awaited, so the caller's next step may see the old list.
        GlobalScope.launch(dispatcher) {
            if (changed) {
                saveVehicleListFromFetch(discoveryVehiclesResponse, newPimsVehicle, newVehicle)
            }
        }
        // Returned for callers that act on the differences; the saver ignores it.
        return Triple(changed, removed, added)
    }

    // The default userId needs a session, and the !! throws without one. ERROR and LOADING go to
    // the callback at once. SUCCESS with data is stored first and the callback then runs on Main;
    // SUCCESS without data never calls back.
    fun fetchDiscoveryVehicles(userId: String = observeCurrentVehicle().value!!.loadSeapUserId(), pimsVehicle: MqttMessage? = null, callback: (Resource<DiscoveryVehiclesResponse>) -> Unit, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        api2.fetchDiscoveryVehicles(userId) { response ->
            when (response.status) {
                // Errors reach the callback on the thread api2 calls back on.
                Resource.Status.ERROR -> callback(response)
                Resource.Status.SUCCESS -> {
                    // SUCCESS with null data reaches no callback.
                    response.data?.let {
                        // The qualified name selects the repository's dispatcher for the launch,
                        // while the parameter dispatcher is handed to the saver for its store
                        // step.
                        GlobalScope.launch(this@VehicleRepository2.dispatcher) {
                            DiscoveryVehiclesSaver(
                                it,
                                pimsVehicle,
                                this@VehicleRepository2,
                                dispatcher,
                                callback,
                                response,
                                userId
                            ).run()
                        }
                    }
                }
                // LOADING is passed through so screens can show progress.
                Resource.Status.LOADING -> {
                    callback(response)
                }
            }
        }
    }

    /** The stored drive alerts of [vin] (none stored: an empty entry). */
    fun getZalteTorByVin(vin: String): LiveData<VehicleZalteTor> = zalteTorDao.getByVin(vin).map { it ?: VehicleZalteTor(vin, null) }

    /** The stored vehicle [vin], whose privacy mode the drive alert screens watch. */
    fun getAlertStore(vin: String): LiveData<Vehicle?> = vehicleDao.getVehicleDetails(vin)

    /** The stored contact of [type], as the sign-in screen asks for it. */
    suspend fun getUserContact(type: String): String? = getContactDetail(type)

    // Returns the stored e-mail or phone number for the given contact type.
    suspend fun getContactDetail(type: String): String? {
        // Two fixed type names are recognized; any other returns a fixed fallback.
        if (type == DSADF.dsadg("", "")) {
            // A missing preferences row or a missing e-mail gives the fallback value.
            return preferencesDao.getAllPreferencesSync()?.lastEmail ?: DSADF.dsadg("", "")
        }
        if (type == DSADF.dsadg("", "")) {
            // !! throws when no preferences row exists.
            return preferencesDao.getAllPreferencesSync()!!.phone
        }
        return DSADF.dsadg("", "")
    }

    // Returns the LiveData api2 posts the nickname update into.
    fun fetchVehicleNicknames(
        vin: String,
        nickName: String,
        fcmToken: String
    ): MutableLiveData<Resource<VehiclesNicknameResponse>> {
        return api2.updateVehicleNickname(vin, nickName, fcmToken)
    }

    // Returns the LiveData api2 posts the preference update into.
    fun updatePreference(
        lang: String,
        locale: String,
        updatePreferenceInputRequest: UpdatePreferenceInputRequest
    ): MutableLiveData<Resource<UpdatePreferenceResponse>> {
        return api2.updatePreference(lang, locale, updatePreferenceInputRequest)
    }

    // Returns the LiveData api2 posts the OTA history URL into.
    fun fetchOtaHistoryUrl(otaHistoryAPIRequestData: OTAHistoryAPIRequestData): MutableLiveData<Resource<OTAHistoryURLResponse>> {
        return api2.getOtaHistory(otaHistoryAPIRequestData)
    }

    // Room LiveData of the single preferences row, null when none is stored.
    fun observePreferences(): LiveData<Preferences?> {
        return preferencesDao.getAllPreferences()
    }

    // A blocking read of the same row.
    fun getPreferencesSync(): Preferences? {
        return preferencesDao.getAllPreferencesSync()
    }

    // Returns every stored vin, read on IO.
    suspend fun getVehicleVins(vin: String?, addrAccessToken: String?): List<String> =
        withContext(dispatcher) {
            vehicleDao.getAllVins()
        }

    // Deletes every stored preferences row.
    fun clearPreferences() = preferencesDao.clearAll()

    /**
     * Read from the debug menu's "fake successful milestone" button: a milestone is a user success the app's rating prompt
     * is asked on (as HomeActivity.sendStatusRequest does at the end of a trip report); this fakes one, the prompt shows when due.
     */
    fun fakeSuccessfulMilestone() = FcaApplication.getApplication().ratingPrompt.sendPromptRequest()

    /**
     * Gives the stored vehicle [vin] the nickname [nickname], in the database and in the session's vehicles (the
     * nickname update lambda's job): how that went, an error when the vehicle is not stored.
     */
    suspend fun getStatusAsync(vin: String, nickname: String): Resource.Status = withContext(dispatcher) {
        // An unknown vin returns ERROR without touching the session.
        val vehicle = vehicleDao.getVehicleByVinSync(vin) ?: return@withContext Resource.Status.ERROR
        vehicle.nickname = nickname
        // The stored row is updated before the session, so a reload shows the same nickname.
        vehicleDao.insertOrUpdate(vehicle)
        val session = getCurrentState()
        // The session's vehicle list and selected vehicle are patched in place, so screens that
        // read the session see the nickname without a reload.
        session.vehicles.find { it.vin == vin }?.nickname = nickname
        if (session.vehicle.vin == vin) session.vehicle.nickname = nickname
        Resource.Status.SUCCESS
    }

    /** The phone's network (the API failure banner checks that it is online). */
    fun connectionManager(): NetworkConnection = NetworkConnection(FcaApplication.getAppContext())

    /** Sends the requests waiting for the server again (a screen that needs them current starts it). */
    fun startSync() = synRequestsToServer()

    /** Loads the status of the selected vehicle again, in the background. */
    fun refresh() {
        // The selected vehicle's vin; a blank one skips the refresh.
        val vin = getCurrentState().vehicle.vin
        if (vin.isBlank()) return
        // Fetches the vehicle info on IO in the background and does not wait for it.
        GlobalScope.launch(dispatcher) { updateVehicleInfo(getCurrentState().loadSeapUserId(), vin) }
    }

    /** The stored status of the selected vehicle is out of date (a remote command changed the vehicle): it is loaded again. */
    fun clearCache() = refresh()

    // A new Room LiveData each call, unlike the vehicleDetailsList field.
    fun observeVehicleDetails(): LiveData<List<VehicleDetails>> {
        return vehicleDao.getAllVehicleDetails()
    }

    // All stored vehicles, read on IO.
    suspend fun loadVehicleDetails() =
        withContext(dispatcher) {
            vehicleDao.getAllVehicles()
        }

    // Same read with PIMS vehicles left out.
    suspend fun refreshVehicleDetails() =
        withContext(dispatcher) {
            vehicleDao.getAllVehicles().filter { !it.vehicle.isPIMSVehicle }
        }

    // A blocking lookup; null when the vin is not stored.
    override fun findVehicleByVin(vin: String): Vehicle? {
        return vehicleDao.getVehicleByVinSync(vin)
    }

    // Deletes the vehicle and its rows in six other stores, in this order, on IO. The deletes are
    // not in one transaction, so a failure midway leaves the remaining rows.
    suspend fun removeVehicle(vin: String): Unit =
        withContext(dispatcher) {
            vehicleDao.deleteVehicleByVin(vin)
            healthReportDao.deleteHealthReportByVin(vin)
            lastKnownLocationDao.deleteVehicleForceLocationByVin(vin)
            assistDao.deleteVehicleAssistByVin(vin)
            vehicleInfoDao.deleteVehicleInfoByVin(vin)
            preferencesDao.deletePreferenceByVin(vin)
            zalteTorDao.deleteDriveAlert(vin)
        }


    suspend fun updateConsentStatus(
        vin: String,
        consentProfilingStatus: ConsentProfilingStatus,
        consentTraceTrackingStatus: ConsentProfilingStatus? = null
    ): Unit =
        withContext(dispatcher) {
            // Without a trace-tracking status only profiling is updated; with one, both are
            // written in a single DAO call.
            if (consentTraceTrackingStatus == null)
                vehicleDao.updateConsentProfilingStatus(vin, consentProfilingStatus)
            else
                vehicleDao.updateConsentProfilingAndTraceTrackingStatus(
                    vin,
                    consentProfilingStatus,
                    consentTraceTrackingStatus
                )
        }

    // The mutable LiveData itself, so callers can post a selection.
    override fun getSelectedVehicle(): MutableLiveData<VehicleDetails> = vehicleDetails

    // Changes the selected vehicle. When id differs from the current vin, the DAO's selectVehicle
    // runs on IO and its result is posted, and a non-blank id is sent to Wear OS as urgent data.
    // Selecting the current id does nothing.
    fun selectVehicle(id: String?) {

        // Logs the requested id and, below, the current one.
        AppLog.appendLog("SELECTED VEHICLE 1 $id")

        val previousId = vehicleDetails.value?.vehicle?.vin
        AppLog.appendLog("SELECTED VEHICLE 2 $previousId")

        if (id != vehicleDetails.value?.vehicle?.vin) {
            GlobalScope.launch(dispatcher) {
                // A null result from the DAO leaves the selection unchanged.
                vehicleDao.selectVehicle(id)?.let { vehicleDetails.postValue(it) }
            }
            // A null or blank id still asks the DAO but sends nothing to the watch.
            if (id.hasText()) {
                val wearosDataPath = DSADF.dsadg("", "")
                val putDataReq: PutDataRequest = PutDataRequest.create(wearosDataPath)
                // Kotlin's toByteArray encodes the vin as UTF-8.
                putDataReq.setData(id!!.toByteArray())
                // setUrgent asks the Wearable data layer to deliver the item without delay.
                putDataReq.setUrgent()
                val wearTask: Task<DataItem> = Wearable.getDataClient(FcaApplication.getInstance()).putDataItem(putDataReq)
                // Only success is logged; a failed put is not handled.
                wearTask.addOnSuccessListener { item: DataItem -> AppLog.appendLog("WEAR: ${item.uri}") }
            }
        }
    }

    // Unit preferences
    fun getUnitPreferences(userId: String): LiveData<UnitPreferences?> =
        unitPreferencesDao.getByUser(userId)

    // Runs a UnitPreferenceSyncTask for the user on IO, which hands the callback its outcome.
    fun fetchUnitPreferences(
        userId: String,
        callback: ((Resource<UnitPreferences>) -> Unit)?
    ) {
        GlobalScope.launch(dispatcher) {
            UnitPreferenceSyncTask(
                repository = this@VehicleRepository2,
                userSync = userId,
                callback = callback
            ).run()
        }
    }

    // Same as saveUnitPreference.
    fun updateUnitPreference(userId: String, unitPreference: UnitPreference) = saveUnitPreference(userId, unitPreference)

    // Stores the preference through SavePreferenceTask and publishes it through
    // pushUnitPreference, in two independent coroutines; neither waits for the other.
    fun saveUnitPreference(
        userId: String,
        unitPreference: UnitPreference
    ) {
        // launch without a dispatcher runs the store on Dispatchers.Default.
        GlobalScope.launch {
            val localPreference = UnitPreferences(userId, unitPreference)
            SavePreferenceTask(
                repository = this@VehicleRepository2,
                inputPreferences = unitPreference,
                userSync = userId
            ).run()
        }
        // Runs right after the store is launched, not after it has finished.
        pushUnitPreference(unitPreference)
    }

    private fun pushUnitPreference(unitPreference: UnitPreference) {
        GlobalScope.launch(dispatcher) {
            // The publish runs on IO in its own coroutine.
            publishUnitPreferenceTask(unitPreference)
        }
    }

    // The session LiveData of api2; getCurrentState reads its value.
    override fun observeCurrentVehicle(): MutableLiveData<UserSession> = api2.state

    // Clears all status caches and the selection before wiping data, so observers see no vehicle
    // even when clearAllData fails; only the wipe's exceptions become Failure.
    suspend fun resetSelectedVehicle(): ApiResult<Unit> {
        // Drops every cached status across all keys.
        SubjectCache.clearAll()
        // postValue, so this works from any thread; the null arrives on the main thread later.
        vehicleDetails.postValue(null)
        return try {
            withContext(dispatcher) {
                // The whole wipe runs on IO, as Room and Glide require.
                clearAllData()
            }
            ApiResult.Success(Unit)
        } catch (cause: Exception) {
            AppLog.logException(cause)
            ApiResult.Failure(cause)
        }
    }

    suspend fun selectVehicleFromList(
        vehicleList: List<VehicleResponse>,
        pimsVehiclePrompt: Boolean
    ): VehicleResponse? = withContext(dispatcher) {
        // pimsVehiclePrompt is passed as addOnlyVehicleInfo, and the scope is the IO context of
        // this call.
        saveVehicleListCoroutine(
            scope = this,
            addOnlyVehicleInfo = pimsVehiclePrompt,
            vehicles = vehicleList
        )
    }


    fun setCurrentVehicle(selectedVehicle: VehicleResponse?) {
        selectedVehicle?.let {
            // A null selection leaves the session's vehicle unchanged.
            currentState.vehicle = it
            AppLog.appendLog("PIMS_LOG:  ${it.nickname} selected as the current vehicle")
        }
    }

    // A separate LiveData from promoDeeplink; postPromoDeeplink posts only to promoDeeplink.
    var promoDeeplinkData = MutableLiveData<Event2<PromoDeeplinkData>>()

    // A separate LiveData from dealerLinkEnrollment; postDealerLinkEnrollment posts only to the
    // latter.
    var dealerLinkEnrollmentData = MutableLiveData<Event2<DealerLinkEnrollmentData>>()

    /**
     * Inserts or updates a LastKnownLocation (Room) object in the DB table for all vehicles with a location from the provided VehicleResponse list.
     * @param vehicles pass the list of VehicleResponse objects, so the "location" member object will be stored in the database.
     * @return true if location objects are saved successfully.
     */
    /** The stored last position of [vin], as it changes. */
    fun getLastKnownLocation(vin: String): LiveData<LastKnownLocation?> = lastKnownLocationDao.getByVin(vin)

    /**
     * Hands [callback] the last position of [vin]: the stored one for a PIMS vehicle or when not [force]d
     * and one is stored, else the one the server reports, which is stored first.
     */
    fun fetchLastLocation(userId: String, vin: String, force: Boolean, isPIMSVehicle: Boolean, callback: (Resource<LastKnownLocation?>) -> Unit) {
        // The read, the optional fetch and the store run on IO; only the callback is switched to
        // Main.
        GlobalScope.launch(dispatcher) {
            // Read first, so it can also go back with an error.
            val stored = lastKnownLocationDao.getByVinSync(vin)
            // PIMS vehicles never ask the server.
            val result = if (isPIMSVehicle || (!force && stored != null)) {
                Resource.success<LastKnownLocation?>(stored)
            } else try {
                // The fetched location is stored before it is handed on.
                LastKnownLocation(vin, api2.fetchLastLocation(userId, vin)).also { lastKnownLocationDao.insertOrUpdate(it) }
                    .let { Resource.success<LastKnownLocation?>(it) }
            } catch (e: VolleyError) {
                // The error carries the stored location, if any, as data and the HTTP status as
                // text. Only a VolleyError is caught; other exceptions end the coroutine and the
                // callback is not called.
                Resource.error<LastKnownLocation?>(e.message ?: DSADF.dsadg("", ""), stored, e.httpStatus?.toString() ?: DSADF.dsadg("", ""))
            }
            // The callback runs on the main thread.
            withContext(Dispatchers.Main) { callback(result) }
        }
    }

    // Inserts synchronously inside the suspension block, on the caller's thread. Empty input
    // returns false, and so does any exception. Vehicles without a location are skipped, and an
    // input where none has one still returns true.
    suspend fun saveLastKnownLocations(vehicles: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (vehicles.isNotEmpty()) {
            try {
                // The !! cannot fail, because the filter above kept only vehicles with a location.
                val locationList: List<LastKnownLocation> = vehicles.filter { it.location != null }.map { vehicle ->
                    LastKnownLocation(vehicle.vin, vehicle.location!!)
                }
                // An empty result makes no DAO call.
                if (locationList.isNotEmpty())
                    lastKnownLocationDao.insertOrUpdate(locationList)
                continuation.resume(true)
            } catch (e: Exception) {
                continuation.resume(false)
            }
        } else continuation.resume(false)
    }

    /**
     * Saves vehicle info reports for multiple vehicles into the local database.
     * This function processes a list of `VehicleResponse` objects, filtering only those with non-null `phevInfo` and `vehicleInfo`.
     * It then constructs a list of `VehicleInfoReport` objects and inserts or updates them in the database.
     *
     * @param response A list of `VehicleResponse` objects containing vehicle information.
     * @return `true` if the operation was successful, `false` otherwise.
     */
    suspend fun saveVehicleInfoReports(response: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (response.isNotEmpty()) {
            // Runs on the caller's thread inside the suspension block. A non-empty input where no
            // vehicle qualifies still returns true.
            try {
                val vehicleInfoReportList: List<VehicleInfoReport> =
                    response
                        .filter { vehicle ->
                            vehicle.phevInfo != null && vehicle.vehicleInfo != null
                        }
                        .map { vehicle ->
                            VehicleInfoReport(
                                vin = vehicle.vin,
                                vehicleInfoResponse = VehicleInfoResponse(
                                    evInfo = vehicle.phevInfo!!,
                                    timestamp = vehicle.vInfoTimestamp,
                                    vehicleInfo = vehicle.vehicleInfo!!
                                )
                            )
                        }
                if (vehicleInfoReportList.isNotEmpty()) {
                    // One DAO call inserts or updates all reports.
                    vehicleInfoDao.insertOrUpdate(vehicleInfoReportList)
                }
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(true)
            } catch (e: Exception) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(false)
            }
        } else
            continuation.resume(false)
    }


    /**
     * Updates the current vehicles' data in the LiveData, and returns true if its update was successful.
     */
    fun updateVehicleInLiveData(vehicles: List<VehicleResponse>): Boolean {
        // Empty input returns false and posts nothing.
        if (vehicles.isEmpty())
            return false
        // Patches the session's vehicle list in place. A vin already present replaces its entry
        // and a new one is appended: session [A, B] with input [B', C] gives [A, B', C]. The
        // session is posted even when it was null.
        return try {
            val sessionLiveData = observeCurrentVehicle()
            val sessionData = sessionLiveData.value
            sessionData?.apply {
                vehicles.forEach { vehicle ->
                    val index = sessionData.vehicles.firstOrNull { it.vin == vehicle.vin }?.let {
                        sessionData.vehicles.indexOf(it)
                    }
                    if (index != null) {
                        sessionData.vehicles[index] = vehicle
                    } else {
                        sessionData.vehicles.add(vehicle)
                    }
                }
            }
            // postValue makes this callable from any thread; observers get the patched session on
            // the main thread.
            sessionLiveData.postValue(sessionData)
            true
        } catch (e: Exception) {
            // Any exception, for example from a list that cannot be changed, returns false.
            false
        }
    }

    /**
     * Saves a list of vehicles in the DB
     * @param vehicles pass the VehicleResponse objects, which will be mapped into Vehicle objects and saved in DB.
     * @return true if vehicles are saved successfully.
     */
    suspend fun saveVehicles(vehicles: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (vehicles.isEmpty()) {
            continuation.resume(false)
        } else {
            try {
                // stateOf needs a signed-in session; each vehicle is stored with the session's
                // user id.
                vehicleDao.insertOrUpdate(vehicles.map {
                    Vehicle(
                        it, stateOf(this@VehicleRepository2).loadSeapUserId()
                    )
                })
                // One log line per saved vehicle, by nickname or model.
                for (vehicle in vehicles) {
                    AppLog.appendLog("PIMS_LOG:  vehicle: ${vehicle.nicknameOrModel} saved")

                }
                continuation.resume(true)
            } catch (e: Exception) {
                // Any failure is logged and returns false; nothing is rethrown.
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(false)
            }
        }
    }

    /**
     * Saves vehicle data from a provided VehicleResponse.
     *
     * Delegates to selectVehicleFromList
     *
     * @param vehicleResponse the VehicleResponse to be saved
     * @param setVehicleInSP a flag to set the vehicle in shared preferences
     * @return the saved VehicleResponse, otherwise null
     */
    suspend fun saveVehicle(vehicleResponse: VehicleResponse, setVehicleInSP: Boolean): VehicleResponse? {
        // setVehicleInSP is passed on as the addOnlyVehicleInfo flag.
        return selectVehicleFromList(arrayListOf(vehicleResponse), setVehicleInSP)
    }


    /**
     * Refreshes the vehicle data for the provided vin on the IO dispatcher.
     */
    suspend fun refreshVehicleData(vin: String, prefs: SharedPreferences = SecurePrefs.getPrefs()) {
        // Builds a VehicleLocationSaver with this repository, the vin and prefs, on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            VehicleLocationSaver(this@VehicleRepository2, vin, prefs)
        }
    }

    /**
     * Loads local PIMS vehicle data into database and optionally selects it.
     *
     * @param vehicleId vehicle identifier
     * @param vehicleList optional list of vehicles to load
     * @param prefs shared preferences
     * @param select whether to select the vehicle
     */
    suspend fun loadLocalPimsVehicleToDB(
        vehicleId: String,
        vehicleList: List<VehicleResponse>? = null,
        prefs: SharedPreferences = SecurePrefs.getPrefs(),
        select: Boolean = false) {
            (if (vehicleList.isNullOrEmpty()) PimsVehicleCache.getLocalPimsVehicle(vehicleId, prefs = prefs) else vehicleList)?.let {
                // A given list wins; without one the local PIMS cache is read for vehicleId, and a
                // null from it skips the save. select becomes addOnlyVehicleInfo.
                try {
                    selectVehicleFromList(it, select)
                } catch (e: Exception) {
                    // A failed save is logged and not rethrown.
                    AppLog.appendLog("PIMS_LOG:  [loadLocalPimsVehicleToDB] Vehicle not saved ERROR: ${e.message}")
                }
            }
            // Runs in every case, after the save attempt.
            PimsVehicleCache.fetchLocalPimsVehicle(userId = vehicleId, prefs = prefs)
    }

    /**
     * Updates the nickname of a PIMS vehicle with the given VIN and nickName.
     *
     * @param vin The VIN of the vehicle.
     * @param nickName The new nickname of the vehicle.
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    /** The session that keeps the user's vehicles and the selected one, as the nickname update reaches it. */
    val vehicleManager: UserSession get() = getCurrentState()

    /** Keeps the new [nickname] of the PIMS vehicle [vin] with its stored fields. */
    fun refreshVehicleNickname(vin: String, nickname: String) = updatePimsVehicleNickName(vin, nickname)

    // Changes only the nickname; the stored register timestamp is kept.
    fun updatePimsVehicleNickName(vin: String, nickName: String, prefs: SharedPreferences = SecurePrefs.getPrefs()) {
        AppLog.appendLog("PIMS_LOG:  updatePimsVehicleNickName: updating params- vin:$vin, nickName:$nickName")
        updatePimsVehicleFields(vin = vin, nickName = nickName, prefs = prefs)
    }

    /**
     * Updates the register time stamp of a PIMS vehicle with the given VIN and regTimeStamp.
     *
     * @param vin The VIN of the vehicle.
     * @param regTimeStamp The new register time stamp of the vehicle.
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    fun updatePimsVehicleRegisterTimestamp(vin: String, regTimeStamp: String, prefs: SharedPreferences = SecurePrefs.getPrefs()) {
        // Changes only the register timestamp; the stored nickname is kept.
        AppLog.appendLog("PIMS_LOG:  updatePimsVehicleRegisterTimestamp: updating params- vin:$vin, regTimeStamp:$regTimeStamp")
        this.updatePimsVehicleFields(vin = vin, regTimeStamp = regTimeStamp, prefs = prefs)
    }


    /**
     * Updates the fields of a PIMS vehicle with the given VIN and optional nickName and regTimeStamp.
     *
     * @param vin The VIN of the vehicle.
     * @param nickName The new nickname of the vehicle (optional).
     * @param regTimeStamp The new register time stamp of the vehicle (optional).
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    private fun updatePimsVehicleFields(vin: String, nickName: String? = null, regTimeStamp: String? = null, prefs: SharedPreferences = SecurePrefs.getPrefs()) {
        // Keeps a JSON list of per-vin field overrides in prefs. It reads the list (unreadable or
        // empty text gives a new list), updates the entry for vin or appends one, and writes it
        // back synchronously.
        var updatedVehicle: TopolinoVehicleFieldsUpdated?
        try {
            val storableList =
                prefs.getString(DSADF.dsadg("", ""), null).let {
                    if (it.hasText())
                        try {
                            // Text that Gson cannot read is logged and replaced by an empty list,
                            // so the old entries are lost at the next write.
                            Gson().fromJson(it, TopolinoVehicleFieldsUpdatedList::class.java)
                        } catch (ex: Exception) {
                            AppLog.appendLog(DSADF.dsadg("", ""))
                            TopolinoVehicleFieldsUpdatedList()
                        }
                    else TopolinoVehicleFieldsUpdatedList()
                }

            // A list without entries becomes a one-entry list, even with both values null.
            if (storableList.data.isNullOrEmpty()){
                storableList.data = arrayListOf(TopolinoVehicleFieldsUpdated(vin = vin, regTimeStamp = regTimeStamp, nickName = nickName))
            } else {
                // The first entry with this vin is the one changed.
                updatedVehicle = storableList.data?.firstOrNull {
                    it.vin == vin
                }
                //update found updatable fields
                if (updatedVehicle != null) {
                    // Blank values never overwrite; updating only the nickname keeps the stored
                    // timestamp.
                    if (nickName.hasText()) {
                        updatedVehicle.nickName = nickName
                    }
                    if (regTimeStamp.hasText()) {
                        updatedVehicle.regTimeStamp = regTimeStamp
                    }
                } else {
                    //ADD new vehicle fields to the list
                    storableList.data?.add(
                        TopolinoVehicleFieldsUpdated(
                            vin,
                            regTimeStamp,
                            nickName
                        )
                    )
                }
            }

            // commit = true writes synchronously before returning.
            prefs.edit(commit = true) {
                putString(DSADF.dsadg("", ""), Gson().toJson(storableList))
            }
        } catch (e: Exception) {
            // Any failure is logged and prefs are left as they were.
            AppLog.appendLog(DSADF.dsadg("", ""))
        }
    }




    // Returns the current api2.
    fun remoteApi(): DrmRemoteService = api2
    @get:JvmName("currentStateValue")
    val currentState: UserSession
        get() = getCurrentState()

    // Posts a version 3 schedule, then polls the notification API until a completed notification
    // with an id arrives or the wait given by the server runs out, and publishes the outcome under
    // a fixed key for the vin.
    suspend fun requestSchedule(
        vin: String,
        requestId: String,
        vs: Array<EvScheduleModel.ScheduleV3>,
        type: VehicleServiceType
    ) {
        // CPCOOP changes the request field, the filter of the poll and a flag sent to the API.
        val cpcoop = type == VehicleServiceType.CPCOOP
        val userId = currentState.loadSeapUserId()
        val cacheKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // Absent is published before the request, so watchers show it as pending.
        createHolder().publish(cacheKey, ServiceStatusType.Absent)
        val typeName = type.name

        var validationResult: Pair<String?, Long?>? = null
        var statusResponse: NotificationData? = null
        try {
            // ScheduleSuccessCallback and ScheduleErrorCallback resume this suspension with the
            // (correlation id, expiration minutes) pair or with the error.
            validationResult = suspendCancellableCoroutine<Pair<String?, Long?>> { cont ->
                val postRequest = ScheduleV3Model.Post.Request(
                    scheduleType = type,
                    scheduleId = requestId,
                    vs = if (cpcoop) null else vs,
                    vsv2 = if (cpcoop) vs else null
                )
                // CPCOOP sends the schedules as vsv2 and every other type as vs; the flag also
                // goes to the API.
                remoteApi.api.postScheduleV3(userId, vin, postRequest, ScheduleSuccessCallback(cont), ScheduleErrorCallback(cont), cpcoop)
            }

            // Reached only after the post succeeded, so validationResult is not null here.
            val correlationId = validationResult.first
            val id =
                if (correlationId.isNullOrEmpty()) {
                    AppLog.appendLog("Notification with correlationId null: $validationResult")
                    DSADF.dsadg("", "")
                } else {
                    // Only a real correlation id is recorded in the session's unsyncedIds; an
                    // empty one is logged and replaced by a fixed value.
                    currentState.unsyncedIds.add(correlationId)
                    correlationId
                }
            // Expiration is given in minutes; without a positive value the wait is 120 seconds.
            val expirationMinutes = validationResult.second
            // Example: 3 minutes give 180 s and 180,000 ms; null or 0 gives 120 s and 120,000 ms.
            val timeoutSeconds =
                if (expirationMinutes != null && expirationMinutes > 0L) expirationMinutes * 60 else REMOTE_OPERATION_TIMEOUT_SECONDS
            val timeoutMillis = timeoutSeconds * MS_PER_SECOND
            // withTimeout cancels the poll loop below once the time is up and throws
            // TimeoutCancellationException, which the catch reports as an error.
            statusResponse = withTimeout(timeoutMillis) {
                // Asks for page 0 of the COMPLETED notifications that match the correlation id;
                // typeId is 1, and filter is 1 for CPCOOP, else 0.
                val request = NotificationApi.Get.Request(
                    typeId = 1, filter = if (type == VehicleServiceType.CPCOOP) 1 else 0,
                    params = NotificationApi.Get.Request.Params(
                        page = 0, queryId = id, state = "COMPLETED"
                    )
                )
                // Set by the callback, which resumes the poll before the loop checks it.
                var responseReceived = false
                var notificationData: NotificationData? = null
                // Polls until a result holds a notification with a non-empty id. Each pass waits
                // for its callback and the next starts at once, so only the timeout ends a wait
                // with no answer.
                while (!responseReceived) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        remoteApi.notificationApi.getPostV2(
                            segment = userId,
                            vin = vin,
                            req = request,
                            serviceType = typeName,
                            onFinish = { res, err ->
                                if (res?.data?.isNullOrEmpty() == false) {
                                    // Takes the first returned notification that has an id; a
                                    // result without one keeps polling.
                                    val notification = res.data?.find { !it.notification?.data?.notificationId.isNullOrEmpty() }
                                    responseReceived = notification != null
                                    notificationData = notification
                                }
                                cont.resume(Unit)
                            },
                            fado = true
                        )
                    }
                }
                // The notification found becomes statusResponse.
                notificationData
            }
        } catch (e: Throwable) {
            // Timeouts are reported as errors; any other cancellation propagates.
            when {
                // TimeoutCancellationException is itself a CancellationException, so it is
                // excluded first. Any other cancellation is rethrown, so a cancelled caller is not
                // reported as a failure.
                e !is TimeoutCancellationException && e is CancellationException -> throw e
                else -> {
                    // Logs with the correlation id when the post got that far.
                    logError(vin, typeName, validationResult?.first, e)
                    createHolder().publish(cacheKey, ServiceStatusType.ErrorState(e))
                }
            }
        }

        // Published only when a notification arrived. Its id must be one of five fixed success
        // codes for ClickableState; any other id gives ErrorState without a cause.
        if (statusResponse != null) {
            createHolder().publish(
                id = cacheKey,
                data =  when (statusResponse.notification?.data?.notificationId) {
                    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                    DSADF.dsadg("", ""), DSADF.dsadg("", "") ->
                        ServiceStatusType.ClickableState
                    else ->
                        ServiceStatusType.ErrorState()
                }
            )
        }
    }

    // Sends the charge power preference, waits for the matching notification and
    // publishes the resulting state under the cache key.
    @Throws(VolleyError::class)
    suspend fun putChargePowerPreference(
        vin: String,
        profileId: String,
        preference: ChargePowerPreference
    ) {
        // Read once, so the same session gives the user id and receives the correlation id.
        val currentState = getCurrentState()
        val userId = currentState.loadSeapUserId()
        val cacheKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // Absent is published before the request.
        createHolder().publish(cacheKey, ChargeState.ServiceStatusType.Absent)
        // Whether the selected vehicle has CSETTING2 decides the mode. With it, a fixed tag and
        // body are used and the flag goes to the API; without it, another tag and a null body.
        val vinMatchesProfile = VehicleMapUtils.hasAnyService(
            vehicleDetails.value,
            VehicleServiceType.CSETTING2
        )
        val errorTag = if (vinMatchesProfile) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        val body = if (vinMatchesProfile) DSADF.dsadg("", "") else null
        var result: Pair<String?, Long?>? = null
        var updated: NotificationData? = null
        try {
            // The callbacks resume with the (correlation id, expiration minutes) pair or with the
            // error.
            result = suspendCancellableCoroutine<Pair<String?, Long?>> { cont ->
                val request = PHEVPutPreferenceModel.Put.Request(preference, profileId, body)
                remoteApi.api.putPhevPreference(
                    userId, vin, request,
                    { response -> cont.resume(response) },
                    vinMatchesProfile,
                    { error -> cont.resumeWithException(error) }
                )
            }
            // An empty or missing id is logged, replaced by a fixed value and not recorded.
            val correlationId = result.first?.takeIf { it.isNotEmpty() }
                ?.also { stateOf(this).unsyncedIds.add(it) } ?: run {
                AppLog.appendLog("Notification with correlationId null: $result")
                DSADF.dsadg("", "")
            }
            // The reported wait is in minutes; without a positive value it falls back to 120 seconds.
            val timeoutMs = 1000L * (result.second?.takeIf { it > 0 }?.times(60L) ?: 120L)
            // Example: 5 minutes give 1000 × 300 = 300,000 ms; a missing or 0 value gives 120,000
            // ms.
            updated = withTimeout(timeoutMs) {
                // Waits for the notification whose event name is the mode's tag.
                waitForNotification(userId, vin, correlationId, errorTag)
            }
        } catch (e: Throwable) {
            // Timeouts and other failures go on to logging; a cancellation that is not a timeout
            // is rethrown.
            val throwable = if (e is TimeoutCancellationException) e else if (e is CancellationException) throw e else e
            logError(this@VehicleRepository2, vin, errorTag, result?.first, throwable)
            // The error is published under the same key as the Absent above.
            holderOf(this@VehicleRepository2).publish(
                cacheKey,
                ChargeState.ServiceStatusType.ErrorState(throwable)
            )
        }
        // Without a notification, after a timeout or a failure, the method ends here with the
        // error already published.
        val notification = updated ?: return
        val cache = createHolder()
        val notificationId = notification.notification?.data?.notificationId
        // Two fixed notification ids count as success; any other id gives ErrorState without a
        // cause.
        cache.publish(
            cacheKey,
            if (notificationId == DSADF.dsadg("", "") ||
                notificationId == DSADF.dsadg("", "")
            ) {
                ChargeState.ServiceStatusType.ClickableState
            } else {
                ChargeState.ServiceStatusType.ErrorState()
            }
        )
    }


    // Same request-then-wait pattern as requestSchedule, through the EV service's version 2
    // endpoint, waiting on the stored notifications instead of polling. Any of two fixed ids
    // counts as success.
    suspend fun postScheduleV2(
        vin: String,
        serviceKey: String,
        schedules: Array<EvScheduleModel.ScheduleV2>,
    ) {
        val userId = getCurrentState().loadSeapUserId()
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)
        val requestTag = DSADF.dsadg("", "")
        var pair: Pair<String?, Long?>? = null
        // The try is an expression: a failure gives null, so only a received notification reaches
        // the publishing step.
        val data: NotificationData? = try {
            val response = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = ScheduleV2Model.Post.Request(serviceKey, schedules)
                remoteApi.getEvService().sendScheduleV2(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) }
                )
            }
            // Kept outside the try, so the catch can log the correlation id of a post that
            // succeeded.
            pair = response
            val first = response.first
            val correlationId: String
            if (!first.isNullOrEmpty()) {
                // Only a real id goes into unsyncedIds.
                stateOf(this).unsyncedIds.add(first)
                correlationId = first
            } else {
                AppLog.appendLog("Notification with correlationId null: $response")
                correlationId = DSADF.dsadg("", "")
            }
            // Wait 120 seconds unless the response gives a positive timeout in minutes
            var timeoutSeconds = REMOTE_OPERATION_TIMEOUT_SECONDS
            val minutes = response.second
            // Example: 4 minutes give 240 s; null or 0 keeps 120 s.
            if (minutes != null && minutes > 0L) {
                timeoutSeconds = minutes * 60
            }
            // A notification not seen before the deadline throws TimeoutCancellationException into
            // the catch.
            withTimeout(MS_PER_SECOND * timeoutSeconds) {
                awaitNotification(userId, vin, correlationId, requestTag)
            }
        } catch (e: Throwable) {
            // A timeout is reported as an error; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, vin, requestTag, pair?.first, e)
            // The caught cause is published with the error state.
            holderOf(this).publish(key, ChargeState.ServiceStatusType.ErrorState(e))
            null
        }

        if (data != null) {
            val holder = createHolder()
            val notificationId = data.notification?.data?.notificationId
            // Two fixed ids give ClickableState; any other gives ErrorState without a cause.
            holder.publish(
                key,
                if (notificationId != DSADF.dsadg("", "") && notificationId != DSADF.dsadg("", ""))
                    ChargeState.ServiceStatusType.ErrorState()
                else
                    ChargeState.ServiceStatusType.ClickableState
            )
        }
    }

    // The version 1 counterpart of postScheduleV2: the same flow through sendScheduleV1, but only
    // one fixed notification id counts as success.
    suspend fun postSchedule1(
        vin: String,
        serviceKey: String,
        schedules: Array<EvScheduleModel.ScheduleV1>,
    ) {
        val userId = getCurrentState().loadSeapUserId()
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)
        val requestTag = DSADF.dsadg("", "")
        var pair: Pair<String?, Long?>? = null
        val data: NotificationData? = try {
            // The callbacks resume with the pair or with the error.
            val response = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = ScheduleV1Model.Post.Request(serviceKey, schedules)
                remoteApi.getEvService().sendScheduleV1(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) }
                )
            }
            // Kept for the catch's log line.
            pair = response
            val first = response.first
            val correlationId: String
            if (!first.isNullOrEmpty()) {
                stateOf(this).unsyncedIds.add(first)
                correlationId = first
            } else {
                AppLog.appendLog("Notification with correlationId null: $response")
                correlationId = DSADF.dsadg("", "")
            }
            // Wait 120 seconds unless the response gives a positive timeout in minutes
            var timeoutSeconds = REMOTE_OPERATION_TIMEOUT_SECONDS
            val minutes = response.second
            // Example: 2 minutes give 120 s, the same as the default.
            if (minutes != null && minutes > 0L) {
                timeoutSeconds = minutes * 60
            }
            // Waits on the stored notifications for the fixed request tag.
            withTimeout(MS_PER_SECOND * timeoutSeconds) {
                awaitNotification(userId, vin, correlationId, requestTag)
            }
        } catch (e: Throwable) {
            // A timeout is reported as an error; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, vin, requestTag, pair?.first, e)
            // The caught cause is published with the error state.
            holderOf(this).publish(key, ChargeState.ServiceStatusType.ErrorState(e))
            null
        }

        if (data != null) {
            val holder = createHolder()
            val notificationId = data.notification?.data?.notificationId
            // Only the single fixed id gives ClickableState.
            holder.publish(
                key,
                if (notificationId == DSADF.dsadg("", ""))
                    ChargeState.ServiceStatusType.ClickableState
                else
                    ChargeState.ServiceStatusType.ErrorState()
            )
        }
    }
    /* ***** Charge Now ***** */

    /**
     * Fetches the charge-now status for the current vehicle.
     */
    fun observeCNowStatus(): MediatorLiveData<CNowStatus> {
        // For the selected vehicle, the charge-now entry of the status cache. switchMap swaps it
        // when the selection changes, and a selection without a vehicle gives no source.
        val map = vehicleDetails.switchMap {
            it?.vehicle?.let {vehicle ->
                createHolder().observeLiveData(
                    ObjectUtils.identityKey(
                        DSADF.dsadg("", ""),
                        vehicle.vin
                    )
                )
            }
        }

        // The stored info reports of the selected vehicle, swapped the same way.
        val vehicleInfo = vehicleDetails.switchMap {
            it?.vehicle?.let { vehicle ->
                observeVehicleInfoByVin(vehicle.vin)
            }
        }

        // A new MediatorLiveData each call, so each caller has its own sources.
        val result = MediatorLiveData<CNowStatus>()
        // Recomputed on each selection change. Vehicles without the charge-now service get
        // DISABLED and lose the status source; the others follow the status.
        result.addSource(vehicleDetails) {
            when {
                VehicleMapUtils.hasCnowService(it) -> {
                    // addSourceSafely is used because this block runs on each selection change,
                    // and MediatorLiveData throws when the same source is added again with another
                    // observer.
                    result.addSourceSafely(map) status@{ status ->
                        when (status.value) {
                            is ServiceStatusType.Absent -> {
                                // A pending request (Absent) shows CHARGE_PENDING and stops
                                // following the vehicle info until the status changes.
                                result.value = CNowStatus.CHARGE_PENDING
                                result.removeSource(vehicleInfo)
                            }
                            else -> {
                                // Any other status follows the first stored report's battery.
                                result.addSourceSafely(vehicleInfo) statusInfo@ { statusInfo ->
                                    val entity = statusInfo.firstOrNull()?.phevInfo?.battery
                                    // No battery data, or a fixed excluded charging status, gives
                                    // DISABLED. Not plugged in gives UNPLUGGED. One fixed status
                                    // gives CHARGING; another gives CHARGE_NOW below 100 percent,
                                    // for example 80 → CHARGE_NOW and 100 → DISABLED. Any other
                                    // status gives DISABLED.
                                    result.value = when {
                                        entity != null && entity.chargingStatus != DSADF.dsadg(
                                            "",
                                            ""
                                        ) -> {
                                            when {
                                                // A null plug-in status counts as unplugged.
                                                entity.plugInStatus != true -> CNowStatus.UNPLUGGED
                                                entity.chargingStatus == DSADF.dsadg(
                                                    "",
                                                    ""
                                                ) -> {
                                                    CNowStatus.CHARGING
                                                }
                                                entity.chargingStatus == DSADF.dsadg(
                                                    "",
                                                    ""
                                                ) -> {
                                                    // The stateOfCharge null check comes first, so !!
                                                    // cannot fail; the value is cut to an Int before the
                                                    // comparison, so 99.9 counts as 99.
                                                    if (entity.stateOfCharge != null && entity.stateOfCharge?.toInt()!! < 100) {
                                                        CNowStatus.CHARGE_NOW
                                                    } else CNowStatus.DISABLED
                                                }
                                                else -> {
                                                    CNowStatus.DISABLED
                                                }
                                            }
                                        }
                                        else -> {
                                            CNowStatus.DISABLED
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                else -> {
                    // Drops the status source for a vehicle without the service.
                    result.removeSource(map)
                    result.value = CNowStatus.DISABLED
                }
            }
            // After each selection change the current status name is sent to Wear OS as urgent
            // JSON data. It is the value at that moment, so later changes from the inner sources
            // are not sent from here.
            val putDataItemRequest: PutDataRequest = PutDataRequest.create(DSADF.dsadg("", ""))

            val gson = Gson()
            // Gson turns a null name into the text null.
            val serviceStatusJsonString = gson.toJson(result.value?.name)
            val byteArray = serviceStatusJsonString.toByteArray(Charsets.UTF_8)
            putDataItemRequest.setData(byteArray)
            putDataItemRequest.setUrgent()
            FcaApplication.application.let {
                Wearable.getDataClient(it)
                    .putDataItem(putDataItemRequest)
                    .addOnSuccessListener { dataItem ->
                        AppLog.appendLog("WEAR: " + dataItem.uri)

                    }
            }
        }
        // Returned at once; the values arrive as the sources change.
        return result
    }
    /* ***** Charge Now ***** */
    /**
     * Sends a charge-now request and publishes its status once the matching notification
     * arrives, the wait times out or the request fails.
     */
    suspend fun awaitNotificationUpdate(vin: String, eventName: String, loadStatus: Boolean = false) {
        val userId = getCurrentState().loadSeapUserId()
        val notificationId =
            ObjectUtils.identityKey(DSADF.dsadg("",""), vin)
        createHolder().publish(
            notificationId,
            ServiceStatusType.Absent
        )

        // loadStatus picks one of two fixed request statuses, which is also the notification event
        // name waited for.
        val status: String = if (loadStatus) DSADF.dsadg("","") else DSADF.dsadg("","")
        var data: Pair<String?, Long?>? = null

        val rep = try {
            data = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val request = CNowRequest(eventName, status)
                // loadStatus also goes to the client, with the user, the vin and the request.
                api2.remoteClient().sendChargeNow(
                    userId,
                    vin,
                    request,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) },
                    loadStatus
                )
            }
            val correlationId: String
            // Reached only after the request succeeded, so data is set; only a real id is
            // recorded.
            if (!data.first.isNullOrEmpty()) {
                stateOf(this).unsyncedIds.add(data.first!!)
                correlationId = data.first!!
            } else {
                AppLog.appendLog("Notification with correlationId null: $data")
                correlationId = DSADF.dsadg("", "")
            }
            // Server-provided wait is in minutes; default wait is 120 seconds
            val timeOut = data.second?.takeIf { it > 0 }?.times(60) ?: REMOTE_OPERATION_TIMEOUT_SECONDS
            // Example: 2 minutes give 120 s and 120,000 ms; no positive value gives the 120 s
            // default.
            withTimeout(timeOut * MS_PER_SECOND) {
                awaitNotification(userId, vin, correlationId, status)
            }
        } catch (e: Throwable) {
            // Timeouts and request errors are reported; genuine cancellation is propagated
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            // Logged under the request status, with the correlation id when known.
            logError(vin, status, data?.first, e)
            holderOf(this).publish(notificationId, ServiceStatusType.ErrorState(e))
            null
        }
        rep?.let {
            // Only one fixed notification id counts as success.
            createHolder().publish(notificationId, if (it.notification?.data?.notificationId == DSADF.dsadg("",""))  ServiceStatusType.ClickableState else ServiceStatusType.ErrorState())
        }
    }

    // Serializes the notification to JSON once and sends it to Wear OS twice: as a message to each
    // reachable node with the capability, and as urgent data at the same path. Returns the
    // argument unchanged, for chaining.
    fun sendToWear(or: NotificationData): NotificationData{
        val gson = Gson()
        val serviceStatusJsonString = gson.toJson(or)
        val byteArray = serviceStatusJsonString.toByteArray(Charsets.UTF_8)
        val userId=or.notification?.data?.userId
        // Example: user U1, vin V1 and event E give /channels/U1/V1/notifications/updates/E; a
        // null part appears as the text null.
        val path = "/channels/$userId/${or.vin}/notifications/updates/${or.eventName}"
        // Only nodes reachable now are asked for, with a fixed capability name.
        val capabilityInfo: Task<CapabilityInfo> = FcaApplication.application.let {
            Wearable.getCapabilityClient(it).getCapability(
                DSADF.dsadg("",""),
                CapabilityClient.FILTER_REACHABLE
            )
        }
        // The messages go out when the capability lookup succeeds, possibly after the data item
        // below.
        capabilityInfo.addOnSuccessListener { x -> x?.let { broadcastStatusToWearNodes(x, path, byteArray) } }
        // The data item uses the same path and bytes as the messages.
        val putDataItemRequest: PutDataRequest = PutDataRequest.create(path)
        putDataItemRequest.setData(byteArray)
        putDataItemRequest.setUrgent()
        FcaApplication.application.let {
            Wearable.getDataClient(it)
                .putDataItem(putDataItemRequest)
                .addOnSuccessListener { dataItem ->
                    AppLog.appendLog("WEAR: " + dataItem.uri.toString())

                }
        }

        // The same object, not a copy.
        return or
    }

    // Digital key calls pass straight to api2, which returns the ApiResult.
    override suspend fun getPairingPassword(
        vin: String,
        correlationId: String
    ): ApiResult<DigitalKeyPairingPasswordResponse> {
        return api2.getPairingPassword(vin, correlationId)

    }

    override suspend fun submitKeyApproval(
        vin: String,
        bleKeyAlias: String,
        accessKey: String?,
        request: DigitalKeyApprovalBody
    ): ApiResult<Any> {
        return api2.submitKeyApproval(vin, bleKeyAlias, accessKey, request)

    }

    override suspend fun getVehicleStateResponse(
        vin: String,
        bleKeyAlias: String
    ): ApiResult<DigitalKeyVehicleStateResponse> {
        return api2.getVehicleStateResponse(vin, bleKeyAlias)
    }

    override suspend fun getSharedKeys(
        vin: String,
        accessKey: String,
        deviceClass: String,
        status: DigitalKeyStatus?
    ): ApiResult<DigitalKeySharedKeysResponse> {
        return api2.getSharedKeys(vin, accessKey, deviceClass, status)

    }

    // The places and distance service the toggle picks (the demo one while the demo mode is on)
    override fun getMapService(): DistanceService = LocationRepositoryProvider(toggleable).getMapService()

    // Sends the bytes to each node of the capability; both listeners are empty, so results are not
    // checked.
    private fun broadcastStatusToWearNodes(
        capabilityInfo: CapabilityInfo,
        dataItemPath: String,
        byteArray: ByteArray
    ) {
        val connectedNodes = capabilityInfo.nodes
        for (node in connectedNodes) {
            Wearable.getMessageClient(FcaApplication.application)
                .sendMessage(node.id, dataItemPath, byteArray).apply {
                    addOnSuccessListener {
                    }
                    addOnFailureListener {
                    }

                }
        }
    }
    // Parses the user info JSON stored under a fixed name each time the stored value changes; no
    // stored value gives null.
    val userInfo: LiveData<UserInfoModel.Get.UserInfoResponse?>
        get() = accountInfoDao
            .getValue(DSADF.dsadg("", ""))
            .map { responseString ->
            responseString?.let {
                // Gson fills a UserInfoResponse from the stored text; text it cannot read throws
                // inside the map.
                gson.fromJson(it, UserInfoModel.Get.UserInfoResponse::class.java)
            }
        }

    // addOrReplaceNewer keeps one pending entry for this message. On success the message is
    // removed, then the response is stored under the message's text in one transaction, after any
    // old value is deleted. On error the channel gets API_FAIL and the message stays pending.
    fun requestUserInfo(messageId: MqttMessage) {

        mqttChannel.pendingEvents.addOrReplaceNewer(messageId)

        remoteApi.api.fetchUserInfo(
            id = currentState.loadSeapUserId(),
            success = { response ->

                mqttChannel.pendingEvents.remove(messageId)

                GlobalScope.launch(dispatcher) {
                    // runInTransaction takes a blocking block, so runBlocking bridges to the
                    // suspend DAO calls and both run in the same transaction.
                    database.runInTransaction {
                        runBlocking {
                            // Deletes the old value first, so setValue writes a fresh row.
                            accountInfoDao.deleteByName(messageId.toString())
                            accountInfoDao.setValue(messageId.toString(), response.toString())
                        }
                    }
                }

            },
            error = {
                mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
            })
    }

    // Fetches stations through the callback API, then, when a user location is given, fills each
    // station's distance from a one-origin distance matrix in list order. A missing element keeps
    // the distance from the server.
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
        openOnly: Boolean? = null,
        minimumAvailableConnectorCount: Int? = null,
    ): List<ChargeStationLocatorModel.ChargeStation> = suspendCancellableCoroutine<List<ChargeStationLocatorModel.ChargeStation>> { continuation ->
        val userId = currentState.loadSeapUserId()

        // A null location is sent as (0.0, 0.0).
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
                maxRadius,
                openOnly,
                minimumAvailableConnectorCount
            ),
            success = { continuation.resume(it) },
            error = { continuation.resumeWithException(it) }
        )
    }.let { chargeStations ->
        userLocation?.let { userLocation ->
            // A failed distance lookup leaves every distance null.
            try {
                // Row 0 belongs to the user's location, and element i to station i.
                mapService.distance(userLocation,
                    chargeStations.map {
                        LatLng(it.position.lat, it.position.lon)
                    }
                )
            } catch (e: Throwable) {
                // Only ApiException, InterruptedException and IOException give a null matrix; any
                // other error propagates.
                when (e) {
                    is ApiException,
                    is InterruptedException,
                    is IOException -> null
                    else -> throw e
                }
            }.let { distanceMatrix: DistanceMatrix? ->
                chargeStations.forEachIndexed { index, destination ->
                    destination.distance =
                        distanceMatrix?.rows?.getOrNull(0)?.elements?.getOrNull(index)?.distance?.inMeters?.toDouble() ?: destination.distance
                }
            }
        }

        // The same list, with the distances filled in place.
        return@let chargeStations
    }

    /** The off-road trails around [location] for the vehicle [vin], with their distances from [vehicleLocation]. */
    @Throws(VolleyError::class)
    suspend fun getAlvoToWithDefaults(
        vin: String,
        location: AlvoToLocatorModel.Location?,
        filter: AlvoToLocatorModel.Filter? = null,
        vehicleLocation: LatLng? = null,
    ): List<AlvoToLocatorModel.JeepTrail> = getAlvoTo(vin, location, filter, vehicleLocation)

    // Same shape as findChargeStations for trails. Here a missing element or a failed lookup sets
    // the distance to null instead of keeping one.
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
        // A null location is sent as (0.0, 0.0); filter, limit and sort go as given.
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
                // One origin, and destinations in the order of the returned trails.
                mapService.distance(userLocation,
                    alvoTo.map {
                        LatLng(it.position.lat, it.position.lon)
                    }
                )
            } catch (e: Throwable) {
                // Only the three lookup errors give a null matrix; other errors propagate.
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
        // The same list, with the distances set in place.
        return@let alvoTo
    }


    // Room LiveData of the stored remote status response, null when none is stored.
    override fun observeByVin(
        vin: String
    ): LiveData<RemoteStatusV2Model.Get.Response?> = remoteStatusV2Dao
        .getByVin(vin)
        .map { entity -> entity?.response }

    // A blocking read of the stored row.
    override suspend fun findEntityByVin(vin: String): RemoteStatusV2Entity? = remoteStatusV2Dao
        .getByVinSync(vin)

    // Fetches the remote status and stores it stamped with the current time, not a message time.
    override suspend fun allRemoteOperationsV2Request(userId: String, vin: String) {
        remoteStatusV2Dao.insertOrUpdate(RemoteStatusV2Entity(vin, System.currentTimeMillis(), api2.fetchRemoteStatus(userId, vin)))
    }

    // Fetches a new remote status only when the stored one is older than the message;
    // on any failure the stored status is dropped and the error is published.
    suspend fun refreshRemoteStatus(message: MqttMessage) {
        val vin = message.tag ?: return
        val timestamp = message.timestamp
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
        // Refreshing is published first, so watchers show the update in progress.
        createHolder().publish(key, ServiceStatusType.Refreshing)
        try {
            val old = remoteStatusV2Dao.getByVinSync(vin)
            val oldTimestamp = old?.timestamp ?: 0L
            // Example: stored 100 and message 200 fetch; stored 200 and message 200 keep the row.
            val needRefresh = oldTimestamp < timestamp
            if (needRefresh) {
                val userId = getCurrentState().loadSeapUserId()
                val newEntity = api2
                    .fetchRemoteStatus(userId, vin)
                    .let a@{ response -> return@a RemoteStatusV2Entity(vin, timestamp, response) }
                remoteStatusV2Dao.insertOrUpdate(newEntity)
            }
            // Idle is published whether or not a fetch was needed.
            createHolder().publish(key, ServiceStatusType.IdleState)
        } catch (e: Exception) {
            // Any Exception deletes the stored row, so a later message with any timestamp above 0
            // fetches again.
            remoteStatusV2Dao.deleteByVin(vin)
            createHolder().publish(key, ServiceStatusType.PropagatedErrorState(e))
        }
    }

    // !! throws when the map service returns null results.
    @Throws(ApiException::class, InterruptedException::class, IOException::class)
    suspend fun searchTextWithDistance(
        searchText: String,
        searchLocation: LatLng,
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> = mapService
        .textSearch(searchText, searchLocation)!!
        .computeDistances(baseLocation)

    /** [searchTextWithDistance] of [searchText] around the start point ([startLat], [startLng]); without either nothing is searched. */
    @Throws(ApiException::class, InterruptedException::class, IOException::class)
    suspend fun searchTextWithDistance(searchText: String?, startLat: Double?, startLng: Double?): List<PlaceResultDistance> {
        // A null or empty text or a missing coordinate returns an empty list without a search. The
        // start point serves as both the search center and the distance origin.
        if (searchText.isNullOrEmpty() || startLat == null || startLng == null) return emptyList()
        val start = LatLng(startLat, startLng)
        return searchTextWithDistance(searchText, start, start)
    }

    // Same as the text search, for a place type; !! throws on null results.
    @Throws(ApiException::class, InterruptedException::class, IOException::class)
    suspend fun searchNearbyWithDistance(
        searchPlaceType: PlaceType,
        searchLocation: LatLng,
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> = mapService
        .nearbySearch(searchPlaceType, searchLocation)!!
        .computeDistances(baseLocation)

    // Without a base location, or when the distance request fails, results carry no distances.
    private suspend fun PlacesSearchResponse.computeDistances(
        baseLocation: LatLng? = null
    ): List<PlaceResultDistance> {
        // Distances use one origin and each result's location, in result order; without a base
        // location the matrix is null.
        val distanceMatrix = try {
            baseLocation?.let {
                mapService.distance(
                    it,
                    this.results.map { place -> place.geometry.location }
                )
            }
        } catch (e: ApiException) {
            null
        } catch (e: InterruptedException) {
            null
        } catch (e: IOException) {
            null
        }

        // Passes the results and the elements of row 0, or null when there is no matrix.
        return PlaceResultDistance.combineList(
            placeResults = this.results.asList(),
            distanceElements = distanceMatrix?.rows?.get(0)?.elements?.toList()
        )
    }

    // !! throws when the map service returns no details.
    suspend fun fetchPlaceDetails(placeId: String): PlaceDetails = mapService
        .placeDetails(placeId)!!

    // Asks for a route between the two points, with node-list annotations, on IO.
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
        api2.route(key, language, request)
    }

    // Unlike the schedule calls it publishes nothing. Every failure, timeouts included, is logged
    // and rethrown, so the caller gets the error, and the notification found is not returned.
    @Throws(VolleyError::class)
    suspend fun sendRemoteOperation(
        accountId: String,
        vin: String,
        vehicleId: String,
        op: Roc2Op,
        sessionId: String?,
        params: AsyncOperationApi.Params?
    ) {
        val opName = op.command.name
        var notificationData: Pair<String?, Long?>? = null
        try {
            notificationData = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val body = AsyncOperationApi.Post.Request(
                    op.command,
                    vehicleId,
                    params
                )
                // The callbacks resume with the (correlation id, expiration minutes) pair or with
                // the error.
                remoteApi().operations().executeRemoteOperation(
                    accountId,
                    vin,
                    body,
                    { response -> continuation.resume(response) },
                    { error -> continuation.resumeWithException(error) }
                )
            }

            // Only a real id is recorded; an empty one is logged and replaced by a fixed value.
            val correlationId = notificationData.first.takeUnless { it.isNullOrEmpty() }
                ?.also { stateOf(this).unsyncedIds.add(it) }
                ?: run {
                    AppLog.appendLog("Notification with correlationId null: $notificationData")
                    DSADF.dsadg("", "")
                }

            // The reported timeout is in minutes; without a positive value the default applies
            val timeoutSeconds = notificationData.second?.takeIf { it > 0 }
                ?.let { it * 60 } ?: REMOTE_OPERATION_TIMEOUT_SECONDS

            // Example: 3 minutes give 180 s and 180,000 ms; no positive value gives 120 s.
            withTimeout(timeoutSeconds * MS_PER_SECOND) {
                // Waits for the notification named after the command.
                awaitNotification(accountId, vin, correlationId, opName)
            }
        } catch (e: Throwable) {
            // Cancellation is passed on as is; timeouts and other failures are logged first
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            // sessionId, when given, stands in the log in place of the command's name.
            logError(this, vin, sessionId ?: opName, notificationData?.first, e)
            // Rethrows the same exception after logging.
            throw e
        }
    }

    // The id list is stored in the row's vin column under the value passed as userId.
    suspend fun saveRemoteOperationOrder(userId: String, ids: List<Int>) {
        remoteOperationOrderDao.insert(RemoteOperationOrder(vin = userId, ids = ids))
    }

    // Null when nothing is stored.
    suspend fun loadRemoteOperationIds(userId: String): List<Int>? =
        remoteOperationOrderDao.getByVinSync(userId)?.ids

    // No stored row gives Roc2Op.allIds(), the default order.
    fun observeRemoteOperationIds(userId: String): LiveData<List<Int>?> =
        remoteOperationOrderDao.getByVin(userId).map { it?.ids ?: Roc2Op.allIds() }

    suspend fun fetchCustomConfigurations(vin: String, accountId: String): ApiResult<RemoteCustomConfigurationsResponse> =
        executeRequest {
            // executeRequest wraps the configurations or the VolleyError.
            api2.getRemoteCustomConfigurations(vin, accountId)
        }

    @Throws(VolleyError::class)
    suspend fun requestOperationToken(userId: String, vehicleId: String, vin: String): String =
        withContext(dispatcher) {
            // Returns the token text from api2; errors propagate.
            api2.requestOperationToken(vehicleId, vin, userId)
        }

    @Throws(VolleyError::class)
    suspend fun syncOperationState(userId: String, vin: String): Unit =
        withContext(dispatcher) {
            // Stores the fetched remote status through dataSource, on IO.
            dataSource.allRemoteOperationsV2Request(userId, vin)
        }

    // The stored trip details of the row read by the value passed, or null.
    override fun observeTripReport(userId: String): LiveData<TripReportV2?> =
        tripReportDao.getByVin(userId).map { it?.tripDetails }

    override suspend fun getTripReportSummary(vin: String, accountId: String): ApiResult<TripReportSummary> =
        withContext(dispatcher) {
            // Runs on IO and returns api2's ApiResult as is.
            api2.getTripReportSummary(accountId, vin)
        }

    @Throws(VolleyError::class)
    suspend fun fetchTripReportTrips(
        userId: String,
        vin: String,
        from: Long,
        to: Long,
        pageNumber: Int,
        pageSize: Int
    ): TripReportV2TripsList {
        val response = api2.getTripReportTripsList(userId, vin, from, to, pageNumber, pageSize)
        return response.toDomain()
    }

    // Null when no report is stored.
    override suspend fun loadTripReport(vin: String): TripReportV2? =
        tripReportDao.getByVinSync(vin)?.tripDetails

    @Throws(VolleyError::class)
    override suspend fun save(account: String, vin: String, settings: TripReportModel.TripReportV2Settings) : ApiResult<out Any>  = executeRequest {
        // Sends the session's user id together with the account, the vin and the settings.
        api2.saveTripReportV2Settings(account, vin, currentState.loadSeapUserId(), settings)
    }

    // Parses the stored Kiri BEV JSON each time it changes.
    val kiriBevDataLive: LiveData<KiriBevData?>
        get() = accountInfoDao.getValue(
            DSADF.dsadg("", "")
        ).map(::parseKiriBevData)

    // Null when nothing is stored; the whole bean, timestamp included, is returned.
    suspend fun loadCachedKiriBevData(): KiriBevDataBean? {
        return accountInfoDao.getValueSync(
            DSADF.dsadg("", "")
        )?.let { gson.fromJson(it, KiriBevDataBean::class.java) }
    }

    // Does nothing when the stored timestamp is at least the message's: stored 500 with message
    // 400 skips, message 600 loads.
    private suspend fun refreshTripReport(message: MqttMessage) {
        val vin = message.tag ?: return
        val updatedOn = message.timestamp

        // Nothing to do when the stored report is already as recent as the message
        val cached = tripReportDao.getByVinSync(vin)
        val cachedOn = cached?.timestamp ?: 0L
        if (cachedOn>=updatedOn)
            return
        loadTripReportV2(vin, updatedOn)
    }

    // Publishes Absent, fetches, stores with updatedOn as the row's timestamp and publishes
    // Success. A VolleyError deletes the stored report and publishes the error.
    suspend fun loadTripReportV2(vin:String, updatedOn:Long) {
        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)

        // Uses the holder property, which holds RequestStatus values, not createHolder.
        holder.publish(
            key, RequestStatus.Absent
        )
        try {
            val response = api2.fetchTripReportV2(
                currentState.loadSeapUserId(), vin
            )

            // updatedOn is stored so the next message is compared against it.
            tripReportDao.insertOrUpdate(TripReportEntity(vin, updatedOn, response))
            holder.publish(key, RequestStatus.Success)
        } catch(e: VolleyError) {
            // Deleting makes the next message fetch again, whatever its timestamp.
            tripReportDao.deleteByVin(vin)
            holder.publish(key, RequestStatus.Error(e))
        }
    }

    // Same stale check as the trip report, for the Kiri BEV data. The key is built from a fixed
    // name alone, with no vin.
    private suspend fun refreshKiriBevData(message: MqttMessage) {
        val msgTimestamp = message.timestamp

        val key = ObjectUtils.identityKey(DSADF.dsadg("", ""))
        holder.publish(
            key, RequestStatus.Absent
        )

        try {
            val existing = accountInfoDao.getValueSync(
                DSADF.dsadg("", "")
            )?.let { gson.fromJson(it, KiriBevDataBean::class.java) }
            // Fetches only when the stored timestamp, 0 when none, is older than the message's.
            if ((existing?.timestamp ?: 0L) < msgTimestamp) {
                val userId = currentState.loadSeapUserId()
                // The selected vehicle's vin, or a fixed value when none is selected.
                val vin = vehicleDetails.value?.vehicle?.vin ?: DSADF.dsadg("", "")
                val response = api2.fetchKiriBevData(userId, vin)
                appendLog("KIRI data: $response")
                // Stored with the message timestamp, so the next message is compared against it.
                val newData = gson.toJson(KiriBevDataBean(msgTimestamp, response))
                accountInfoDao.setValue(DSADF.dsadg("", ""), newData)
            }
            holder.publish(key, RequestStatus.Success)
        } catch(e: VolleyError) {
            // A VolleyError removes the stored data.
            accountInfoDao.delete(DSADF.dsadg("", ""))
            holder.publish(key, RequestStatus.Error(e))
        }
    }


    // Null-tolerant mapping to the stored EV route.
    private fun extractEvRoute(data: TorreRelEntity?) : TorreRelBean? = data?.evRoute

    // Null text gives null; otherwise the bean's data.
    private fun parseKiriBevData(str: String?) : KiriBevData? = str?.let { gson.fromJson(it, KiriBevDataBean::class.java)?.kiriBevData }

    @Throws(VolleyError::class)
    suspend fun requestTorreRel(
        accountId: String,
        vin: String,
        request: TorreRelRequest
    ): TorreRelResponse = withContext(dispatcher) {
        // Also sends the session's user id.
        return@withContext api2.requestTorreRel(accountId, vin, currentState.loadSeapUserId(), request)
    }

    // Stores the route for vin, replacing any older one.
    suspend fun saveTorreRel(vin: String, evRoute: TorreRelBean) {
        withContext(dispatcher) {
            val entity = TorreRelEntity(vin, evRoute)
            torreRelDao.insertOrUpdate(entity)
        }
    }

    // Null when no route is stored.
    suspend fun getTorreRel(vin: String) = withContext(dispatcher) {
        return@withContext torreRelDao.getByVinSync(vin)?.evRoute
    }

    /** The EV route last saved for [vin], null when none is. */
    suspend fun loadTorreRel(vin: String): TorreRelBean? = getTorreRel(vin)

    /**
     * Sends the place [placeId] that [provider] found ([poiName] at [location], reachable at [phoneNumber]) to the
     * vehicle [vin] of the session's user [sessionId]; throws the VolleyError of a failed call.
     */
    @Throws(VolleyError::class)
    suspend fun sendAndGo(
        sessionId: String, vin: String, placeId: String?, phoneNumber: String?, location: LatLng, poiName: String?,
        provider: PoiInfoProvider
    ): VehicleDestinationResponse = withContext(dispatcher) {
        // Sends the place's id, position, name and phone, with two null arguments and the
        // provider, on IO.
        remoteApi.getVehicleDestination(sessionId, vin, placeId, location, poiName, null, null, phoneNumber, provider)
    }

    // Deletes the stored route on IO.
    suspend fun deleteTorreRel(vin: String) {
        withContext(dispatcher) {
            return@withContext torreRelDao.deleteByVin(vin)
        }
    }

    // Room LiveData of the stored route, mapped to the route itself.
    fun getTorreRelLive(vin: String) : LiveData<TorreRelBean?> = torreRelDao.getByVin(vin).map(::extractEvRoute)

    // Room LiveData of the preferred dealer, null when none is stored.
    fun observeDealerByVin(vin: String): LiveData<GetMyDealerResponse?> {
        return preferredDealerDao.getByVin(vin).map { entity -> extractDealer(entity) }
    }

    // A read of the stored dealer only; the server is not asked.
    suspend fun fetchDealerByVin(vin: String): GetMyDealerResponse? =
        preferredDealerDao.getByVinSync(vin)?.dealer

    // Invokes a PreferredDealerFetch on IO.
    suspend fun fetchDealer(userId: String, vin: String): ApiResult<GetMyDealerResponse?> = withContext(dispatcher) { PreferredDealerFetch(
            this@VehicleRepository2,
            vin,
            userId
        )() }

    /** The repository that keeps the preferred dealer: this one. */
    val dealerRepository: VehicleRepository2
        get() = this

    /** Hands [callback] the preferred dealer of [vin]: loading first, then the dealer or the error. */
    fun fetchMyDealer(userId: String, vin: String, callback: (Resource<List<GetMyDealerResponse>>) -> Unit) {
        // The loading state is delivered synchronously before the launch. The result comes later
        // from a coroutine on Main, and a null dealer gives an empty list.
        callback(Resource.loading(null))
        GlobalScope.launch(Dispatchers.Main) {
            // Other kinds of ApiResult send nothing after loading.
            when (val result = fetchDealer(userId, vin)) {
                is ApiResult.Success -> callback(Resource.success(listOfNotNull(result.value)))
                is ApiResult.Failure -> callback(Resource.error(result.error?.message ?: DSADF.dsadg("", ""), null))
                else -> Unit
            }
        }
    }

    // Stores the given dealer through preferredDealerSave, on IO.
    suspend fun saveDealer(
        userId: String,
        vin: String,
        onCompletionListener: GetMyDealerResponse
    ): ApiResult<GetMyDealerResponse?> = withContext(dispatcher) { preferredDealerSave(
            onCompletionListener,
            this@VehicleRepository2,
            userId,
            vin
        ) }

    // Invokes a FetchDealerListLambda with the position and locale on IO.
    suspend fun fetchNearbyDealers(userId: String, vin: String, latitude: Double, longitude: Double, locale: String): ApiResult<GetMyDealerListResponse> = withContext(dispatcher) { FetchDealerListLambda(
            this@VehicleRepository2,
            userId,
            vin,
            latitude,
            longitude,
            locale
        )() }

    // Invokes an OffRoadTripFetch for the time range on IO; errors propagate.
    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTrip(userId: String, vin: String, fromTimestamp: String, toTimestamp: String): ORPTrip = withContext(dispatcher) { OffRoadTripFetch(
            this@VehicleRepository2,
            userId,
            vin,
            fromTimestamp,
            toTimestamp
        )() }

    // A null sortOrder is sent as empty text.
    @Throws(VolleyError::class)
    suspend fun fetchAllOffRoadTrips(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPAllTripsResponse = withContext(dispatcher) { FetchOffroadTripsContinuation(
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder.orEmpty(),
            this@VehicleRepository2
        ).invokeSuspend() }

    // The daily version of the trips fetch; sortOrder stays nullable here.
    @Throws(VolleyError::class)
    suspend fun fetchDailyOffRoadTrips(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPDailyTripResponse = withContext(dispatcher) { OrpDailyTripLambda(
            this@VehicleRepository2,
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder
        )() }

    // The version 2 trips fetch, through FetchTripsLambda.
    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTripsV2(
        userId: String,
        vin: String,
        startTime: Long?,
        endTime: Long?,
        pageSize: Int?,
        sortKey: String?,
        sortOrder: String?
    ): ORPV2TripsResponse = withContext(dispatcher) { FetchTripsLambda(
            this@VehicleRepository2,
            userId,
            vin,
            startTime,
            endTime,
            pageSize,
            sortKey,
            sortOrder
        )() }

    // executeRequest turns the deletion's VolleyError into Failure.
    @Throws(VolleyError::class)
    suspend fun deleteOffRoadTrips(
        userId: String,
        vin: String,
        body: ORPV2DeleteTripsRequest
    ): ApiResult<ORPDeleteSegmentResponse> {
        return executeRequest { DeleteTripsLambda(
                this@VehicleRepository2,
                userId,
                vin,
                body
            )() }
    }

    // Details of one trip, by its id, through FetchTripDetailsContinuation.
    @Throws(VolleyError::class)
    suspend fun fetchOffRoadTripDetailsV2(userId: String, vin: String, tripId: String): ORPV2TripDetails = withContext(dispatcher) { FetchTripDetailsContinuation(
            userId,
            vin,
            tripId,
            this@VehicleRepository2
        ).invokeSuspend() }

    // Adds a breadcrumb to the trip; executeRequest wraps the result.
    @Throws(VolleyError::class)
    suspend fun addBreadcrumb(
        userId: String,
        vin: String,
        tripId: String,
        body: ORPV2AddBreadcrumbRequest
    ): ApiResult<GeneralMessageResponse> {
        return executeRequest { AddOffroadBreadcrumbCoroutine(
                this@VehicleRepository2,
                userId,
                vin,
                tripId,
                body
            )() }
    }

    // Details without a trip id, through FetchTripDetails.
    @Throws(VolleyError::class)
    suspend fun fetchTripDetailsV2(userId: String, vin: String): ORPV2TripDetails = withContext(dispatcher) { FetchTripDetails(
            this@VehicleRepository2,
            userId,
            vin
        )() }

    // Deletes a segment, with orpUserId, wrapped by executeRequest.
    @Throws(VolleyError::class)
    suspend fun deleteOffRoadSegment(
        userId: String,
        vin: String,
        orpUserId: String,
        body: ORPDeleteRequest
    ): ApiResult<ORPDeleteSegmentResponse> {
        return executeRequest { OrpSegmentDeleter(
                this@VehicleRepository2,
                userId,
                vin,
                orpUserId,
                body
            )() }
    }

    // Room LiveData of the stored trip.
    fun observeOffRoadTrip(vin: String): LiveData<ORPTrip?> {
        return offRoadPagesDao.getByVin(vin).map { entity -> toTrip(entity) }
    }

    // Room LiveData of the stored version 2 trip details.
    fun observeOffRoadTripDetailsV2(vin: String): LiveData<ORPV2TripDetails?> {
        return offRoadPagesV2Dao.getByVin(vin).map { entity -> toTripDetailsV2(entity) }
    }

    // Reads the stored row through OffRoadPagesLoader on IO.
    suspend fun loadOffRoadEntity(vin: String): OffRoadPagesEntity? = withContext(dispatcher) { OffRoadPagesLoader(
            this@VehicleRepository2,
            vin
        )() }

    // Reads the stored version 2 row through GetOffRoadPagesLambda on IO.
    suspend fun loadOffRoadEntityV2(vin: String): OffRoadPagesV2Entity? = withContext(dispatcher) { GetOffRoadPagesLambda(
            this@VehicleRepository2,
            vin
        )() }

    // With ORPPLUS21 on the selected vehicle the trip details are fetched; otherwise the trip is
    // fetched and converted. The fetch always happens, but the result is stored only when the
    // message is newer than the stored row. The status becomes Clickable either way, and a
    // VolleyError deletes the stored row.
    suspend fun syncOffRoadTrip(message: MqttMessage) {
        val vin = message.tag ?: return
        val requestId = DSADF.dsadg("", "")
        val subjectKey = ObjectUtils.identityKey(requestId, vin)
        createHolder().publish(subjectKey, ChargeState.ServiceStatusType.Absent)
        try {
            val requestedTimestamp = message.timestamp
            // The service check uses the selected vehicle, which need not be vin.
            val isOrpPlus21Enabled = VehicleMapUtils.hasAnyService(vehicleDetails.value, VehicleServiceType.ORPPLUS21)
            val userId = getCurrentState().loadSeapUserId()
            val updatedTrips = if (isOrpPlus21Enabled) {
                api2.getTripDetails(userId, vin)
            } else {
                val trip = api2.getTrip(userId, vin)
                // toTripDetails turns the older trip form into the details form stored below.
                toTripDetails(trip)
            }
            val storedTrip = offRoadPagesV2Dao.getByVinSync(vin)
            val existingTimestamp = (storedTrip?.timestamp ?: 0L)
            // Only replace the cached trip with data from a newer message.
            if (existingTimestamp < requestedTimestamp) {
                // Stored with the message timestamp.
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
            // Deleting makes the next message store whatever it fetches.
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
        // Updates the trip; executeRequest wraps the result.
        return executeRequest { OrpTripUpdater(
                this@VehicleRepository2,
                userId,
                vin,
                tripId,
                body
            )() }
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
        // executeRequest runs the captured update and wraps its VolleyError as Failure.
        return executeRequest { BreadcrumbUpdateLambda(
                userId,
                vin,
                tripId,
                segmentId,
                breadcrumbId,
                body
            )() }
    }

    // Invokes a VehicleDestinationTask with all the values on IO; errors propagate.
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
    ): VehicleDestinationResponse = withContext(dispatcher) { VehicleDestinationTask(
            this@VehicleRepository2,
            userId,
            vin,
            destinationId,
            gps,
            instruction,
            maneuvers,
            distance,
            gpsPosition,
            cpd
        ).run() }

    // Room LiveData of the stored TelviBexInfo.
    fun observePritarexInfo(vin: String): LiveData<TelviBexInfo?> {
        return telviBexDao.getByVin(vin).map { entity -> toPritarexInfo(entity) }
    }

    // A lookup through TelviBexLookup with a null third value, on IO.
    suspend fun loadPritarexEntity(vin: String): TelviBexEntity? = withContext(dispatcher) { TelviBexLookup(
            this@VehicleRepository2,
            vin,
            null
        )() }

    // Stores the info through SaveTelviBexCoroutine on IO.
    suspend fun savePritarexInfo(vin: String, info: TelviBexInfo) {
        withContext(dispatcher) { SaveTelviBexCoroutine(
                this@VehicleRepository2,
                vin,
                info
            )() }
    }


    // Fetches the owner's manual for a given (vin, language, market).
    @Throws(VolleyError::class)
    @JvmName("fetchOmManualForMarket")
    suspend fun fetchOmManual(vin: String, language: String, market: Int): OMManualResponse {
        // Invokes a FetchOmManualLambda on IO; errors propagate.
        return withContext(dispatcher) { FetchOmManualLambda(this@VehicleRepository2, vin, language, market)() }
    }

    // Fetches video assets for the owner's manual.
    suspend fun fetchOmVideos(
        vin: String,
        language: String,
        market: Int,
        vehicleType: String,
        category: String,
    ): ApiResult<List<OMVideo>> {
        // Invokes OmVideosCoroutine on IO, which returns an ApiResult.
        return withContext(dispatcher) { OmVideosCoroutine(this@VehicleRepository2, vin, language, market, vehicleType, category)() }
    }



    // Fetches vehicle metadata.
    @Throws(VolleyError::class)
    suspend fun fetchMetadata(vin: String): MetadataResponse {
        // Runs on the caller's dispatcher, with no switch to IO.
        return api2.getMetadata(vin)
    }

    // Fetches the privacy disclaimer.
    suspend fun fetchPrivacyDisclaimer(vin: String, language: String): ApiResult<String> {
        // Invokes PrivacyDisclaimerLambda on IO.
        return withContext(dispatcher) { PrivacyDisclaimerLambda(this@VehicleRepository2, vin, language)() }
    }

    // Fetches vehicle equipment details.
    suspend fun fetchVehicleEquipment(
        vin: String, language: String, manualType: String,
    ): ApiResult<VehicleEquipment> {
        // Invokes a VehicleEquipmentLambda on IO; it already wraps VolleyError as Failure.
        return withContext(dispatcher) { VehicleEquipmentLambda(vin, language, manualType)() }
    }


    // Fetches the list of Bluetooth system categories for this vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchBpSystems(
        vin: String, language: Int, country: String, market: String, brand: String,
    ): BPSystemsResponse {
        // Runs FetchBpSystemsCoroutine.execute on IO; errors propagate.
        return withContext(dispatcher) { FetchBpSystemsCoroutine(this@VehicleRepository2, vin, language, country, market, brand).execute() }
    }

    // Fetches Bluetooth devices for a specific system category.
    @Throws(VolleyError::class)
    suspend fun fetchBpDevices(
        vin: String, categoryId: Int, countryId: String, language: String, marketId: String, modelCode: String,
    ): BPDevicesResponse {
        // Invokes FetchBpDevices on IO.
        return withContext(dispatcher) { FetchBpDevices(this@VehicleRepository2, vin, categoryId, countryId, language, marketId, modelCode)() }
    }

    // Fetches software version details.
    @Throws(VolleyError::class)
    suspend fun fetchSoftwareDetails(
        vin: String, language: String, systemId: Int,
    ): BPSoftwareDetails {
        // Runs SoftwareDetailsFetcher.fetch on IO.
        return withContext(dispatcher) { SoftwareDetailsFetcher(this@VehicleRepository2, vin, language, systemId).fetch() }
    }

    // Fetches quick pairing guide steps.
    @Throws(VolleyError::class)
    suspend fun fetchQuickPairingGuide(
        vin: String, language: String, systemId: Int, pageCount: Int,
    ): BPGetQuickPairingGuideResponse {
        // Invokes FetchQuickPairingGuide on IO.
        return withContext(dispatcher) { FetchQuickPairingGuide(this@VehicleRepository2, vin, language, systemId, pageCount)() }
    }

    /**
     * Fetches the features for a Bluetooth system.
     */
    @Throws(VolleyError::class)
    suspend fun fetchFeatures(
        vin: String, language: String, systemId: Int, categoryId: Int?, systemCategory: Int?,
    ): BPGetFeaturesResponse {
        // Runs GetFeaturesTask on IO; the nullable category values go as given.
        return withContext(dispatcher) { GetFeaturesTask(this@VehicleRepository2, vin, language, systemId, categoryId, systemCategory).run() }
    }

    // Room LiveData of the stored pairing data.
    override fun observeSavedData(vin: String): LiveData<BPSavedData?> =
        bluetoothPairingDao.getByVin(vin).map { entity -> toSavedData(entity) }

    // Reads the stored entity through GetBluetoothPairingCoroutine on IO.
    suspend fun fetchBluetoothPairing(vin: String): BluetoothPairingEntity? =
        withContext(dispatcher) { GetBluetoothPairingCoroutine(this@VehicleRepository2, vin).execute() }

    // Stores the data through InsertPairingLambda on IO.
    override suspend fun insertPairing(vin: String, data: BPSavedData): Unit =
        withContext(dispatcher) { InsertPairingLambda(this@VehicleRepository2, vin, data)() }

    // The owner's manual, its videos, the warranty booklet and coverages, and the stored TelviBex info, as the TelviBex sync names them
    @Throws(VolleyError::class)
    suspend fun fetchOwnersManual(brand: String, model: String, year: Int): OMManualResponse = fetchOmManual(brand, model, year)

    // Delegates to fetchOmVideos, passing the five values in order.
    suspend fun fetchOwnersManualVideos(brand: String, model: String, year: Int, market: String, language: String): ApiResult<List<OMVideo>> =
        fetchOmVideos(brand, model, year, market, language)

    // Delegates to fetchWarrantyInfo with the three values in order.
    @Throws(VolleyError::class)
    suspend fun fetchWarrantyInfoManual(brand: String, model: String, year: Int): WarrantyInfoManualResponse = fetchWarrantyInfo(brand, model, year)

    // Delegates to fetchWarrantyCoverages with the three values in order.
    suspend fun fetchWarrantyInfoCoverages(accountId: String, vin: String, mileage: String): ApiResult<WarrantyInfoCoverages> =
        fetchWarrantyCoverages(accountId, vin, mileage)

    // Short name for savePritarexInfo.
    suspend fun saveG(vin: String, info: TelviBexInfo) = savePritarexInfo(vin, info)

    // The metadata (the ETag header) of a file to download
    @Throws(VolleyError::class)
    suspend fun getMetadata(fileUrl: String): MetadataResponse = api2.getFileMetadata(fileUrl)

    // Fetches warranty coverages list.
    suspend fun fetchWarrantyCoverages(
        vin: String, language: String, countryId: String,
    ): ApiResult<WarrantyInfoCoverages> {
        // Invokes FetchWarrantyCoveragesLambda on IO.
        return withContext(dispatcher) { FetchWarrantyCoveragesLambda(this@VehicleRepository2, vin, language, countryId)() }
    }

    // Fetches warranty details for a specific coverage.
    @Throws(VolleyError::class)
    suspend fun fetchWarrantyInfo(
        vin: String, language: String, coverageIdx: Int,
    ): WarrantyInfoManualResponse {
        // Invokes FetchWarrantyInfo on IO; errors propagate.
        return withContext(dispatcher) { FetchWarrantyInfo(this@VehicleRepository2, vin, language, coverageIdx)() }
    }

    // Fetches all available services for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchAllServices(
        vin: String, id: String, code: String, dealerId: String,
    ): List<ServiceResponse> {
        // Invokes FetchAllServicesAction on IO.
        return withContext(dispatcher) { FetchAllServicesAction(this@VehicleRepository2, vin, id, code, dealerId)() }
    }

    // Fetches odometer data.
    @Throws(VolleyError::class)
    suspend fun fetchOdometer(vin: String, locale: String): Odometer {
        // Runs odometerFetch on IO.
        return withContext(dispatcher) { odometerFetch(vin, this@VehicleRepository2, locale) }
    }

    // Submits odometer data.
    suspend fun sendOdometer(
        vin: String, id: String, body: OdometerRequest,
    ): ApiResult<OdometerResponse> {
        // Runs SendOdometerTask on IO, which returns an ApiResult.
        return withContext(dispatcher) { SendOdometerTask(this@VehicleRepository2, vin, id, body).run() }
    }

    // Fetches the scheduler token.
    @Throws(VolleyError::class)
    suspend fun fetchToken(vin: String): TokenResponse? {
        // Invokes FetchTokenLambda on IO; null when no token comes back.
        return withContext(dispatcher) { FetchTokenLambda(this@VehicleRepository2, vin)() }
    }

    // Fetches available time slots for a service appointment.
    @Throws(VolleyError::class)
    suspend fun fetchTimeSegments(
        vin: String, dealerId: String, from: Long, to: Long,
    ): TimeSegmentsResponse? {
        // Invokes TimeSegmentsCoroutine for the range on IO.
        return withContext(dispatcher) { TimeSegmentsCoroutine(this@VehicleRepository2, vin, dealerId, from, to)() }
    }

    // Fetches available advisors for a dealer.
    @Throws(VolleyError::class)
    suspend fun fetchAdvisors(vin: String, appointmentId: String): GetAdvisorsResponse? {
        // Invokes AdvisorsFetch on IO.
        return withContext(dispatcher) { AdvisorsFetch(this@VehicleRepository2, vin, appointmentId)() }
    }

    // Fetches transportation options for a dealer.
    @Throws(VolleyError::class)
    suspend fun fetchTransportationOptions(
        vin: String, dealerId: String,
    ): TransportationOptionResponse? {
        // Invokes TransportationOptionLambda on IO.
        return withContext(dispatcher) { TransportationOptionLambda(this@VehicleRepository2, vin, dealerId)() }
    }

    // Fetches dealer appointments for the given services.
    @Throws(VolleyError::class)
    suspend fun requestDealerAppointments(
        services: List<Service>, locale: String,
    ): DealerDepartmentResponse? {
        // Invokes RequestDealerAppointmentsCoroutine on IO.
        return withContext(dispatcher) { RequestDealerAppointmentsCoroutine(this@VehicleRepository2, services, locale)() }
    }

    // Fetches the appointment summary for completing a booking.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentSummary(
        services: List<Service>, locale: String,
    ): AppointmentSummaryResponse? {
        // Invokes AppointmentSummaryFetch on IO.
        return withContext(dispatcher) { AppointmentSummaryFetch(this@VehicleRepository2, services, locale)() }
    }

    // Fetches the details of a specific appointment.
    @Throws(VolleyError::class)
    @JvmName("fetchAppointmentDetailsOf")
    suspend fun fetchAppointmentDetails(
        vin: String, locale: String, brand: String, appointmentId: String,
        amcTicket: String? = null,
    ): GetAppointmentDetailsResponse? {
        // Invokes FetchAppointmentDetails on IO; the JVM name keeps it apart from the other
        // fetchAppointmentDetails.
        return withContext(dispatcher) { FetchAppointmentDetails(this@VehicleRepository2, vin, locale, brand, appointmentId, amcTicket)() }
    }

    // Fetches the service appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchServiceAppointment(
        vin: String, locale: String, amcTicket: String? = null,
    ): GetServiceAppointmentResponse? {
        // Invokes ServiceAppointmentFetch on IO.
        return withContext(dispatcher) { ServiceAppointmentFetch(this@VehicleRepository2, vin, locale, amcTicket)() }
    }

    // Fetches the service response for a vehicle.
    suspend fun fetchServiceResponse(
        vin: String, locale: String, serviceType: ServiceType, slotCode: String, amcTicket: String,
    ): ApiResult<ServiceResponse> {
        // executeRequest wraps ServiceResponseFetch's result.
        return executeRequest { ServiceResponseFetch(this@VehicleRepository2, vin, locale, serviceType, slotCode, amcTicket)() }
    }

    // Fetches the time segments for an appointment.
    @Throws(VolleyError::class)
    suspend fun fetchTimeSegmentsFor(
        amcTicket: String?,
        vin: String,
        locale: String,
        appointmentId: String,
    ): TimeSegmentsResponse? {
        // Invokes TimeSegmentsFetcher on IO.
        return withContext(dispatcher) { TimeSegmentsFetcher(this@VehicleRepository2, amcTicket, vin, locale, appointmentId)() }
    }

    // Sends enrollment data for appointment booking.
    @Throws(VolleyError::class)
    @JvmName("sendEnrollmentDataOf")
    suspend fun sendEnrollmentData(
        vin: String, locale: String, amcTicket: String, brand: String, json: String? = null,
    ) {
        // Invokes SendEnrollmentData on IO; the JVM name keeps it apart from the five-argument
        // overload.
        withContext(dispatcher) { SendEnrollmentData(this@VehicleRepository2, vin, locale, amcTicket, brand, json)() }
    }

    // Books a service appointment.
    @Throws(VolleyError::class)
    suspend fun bookAppointment(
        vin: String, locale: String, brand: String, pin: String? = null,
        body: BookOrUpdateAppointmentRequest,
    ): BookOrUpdateAppointmentResponse {
        // Invokes BookOrUpdateAppointmentLambda on IO.
        return withContext(dispatcher) { BookOrUpdateAppointmentLambda(this@VehicleRepository2, vin, locale, brand, pin, body)() }
    }

    // Books or updates a service appointment.
    @Throws(VolleyError::class)
    suspend fun bookOrUpdateAppointment(
        vin: String, locale: String, amcTicket: String, brand: String,
        trId: String? = null, ownerConfirm: BookOrUpdateAppointmentRequest,
    ): BookOrUpdateAppointmentResponse {
        // Invokes BookAppointmentAction on IO.
        return withContext(dispatcher) { BookAppointmentAction(this@VehicleRepository2, vin, locale, amcTicket, brand, trId, ownerConfirm)() }
    }

    // Books an appointment for NAFTA region.
    suspend fun bookNaftaAppointment(
        vin: String, locale: String, amcTicket: String, brand: String,
        trId: String? = null, params: NaftaBookAppointmantParams,
    ): BookOrUpdateAppointmentResponse {
        // Invokes NaftaBookAppointmentLambda on IO.
        return withContext(dispatcher) { NaftaBookAppointmentLambda(this@VehicleRepository2, vin, locale, amcTicket, brand, trId, params)() }
    }

    // Fetches search VIN results.
    @Throws(VolleyError::class)
    suspend fun fetchSearchVin(
        vin: String, locale: String, brand: String, postalCode: String,
    ): SearchVin {
        // Invokes SearchVinFetch on IO.
        return withContext(dispatcher) { SearchVinFetch(this@VehicleRepository2, vin, locale, brand, postalCode)() }
    }

    // Fetches Jeep Wave information.
    @Throws(VolleyError::class)
    suspend fun fetchJeepWave(
        vin: String, locale: String, brand: String, amcTicket: String,
    ): GetJeepWaveInfo {
        // Runs fetchJeepWaveTask on IO.
        return withContext(dispatcher) { fetchJeepWaveTask(amcTicket, vin, brand, locale) }
    }

    // Fetches the agenda for the given dealer.
    suspend fun getAgenda(
        brand: String, vin: String, dealerId: String,
        from: String? = null, to: String? = null,
        timeFence: TimeFence = TimeFence.MONTH, modelYear: String? = null,
    ): ApiResult<GetAgendaResponse> {
        // executeRequest runs a GetAgendaLambda built from the seven values and wraps its
        // VolleyError.
        return executeRequest { GetAgendaLambda(
            brand, vin, dealerId, from, to, timeFence, modelYear,
        )() }
    }

    // Fetches the list of available services.
    suspend fun fetchServiceList(
        vin: String, tok: String, k: String,
        scope: String, svc: String? = null,
    ): ApiResult<ServiceList> {
        // executeRequest runs FetchServiceList with the five values.
        return executeRequest { FetchServiceList(
            this@VehicleRepository2, vin, tok, k, scope, svc,
        )() }
    }

    // Books an appointment for the given dealer (EMEA region).
    @Throws(VolleyError::class)
    suspend fun bookOrUpdateAppointmentEmea(
        vin: String, tok: String, body: BookOrUpdateAppointmentRequestEmeaMase,
    ): BookOrUpdateAppointmentResponseEmeaMase? {
        // Invokes BookEmeaAppointment on IO.
        return withContext(dispatcher) { BookEmeaAppointment(this@VehicleRepository2, vin, tok, body)() }
    }

    // Books an appointment for a vehicle (EMEA region).
    @Throws(VolleyError::class)
    suspend fun bookAppointmentEmea(
        vin: String, tok: String, k: String, body: BookOrUpdateAppointmentRequestEmeaMase,
    ): BookOrUpdateAppointmentResponseEmeaMase {
        // Invokes BookAppointmentLambda on IO.
        return withContext(dispatcher) { BookAppointmentLambda(this@VehicleRepository2, vin, tok, k, body)() }
    }

    // Deletes an appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun deleteAppointment(
        vin: String, tok: String, k: String,
    ): DeleteAppointmentResponse {
        // Invokes DeleteAppointmentLambda on IO.
        return withContext(dispatcher) { DeleteAppointmentLambda(this@VehicleRepository2, vin, tok, k)() }
    }

    // Fetches the details of an appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentDetailsEmea(
        vin: String, tok: String, k: String,
    ): GetAppointmentDetailsEmeaMaseResponse {
        // Invokes AppointmentDetailsCoroutine on IO.
        return withContext(dispatcher) { AppointmentDetailsCoroutine(this@VehicleRepository2, vin, tok, k)() }
    }

    // Fetches the service appointment history.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentHistory(
        vin: String, tok: String,
    ): GetServiceAppointmentHistoryEmeaMaseResponse {
        // Invokes FetchAppointmentHistoryAction on IO.
        return withContext(dispatcher) { FetchAppointmentHistoryAction(this@VehicleRepository2, vin, tok)() }
    }

    // ------------------------------------------------------------------
    // The service scheduler's calls in the forms its repositories name them
    // ------------------------------------------------------------------

    /**
     * Loads the user's vehicles again (the discovery covers every vehicle, [vin] among them) and returns the
     * state of that load; a [backgroundRefresh] posts no loading state first.
     */
    fun observeVehicleState(vin: String?, backgroundRefresh: Boolean = false): LiveData<Resource<*>> =
        MutableLiveData<Resource<*>>().also { api2.requestVehicleReport(it, discoveryVehiclesDao, vehicleDao, backgroundRefresh) }

    /** The saved unit preference of the signed-in user. */
    fun getUnitPreference(): UnitPreference? = getCurrentState().unitPreference

    /** The signed-in user's profile as the unit conversion reads it: the market is the session's country. */
    fun getUserProfile(): UserProfile = UserProfile(getCurrentState().countryCode)

    /** The language of the signed-in session. */
    fun language(): String = getCurrentState().languageCode

    /** The signed-in session. */
    val currentSession: LiveData<UserSession> get() = api2.state

    /** The vehicle the user selected, as the scheduler reads it. */
    @get:JvmName("selectedVehicleLive")
    val selectedVehicle: LiveData<VehicleDetails> get() = vehicleDetails

    /** The account of the signed-in user and the selected vehicle, for the calls that name neither. */
    private fun schedulerAccount(): String = getCurrentState().loadSeapUserId()

    // The vin from the session's getVin, for calls that name no vehicle.
    private fun schedulerVin(): String = getCurrentState().getVin()

    // NAFTA: the department's appointment of the vehicle [vin] of [accountId]
    @Throws(VolleyError::class)
    suspend fun cancelAppointment(accountId: String, vin: String, appointmentId: String, departmentId: String, token: String): GeneralMessageResponse =
        withContext(dispatcher) { api2.cancelDepartmentAppointment(accountId, vin, departmentId, appointmentId) }

    // Passes the account, the vin, the department and the appointment to the department API on IO.
    @Throws(VolleyError::class)
    suspend fun getAppointmentDetails(accountId: String, vin: String, appointmentId: String, departmentId: String, token: String): GetAppointmentDetailsResponse =
        withContext(dispatcher) { api2.getDepartmentAppointment(accountId, vin, departmentId, appointmentId) }

    // Wraps the services in an AppointmentSummaryRequest and sends it with the token on IO.
    @Throws(VolleyError::class)
    suspend fun getAppointmentSummary(services: List<Service>, token: String): AppointmentSummaryResponse =
        withContext(dispatcher) { api2.getAppointmentSummary(AppointmentSummaryRequest(services), token) }

    // Delegates to fetchSearchVin, passing the four values in order.
    @Throws(VolleyError::class)
    suspend fun searchVin(accountId: String, vin: String, token: String, email: String): SearchVin =
        fetchSearchVin(accountId, vin, token, email)

    // Books a NAFTA appointment in the form the scheduler's booking step names its parts.
    @Throws(VolleyError::class)
    suspend fun bookAppointment(
        brand: String, vin9: String, dealerCode: String, siteCode: String, token: String, params: NaftaBookAppointmantParams,
    ): BookOrUpdateAppointmentResponse = bookNaftaAppointment(brand, vin9, dealerCode, siteCode, token, params)

    // EMEA and Maserati: the services, the appointment's booking, update, cancellation and history
    suspend fun getServices(brand: String, vin: String, dealerId: String, market: String, modelYear: String?): ApiResult<ServiceList> =
        fetchServiceList(brand, vin, dealerId, market, modelYear)

    // Delegates to deleteAppointment with the three values in order.
    @Throws(VolleyError::class)
    suspend fun cancelAppointmentRequest(brand: String, vin: String, appointmentId: String): DeleteAppointmentResponse =
        deleteAppointment(brand, vin, appointmentId)

    // Invokes BookEmeaAppointment on IO with the three values.
    @Throws(VolleyError::class)
    suspend fun bookAppointmentRequest(brand: String, vin: String, body: BookOrUpdateAppointmentRequestEmeaMase): BookOrUpdateAppointmentResponseEmeaMase =
        withContext(dispatcher) { BookEmeaAppointment(this@VehicleRepository2, brand, vin, body)() }

    // Delegates to bookAppointmentEmea with the four values in order.
    @Throws(VolleyError::class)
    suspend fun updateAppointmentRequest(
        brand: String, vin: String, appointmentId: String, updateAppointmentRequest: BookOrUpdateAppointmentRequestEmeaMase,
    ): BookOrUpdateAppointmentResponseEmeaMase = bookAppointmentEmea(brand, vin, appointmentId, updateAppointmentRequest)

    // Delegates to fetchAppointmentHistory with the two values.
    @Throws(VolleyError::class)
    suspend fun getAppointmentHistory(brand: String, vin: String): GetServiceAppointmentHistoryEmeaMaseResponse =
        fetchAppointmentHistory(brand, vin)

    // LATAM: a dealer's services and slots, and the appointments of the selected vehicle
    @Throws(VolleyError::class)
    suspend fun getServices(dealerId: String, mileage: String, type: ServiceType): ServiceResponse =
        withContext(dispatcher) { api2.getDealerServices(schedulerAccount(), schedulerVin(), mileage, dealerId, type) }

    // serviceIds may be null and goes last.
    @Throws(VolleyError::class)
    suspend fun getTimeSegments(serviceIds: String?, dealerId: String, startDate: String, endDate: String): TimeSegmentsResponse =
        withContext(dispatcher) { api2.getDealerTimeSegments(startDate, endDate, dealerId, serviceIds) }

    /** The legal content published at [gigyaServiceUrl], asked for with a POST or a GET. */
    suspend fun requestLegalContent(gigyaServiceUrl: String, isPostRequest: Boolean): ApiResult<GetLegalContentResponse> =
        executeRequest {
            // isPostRequest chooses POST or GET against the given URL as it is.
            api2.send(if (isPostRequest) Request.Method.POST else Request.Method.GET, gigyaServiceUrl, GetLegalContentResponse::class.java)
        }

    /** Whether the remote config turns the enroll-me flow on. */
    fun isEnrollMeEnabled(config: FirebaseRemoteConfig): Boolean = config.getBoolean(DSADF.dsadg("", ""))

    /** The remote-config text under [key], or null when none is set. */
    fun getStaticData(key: String): String? = Firebase.remoteConfig.getString(key).takeIf { it.isNotEmpty() }

    // Returns only the response's serviceAdvisors list.
    @Throws(VolleyError::class)
    suspend fun getSupervisors(dealerId: String): List<Advisor>? =
        withContext(dispatcher) { api2.getDepartmentAdvisors(dealerId).serviceAdvisors }

    // Passes the account, the vin, the dealer and the appointment to the department cancel call on
    // IO.
    @Throws(VolleyError::class)
    suspend fun cancelServiceAppointment(accountId: String, vin: String, dealerId: String, appointmentId: String): GeneralMessageResponse =
        withContext(dispatcher) { api2.cancelDepartmentAppointment(accountId, vin, dealerId, appointmentId) }

    // Uses the same booking call as updateServiceAppointment, with a null appointment id where the
    // update passes one.
    @Throws(VolleyError::class)
    suspend fun bookServiceAppointment(vin: String, request: BookOrUpdateAppointmentRequest): BookOrUpdateAppointmentResponse =
        withContext(dispatcher) { api2.bookVehicleAppointment(schedulerAccount(), vin, null, request) }

    // The appointment id goes to the same booking call.
    @Throws(VolleyError::class)
    suspend fun updateServiceAppointment(appointmentId: String, vin: String, request: BookOrUpdateAppointmentRequest): BookOrUpdateAppointmentResponse =
        withContext(dispatcher) { api2.bookVehicleAppointment(schedulerAccount(), vin, appointmentId, request) }

    // The session's account and vin name the appointment together with the dealer and the booking
    // id.
    @Throws(VolleyError::class)
    suspend fun getCustomServiceAppointment(dealerId: String, bookingId: String): CustomAppointment? =
        withContext(dispatcher) { api2.getDealerAppointment(schedulerAccount(), schedulerVin(), dealerId, bookingId) }

    // All appointments of the vehicle, on IO.
    @Throws(VolleyError::class)
    suspend fun getServiceAppointments(accountId: String, vin: String): GetServiceAppointmentResponse =
        withContext(dispatcher) { api2.getVehicleAppointments(accountId, vin) }

    // ------------------------------------------------------------------
    // The backend calls answered in the `{ onSuccess { }; onError { } }` form
    // ------------------------------------------------------------------

    private fun endpoint(template: String, vararg args: Any?): String = api2.url(template, *args)

    // The array response is turned into a List by the trailing transform.
    fun getCoupons(currentVehicleVin: String, dealerId: String, role: String, callback: RequestCallback<List<Coupon>>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.getServiceCouponsUrl, currentVehicleVin, dealerId, role),
            Array<Coupon>::class.java, null, callback) { it.toList() }

    // A GET of the maintenance history for the vin and type.
    fun getServiceHistory(vin: String, type: String, callback: RequestCallback<GetServiceHistoryResponse>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.getMaintenanceHistoryUrl, vin, type), GetServiceHistoryResponse::class.java, null, callback)

    // A POST to the delete URL with the request as the body.
    fun deleteNonFcaServiceHistory(
        vin: String, type: String, deleteNonFcaServiceHistoryRequest: DeleteNonFcaServiceHistoryRequest,
        callback: RequestCallback<DeleteNonFcaServiceHistoryResponse>.() -> Unit
    ) = api2.call(Request.Method.POST, endpoint(MyUrlFactory.postMaintenanceHistoryDeleteUrl, vin, type),
        DeleteNonFcaServiceHistoryResponse::class.java, deleteNonFcaServiceHistoryRequest, callback)

    // A PUT to the same URL template that the history GET uses.
    fun putNonFcaServiceHistory(
        vin: String, type: String, putNonFcaServiceHistoryRequest: PutNonFcaServiceHistoryRequest,
        callback: RequestCallback<PutNonFcaServiceHistoryResponse>.() -> Unit
    ) = api2.call(Request.Method.PUT, endpoint(MyUrlFactory.getMaintenanceHistoryUrl, vin, type),
        PutNonFcaServiceHistoryResponse::class.java, putNonFcaServiceHistoryRequest, callback)

    // A GET whose URL carries all five values.
    fun maintenanceRecommended(
        vin: String, brandCode: String, seriesCode: String, models: String, options: String,
        callback: RequestCallback<MaintenanceRecommendedResponse>.() -> Unit
    ) = api2.call(Request.Method.GET, endpoint(MyUrlFactory.getMaintenanceRecommendedUrl, vin, brandCode, seriesCode, models, options),
        MaintenanceRecommendedResponse::class.java, null, callback)

    // A POST to the associate URL with the guid.
    fun postCalendarSyncOptIn(vin: String, guid: String, callback: RequestCallback<GeneralMessageResponse>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.calendarAssociateUrl, vin, guid), GeneralMessageResponse::class.java, null, callback)

    // A POST to the disassociate URL with the guid.
    fun postCalendarSyncOptOut(vin: String, guid: String, callback: RequestCallback<GeneralMessageResponse>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.calendarDisassociateUrl, vin, guid), GeneralMessageResponse::class.java, null, callback)

    // A GET of the eligible vehicles for the brand.
    fun getEligibleVehicles(brandCode: String, callback: RequestCallback<EligibleVehicleList>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.getEligibleVehiclesUrl, brandCode), EligibleVehicleList::class.java, null, callback)

    // A GET of the association status.
    fun getCalendarAssociateStatus(vin: String, callback: RequestCallback<CiAssociateStatusResponseData>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.calendarAssociateStatusUrl, vin), CiAssociateStatusResponseData::class.java, null, callback)

    // The same URL and method as postCalendarSyncOptIn.
    fun postCalendarAssociation(vin: String, guid: String, callback: RequestCallback<GeneralMessageResponse>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.calendarAssociateUrl, vin, guid), GeneralMessageResponse::class.java, null, callback)

    // A DELETE to the disassociate URL without a guid.
    fun deleteCalendarAssociation(vin: String, callback: RequestCallback<GeneralMessageResponse>.() -> Unit) =
        api2.call(Request.Method.DELETE, endpoint(MyUrlFactory.calendarDisassociateUrl, vin), GeneralMessageResponse::class.java, null, callback)

    // A GET of the notify status.
    fun getCalendarNotifyStatus(vin: String, callback: RequestCallback<CiNotifyStatusResponse>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.calendarNotifyStatusUrl, vin), CiNotifyStatusResponse::class.java, null, callback)

    // A POST with the state as the body.
    fun notifyCalendarState(vin: String, state: CalendarNotifyState, callback: RequestCallback<GeneralMessageResponse>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.calendarNotifyUrl, vin), GeneralMessageResponse::class.java, state, callback)

    // from and to are epoch seconds; refreshCalendarEvents computes them. The array becomes a
    // List.
    fun getCalendarEvents(vin: String, from: Int, to: Int, callback: RequestCallback<List<CalendarEventValueWithId>>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.calendarEventsUrl, vin, from, to),
            Array<CalendarEventValueWithId>::class.java, null, callback) { it.toList() }

    // A GET of the voice code status.
    fun getVoiceCodeStatus(vin: String, callback: RequestCallback<VoiceCodeStatusResponse>.() -> Unit) =
        api2.call(Request.Method.GET, endpoint(MyUrlFactory.getVoiceCodeUrl, vin), VoiceCodeStatusResponse::class.java, null, callback)

    // A POST of the enable request.
    fun updateVoicePinState(vin: String, request: UpdateVoicePinRequest, callback: RequestCallback<UpdateVoicePinResponse>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.postEnableVoiceCodeUrl, vin), UpdateVoicePinResponse::class.java, request, callback)

    // A POST of the OTP request to the generate URL.
    fun requestOtp(vin: String, otp: Otp, callback: RequestCallback<Otp>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.otpGenerateUrl, vin), Otp::class.java, otp, callback)

    // A POST of the validation to the validate URL, parsed as OtpToken.
    fun verifyOtp(vin: String, otpValidate: OtpValidate, callback: RequestCallback<OtpToken>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.otpValidateUrl, vin), OtpToken::class.java, otpValidate, callback)

    // A POST to the voice code URL creates; updateVoicePin sends a PUT to the same URL.
    fun createVoicePin(vin: String, authToken: String, voicePinRequest: CreateVoicePinRequest, callback: RequestCallback<Any>.() -> Unit) =
        api2.call(Request.Method.POST, endpoint(MyUrlFactory.postVoiceCodeUrl, vin, authToken), Any::class.java, voicePinRequest, callback)

    // A PUT to the same URL as createVoicePin.
    fun updateVoicePin(vin: String, authToken: String, voicePinRequest: UpdateVoicePinRequest, callback: RequestCallback<Any>.() -> Unit) =
        api2.call(Request.Method.PUT, endpoint(MyUrlFactory.postVoiceCodeUrl, vin, authToken), Any::class.java, voicePinRequest, callback)

    // A POST whose URL carries the token, the voice code id and the pin.
    fun resetVoiceAuthorization(
        vin: String, token: String, voiceCodeID: String, request: ResetVoiceAuthorization, pin: String,
        callback: RequestCallback<UpdateVoicePinResponse>.() -> Unit
    ) = api2.call(Request.Method.POST, endpoint(MyUrlFactory.postVoiceCodeResetUrl, vin, token, voiceCodeID, pin),
        UpdateVoicePinResponse::class.java, request, callback)

    // coupon
    suspend fun fetchCoupons(
        currentOrZeroVehicleVin: String,
        currentVehicleDlrCode: String,
        role: String
    ): ApiResult<List<Coupon>> {
        // onError hands back a Failure, and the catch only covers a VolleyError thrown while the
        // call is made. suspendCoroutine does not react to cancellation, so the coroutine waits
        // for a callback.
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
        // onError reaches the caller through resumeWithException.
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
        // Same bridge as getServiceHistory, for the delete.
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
        // Same bridge for the PUT of the service history.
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
        // Same bridge for the recommended maintenance.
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

    // executeRequest turns an error from onError into Failure when it is a VolleyError; any other
    // error propagates.
    suspend fun postCalendarSyncOptIn(vin: String, guid:String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarSyncOptIn(vin, guid = guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping as the opt-in.
    suspend fun postCalendarSyncOptOut(vin: String, guid:String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarSyncOptOut(vin, guid = guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Both outcomes come back as an ApiResult through the callback, with no exception path.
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

    // Wrapped by executeRequest like the other calendar calls.
    suspend fun getCalendarAssociateStatus(vin: String): ApiResult<CiAssociateStatusResponseData> = executeRequest {
        suspendCoroutine { continuation ->
            getCalendarAssociateStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping for the association.
    suspend fun postCalendarAssociation(vin: String, guid: String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            postCalendarAssociation(vin, guid) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping for the deletion.
    suspend fun deleteCalendarAssociation(vin: String): ApiResult<GeneralMessageResponse> = executeRequest {
        suspendCoroutine { continuation ->
            deleteCalendarAssociation(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }


    // Same wrapping for the notify status.
    suspend fun getCalendarNotifyStatus(vin: String): ApiResult<CiNotifyStatusResponse> = executeRequest {
        suspendCoroutine { continuation ->
            getCalendarNotifyStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping for setting the notify state.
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
        // The window spans today in the device's time zone; startOfDay and endOfDay change the
        // same Calendar in turn.
        val calendar = Calendar.getInstance()
        startOfDay(calendar)
        // Milliseconds divided by 1000 give epoch seconds; an Int holds up to 2,147,483,647 of
        // them.
        val startCalendarTimeSec = (calendar.timeInMillis/MS_PER_SECOND).toInt()
        endOfDay(calendar)
        // Read after endOfDay, so it is the end of the same day.
        val endCalendarTimeSec = (calendar.timeInMillis/MS_PER_SECOND).toInt()

        // Both outcomes come back through the callback as an ApiResult.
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
        // Reads the stored events of the session user.
        val calendarEventEntity = calendarSyncDao.getAllCalendarEvents(user = currentState.loadSeapUserId())

        // Only upcoming stored events take part; no stored entity or event list skips the merge.
        filterUpcomingEvents(calendarEventEntity?.eventsList, localTime)?.let { oldItems ->
            var idx: Int
            // Example: stored id 7 starts at 1000 with lastModified 5 and the new id 7 starts at
            // 900 with lastModified 6; the stored entry, not the new one, is added once to
            // calendarEvents.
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

                            // An entry already collected is not added again.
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
    /** The upcoming calendar events of the signed-in user, as [getCalendarEventsLive] gives them. */
    val calendarEventsLive: LiveData<List<CalendarEventValueWithId>?>
        // The getter gets its own JVM name, because getCalendarEventsLive() below would otherwise
        // have the same JVM signature.
        @JvmName("calendarEventsLiveData") get() = getCalendarEventsLive()

    /** The stored calendar events of [userId]. */
    fun getCalendarEvent(userId: String?): CalendarEventEntity? = calendarSyncDao.getAllCalendarEvents(user = userId)

    /**
     * Connects the MQTT channel again (when the network is back) and reports how it went: success
     * once connected, an error when the connection is lost, loading while it reconnects. [owner] is
     * the screen that waits on it and observes the result.
     */
    fun connectMqtt(owner: LifecycleOwner): LiveData<Resource<AWSIotMqttClientStatus>> {
        // Each status callback posts a new value, so the result follows the connection. Statuses
        // other than Connected and ConnectionLost are reported as loading.
        val result = MutableLiveData<Resource<AWSIotMqttClientStatus>>()
        // mqttManager's connect takes the status callback.
        mqttManager.connect { status ->
            result.postValue(
                when (status) {
                    AWSIotMqttClientStatus.Connected -> Resource.success(status)
                    AWSIotMqttClientStatus.ConnectionLost -> Resource.error(status.name, status)
                    else -> Resource.loading(status)
                }
            )
        }
        return result
    }

    /** The calendar event store, in the call form of the calendar helpers. */
    @JvmName("calendarSyncDaoOf")
    fun getCalendarSyncDao(): CalendarSyncDao = calendarSyncDao

    /** The subscription store, in the call form of the subscription helpers. */
    @JvmName("subscriptionsDaoOf")
    fun getSubscriptionsDao(): SubscriptionsDao = subscriptionsDao

    /** The stored notifications of [userId] (a database read: call it off the main thread). */
    fun loadNotificationList(userId: String?): List<NotificationData> = notificationDao.getNotificationListByUserId(userId)

    fun getCalendarEventsLive(): LiveData<List<CalendarEventValueWithId>?> {
        // Today's start in the device's time zone.
        val calendar = Calendar.getInstance()
        startOfDay(calendar)
        // Because now is the start of today, events that ended earlier today still count as
        // upcoming.
        val nowTimestamp = (calendar.timeInMillis/MS_PER_SECOND).toInt()

        // Mapped on each stored change; no entity gives null.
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
        // Keeps events with both timestamps whose end is at or after localTs: localTs 1000 keeps
        // an event ending at 1000 and drops one ending at 999. CalendarEventComparator sets the
        // order.
        return calendarEvents?.filter { event ->
            event.event.calendarEventValue?.endTimestamp != null &&
            event.event.calendarEventValue?.startTimestamp != null &&
            localTs <= event.event.calendarEventValue?.endTimestamp ?: 0
        }?.sortedWith(CalendarEventComparator())
    }


    // voice code
    suspend fun getVoiceCodeStatus(vin: String): ApiResult<VoiceCodeStatusResponse> = executeRequest {
        // Wrapped by executeRequest like the calendar calls.
        suspendCoroutine { continuation ->
            getVoiceCodeStatus(vin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Builds the request from the flag alone.
    suspend fun setVoiceCodeEnabled(vin: String, enable: Boolean): ApiResult<UpdateVoicePinResponse> = executeRequest {
        suspendCoroutine { continuation ->
            updateVoicePinState(vin, UpdateVoicePinRequest(enabled = enable)) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping for OTP generation.
    suspend fun requestOtp(vin: String, otpRequest: Otp): ApiResult<Otp> = executeRequest {
        suspendCoroutine { continuation ->
            requestOtp(vin, otpRequest) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Same wrapping for OTP validation.
    suspend fun validateOtp(vin: String, otpValidate: OtpValidate): ApiResult<OtpToken> = executeRequest {
        suspendCoroutine { continuation ->
            verifyOtp(vin, otpValidate) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }

    // Runs the call on the dispatcher and turns a VolleyError into a failure result.
    override suspend fun <T> executeRequest(call: suspend () -> T): ApiResult<T> = withContext(dispatcher) {
        // Other exceptions, cancellation included, propagate.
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
            // On success the server body is ignored and a fixed status is returned: SUCCESS,
            // authorized, notifications OFF. Callers then see the voice code enabled without
            // another status call.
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
            // Same fixed success status as createVoicePin.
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
        // executeRequest wraps the reset's result.
        suspendCoroutine { continuation ->
            resetVoiceAuthorization(vin, token, voiceCodeID, request, pin) {
                onSuccess { continuation.resume(it) }
                onError { continuation.resumeWithException(it) }
            }
        }
    }
    // endregion

    fun getServiceStatusByVin(vin: String): LiveData<GetVehicleDetailsResponse?>?{
        // Room LiveData of the stored details.
        return serviceStatusDao.getByVin(vin).map { entity ->
            entity?.vehicleDetails
        }
    }

    // Reads the stored service status row.
    suspend fun getServiceStatusByVinSync(vin: String): ServiceStatusEntity?{
        return serviceStatusDao.getByVinSync(vin)
    }

    // Room LiveData of the EMEA details.
    fun getServiceStatusEmeaByVin(vin: String): LiveData<ServiceStatusEmeaDetails?>? {
        return serviceStatusEmeaDao.getByVin(vin).map { entity -> entity?.vehicleDetails }
    }

    // Reads the stored EMEA row.
    suspend fun getServiceStatusEmeaByVinSync(vin: String): ServiceStatusEmeaEntity?{
        return serviceStatusEmeaDao.getByVinSync(vin)
    }
    // SERVICESTATUS messages use serviceStatusDao and getVehicleDetails2; every other type uses
    // the EMEA store and endpoint. The server is always asked, and the result is stored only when
    // the message is newer than the stored row.
    @VisibleForTesting
    suspend fun syncServiceStatus(remoteStatusMessage: MqttMessage) {
        val vin = remoteStatusMessage.tag ?: return
        val timestamp: Long = remoteStatusMessage.timestamp
        val key: String = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)

        // Absent is published first.
        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)

        try {
            // 0 when nothing is stored, so any positive message timestamp stores.
            var currentTimestamp = 0L
            val response = when (remoteStatusMessage.type) {
                MqttChannelType.SERVICESTATUS -> {
                    val cachedService = serviceStatusDao.getByVinSync(vin)
                    if (cachedService != null) {
                        currentTimestamp = cachedService.timestamp
                    }
                    api2.getVehicleDetails2(getCurrentState().loadSeapUserId(), vin)
                }

                else -> {
                    val cachedEmeaService = serviceStatusEmeaDao.getByVinSync(vin)
                    if (cachedEmeaService != null) {
                        currentTimestamp = cachedEmeaService.timestamp
                    }
                    api2.getServiceStatusEmea(getCurrentState().loadSeapUserId(), vin)
                }
            }
            // Example: stored 300 with message 400 stores; stored 400 with message 400 only
            // publishes Clickable.
            if (currentTimestamp < timestamp) {
                when (response) {
                    is GetVehicleDetailsResponse -> serviceStatusDao.insertOrUpdate(
                        ServiceStatusEntity(vin, timestamp, response)
                    )

                    is ServiceStatusEmeaDetails -> serviceStatusEmeaDao.insertOrUpdate(
                        ServiceStatusEmeaEntity(vin, timestamp, response)
                    )

                    else -> {
                        // No usable details came back: drop the cached entry and report an error
                        when (remoteStatusMessage.type) {
                            MqttChannelType.SERVICESTATUS -> {
                                serviceStatusDao.deleteByVin(vin)
                            }

                            else -> serviceStatusEmeaDao.deleteByVin(vin)
                        }
                        // A response of neither type removes the row and publishes an error, but
                        // only when the message was newer.
                        createHolder().publish(key, ChargeState.ServiceStatusType.ErrorState())
                        return
                    }
                }
            }
            // Clickable also when the stored row was newer and nothing was written.
            createHolder().publish(key, ChargeState.ServiceStatusType.ClickableState)
        } catch (error: VolleyError) {
            // A VolleyError removes the row of the store that matches the message type.
            when (remoteStatusMessage.type) {
                MqttChannelType.SERVICESTATUS -> {
                    serviceStatusDao.deleteByVin(vin)
                }

                else -> serviceStatusEmeaDao.deleteByVin(vin)
            }
            createHolder().publish(key, ChargeState.ServiceStatusType.ErrorState(error))
        }
    }

    suspend fun postReview(
        vehicleId: String,
        uuid: String,
        body: PostReviewBody
    ): ApiResult<PostReviewResponse> {
        // executeRequest wraps the review's result.
        return executeRequest {
            api2.postReview(vehicleId, uuid, body)
        }
    }

    suspend fun postEstimate(
        vehicleId: String,
        uuid: String,
        body: PostEstimateBody
    ): ApiResult<PostEstimateResponse> {
        // executeRequest wraps the estimate's result.
        return executeRequest {
            api2.postEstimate(vehicleId, uuid, body)
        }
    }

    /**
     * Registers the connected vehicle [vin] on the account [userId] (the connected-vehicle registration, counterpart of
     * [requestDefault]'s non-connected one); the vehicle is then asked to approve the account, which the add-vehicle
     * screens wait for (VinCheckViewModel.submitVehicle).
     */
    suspend fun submitKeyApproval(userId: String, vin: String): ApiResult<DefaultResponse> =
        completeProfile(userId, vin, null, securityToken = null, email = null)

    // Calls api2.completeProfile with uuid and vehicleId on IO; a VolleyError becomes Failure.
    override suspend fun requestDefault(uuid: String, vehicleId: String): ApiResult<DefaultResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.completeProfile(uuid, vehicleId))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun completeProfile(
        userId: String, vehicleId: String, profileUpdate: ProfileCompleteRequest? = null, securityToken: String?, email: String?
    ): ApiResult<DefaultResponse> {
        // A given profileUpdate is sent as it is; otherwise a request is built from securityToken
        // and email, sent as seid.
        return withContext(dispatcher) {
            try {
                Success(api2.completeProfile2(userId, vehicleId, profileUpdate ?: ProfileCompleteRequest(
                    securityToken = securityToken,
                    seid = email
                )))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    /**
     * Completes the session user's profile on the vehicle [vehicleId] ([vin]) with [request]; once the server accepts it,
     * the [nickname] and [photo] (image URL) the user chose, when given, are kept on the stored vehicle.
     */
    @JvmName("completeProfileOfVehicle")
    suspend fun completeProfile(
        vehicleId: String, vin: String, request: ProfileCompleteRequest, nickname: String? = null, photo: String? = null
    ): ApiResult<DefaultResponse> {
        // The request's own token and seid go along too, but since the request is given, it is
        // what gets sent.
        val result = completeProfile(currentState.loadSeapUserId(), vehicleId, request as ProfileCompleteRequest?, request.securityToken, request.seid)
        // Local changes follow only a Success and only for non-blank values.
        if (result is Success && (!nickname.isNullOrBlank() || !photo.isNullOrBlank())) {
            withContext(dispatcher) {
                // A vehicle that is not stored is skipped.
                vehicleDao.getVehicleByVinSync(vin)?.let { vehicle ->
                    if (!nickname.isNullOrBlank()) vehicle.nickname = nickname
                    if (!photo.isNullOrBlank()) vehicle.vehicleImageURL = photo
                    // One write keeps both changes.
                    vehicleDao.insertOrUpdate(vehicle)
                }
            }
        }
        return result
    }

    suspend fun removeVehicle(
        vin: String, vehicleId: String, request: VehicleRemoveRequest? = null
    ): ApiResult<DefaultResponse> {
        // Runs on IO; a VolleyError becomes Failure.
        return withContext(dispatcher) {
            try {
                Success(api2.removeVehicle(vin, vehicleId, request))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun completeEnrollment(
        uuid: String, isInParkingArea: Boolean = false, body: ProfileCompleteRequest? = null
    ): ApiResult<DefaultResponse> {
        // executeRequest wraps the enrollment's result.
        return executeRequest {
            api2.completeProfile(uuid, isInParkingArea, body)
        }
    }

    suspend fun fetchVehicleDetails(
        uuid: String? = null, profileData: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        // Both values may be null and go to the second lookup form.
        return withContext(dispatcher) {
            try {
                Success(api2.getVehicleDetailsFromVin2(uuid, profileData))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun lookupVehicleDetails(
        uuid: String? = null, vin: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        // The lookup by vin, wrapped by executeRequest.
        return executeRequest {
            api2.getVehicleDetailsFromVin(uuid, vin)
        }
    }

    /** The vehicle that [vin] names, as the add-vehicle screen's VIN look-up asks for it. */
    suspend fun lookupVin(vin: String): ApiResult<VehicleDetailsFromVinResponse> = lookupVehicleDetails(vin = vin)

    suspend fun searchVehicleDetails(
        countryCode: String? = null, languageCode: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        // The same endpoint as fetchVehicleDetails, given country and language.
        return executeRequest {
            api2.getVehicleDetailsFromVin2(countryCode, languageCode)
        }
    }

    suspend fun verifyEmail(countryCode: String): ApiResult<VerifyEmailResponse> {
        // Runs on IO; a VolleyError becomes Failure.
        return withContext(dispatcher) {
            try {
                Success(api2.verifyEmail(countryCode))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun fetchVehicleDetailsByVin(vin: String): ApiResult<VehicleDetailsFromVinResponse> {
        // Same wrapping, by vin.
        return withContext(dispatcher) {
            try {
                Success(api2.fetchVehicleDetailsByVin(vin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun getConfiguredPin(
        token: String,
        pin: String
    ): ApiResult<ConfiguredPin> {
        // Same wrapping for the configured PIN check.
        return withContext(dispatcher) {
            try {
                Success(api2.getConfiguredPin(token, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun putPin(
        vehicleId: String,
        vin: String,
        pin: PutPin
    ): ApiResult<Any> {
        // Same wrapping for setting a PIN.
        return withContext(dispatcher) {
            try {
                Success(api2.putPin(vehicleId, vin, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun updatePin(
        vehicleId: String,
        vin: String,
        pin: UpdatePin
    ): ApiResult<Any> {
        // Same wrapping for changing a PIN.
        return withContext(dispatcher) {
            try {
                Success(api2.updatePin(vehicleId, vin, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun registerDevice(
        tokenId: String,
        tokenType: String,
        publicKey: String
    ): ApiResult<Any> {
        // Registers the device's token and public key for the digital key.
        return withContext(dispatcher) {
            try {
                Success(api2.registerDigitalKeyDevice(tokenId, tokenType, publicKey))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun getSecurityQuestions(
        queryParam1: String,
        queryParam2: String
    ): ApiResult<SecurityQuestionListWithQuestionId> {
        // executeRequest wraps the question list.
        return executeRequest {
            api2.getSecurityQuestions(queryParam1, queryParam2)
        }
    }

    suspend fun setSecurityQuestions(countryCode: String, languageCode: String, securityQuestionList: SecurityQuestionList): ApiResult<Any> {
        // Same wrapping for saving the answers.
        return withContext(dispatcher) {
            try {
                Success(api2.setSecurityQuestions(countryCode, languageCode, securityQuestionList))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun getLegalContent(
        legalAppElementId: String,
        isPrivacy: Boolean,
        hasDealerLink: Boolean
    )= withContext(dispatcher) {
        // Runs on IO; errors from api propagate.
        api.getLegalContent(legalAppElementId, isPrivacy, hasDealerLink)
    }

    // Hands the intent to api on IO.
    suspend fun enrollDealerLink(intent: Intent)= withContext(dispatcher) {
        api.enrollDealerLink(intent)
    }

    // The secure delivery calls in the forms its screen names them
    suspend fun fetchAuthorizedThirdParties(userId: String): ApiResult<AuthorizedThirdPartiesResponseList> =
        executeRequest { api2.getAuthorizedThirdParties(userId) }

    // executeRequest wraps the revocation of several providers.
    suspend fun revokeAuthorization(userId: String, providers: RevokeAuthorizationProviders): ApiResult<RevokeAuthorizationResponse> =
        executeRequest { api2.revokeThirdPartiesPermission(userId, providers) }

    // executeRequest wraps the revocation of one party.
    suspend fun revokeThirdParty(userId: String, thirdParty: RevokeExVeThirdParty): ApiResult<RevokeAuthorizationResponse> =
        executeRequest { api2.revokeThirdPartyPermission(userId, thirdParty) }

    /** The vehicle whose VIN ends in [vinLast8]. */
    suspend fun fetchVehicleByVinLast8(vinLast8: String): ApiResult<VehicleDetailsFromVinResponse> = lookupVehicleDetails(vin = vinLast8)

    // Runs on IO without wrapping; errors propagate.
    suspend fun getAuthorizedThirdParties(vin: String) =withContext(dispatcher) {
        api.getAuthorizedThirdParties(vin)
    }

    // Same call as revokeAuthorization but unwrapped.
    suspend fun revokeThirdPartiesPermission(
        vin: String,
        authorizeUsersList: RevokeAuthorizationProviders
    ) = withContext(dispatcher) {
        api.revokeThirdPartiesPermission(vin, authorizeUsersList)
    }

    // Unwrapped revocation of one party.
    suspend fun revokeThirdPartyPermission(
        vin: String,
        exvePermissionThird: RevokeExVeThirdParty
    ) =withContext(dispatcher) {
        api.revokeThirdPartyPermission(vin, exvePermissionThird)
    }

    // Confirms the slot on IO; errors propagate.
    suspend fun confirmServiceSlot(
        vin: String,
        saId: String,
        body: ConfirmServiceSlotRequestDataClass
    ) = withContext(dispatcher){
        api.confirmServiceSlot(vin, saId, body)
    }

    // Parses the stored Kiri PHEV JSON on each change; no stored value gives null.
    fun getKiriPhevData() = accountInfoDao.getValue(DSADF.dsadg("","")).map {
        it?.let {
            gson.fromJson(it, KiriPhevDataBean::class.java).kiriData
            }
        }

    /** The stored Kiri (plug-in hybrid) data with the time of its last update, null when none is stored. */
    suspend fun loadKiriPhevDataBean(): KiriPhevDataBean? = getKiriPhevDataBean()

    // The whole bean with its timestamp, or null.
    suspend fun getKiriPhevDataBean(): KiriPhevDataBean? =
        accountInfoDao.getValueSync(DSADF.dsadg("","")) ?.let {
            gson.fromJson(it, KiriPhevDataBean::class.java)
        }

    // Fetches only when the message is newer than the stored timestamp: stored 300 with message
    // 300 skips. The response is stored with the message timestamp in a transaction, a null
    // response writes nothing, and a VolleyError deletes the stored data. No status is published.
    suspend fun saveKiriPhevData(message: MqttMessage) {
        val messageTimeStamp = message.timestamp
        var savedKiriDataTimeStamp: Long = 0
        try {
            /* Get kiri data saved in AccountInfoDao (if it exists) */
            val kiriPhevSaved: KiriPhevDataBean? = accountInfoDao.getValueSync(DSADF.dsadg("", ""))?.let {
                gson.fromJson(it, KiriPhevDataBean::class.java)
            }
            if (kiriPhevSaved != null) {
                savedKiriDataTimeStamp = kiriPhevSaved.timestamp
            }

            // The comparison uses <=, so a message with the same timestamp does not fetch.
            if (messageTimeStamp <= savedKiriDataTimeStamp) {
                // Saved kiri data is already up to date
            } else {
                /* Get kiri data from API */
                val kiriPhevData = api.getKiriPhevData(
                    currentState.loadSeapUserId()
                )
                // Room's withTransaction runs the write in one transaction.
                database.withTransaction {
                    kiriPhevData?.let {
                        /* Save kiri data to AccountInfoDao */
                        it.let { kiriDataBean ->
                            accountInfoDao.setValue(
                                DSADF.dsadg("", ""), gson.toJson(KiriPhevDataBean(messageTimeStamp, kiriDataBean))
                            )
                        }
                    }
                }
            }
        } catch (error: VolleyError) {
            // Deleting makes the next message fetch again.
            accountInfoDao.delete(DSADF.dsadg("", ""))
        }
    }

    // Runs on IO; errors propagate.
    suspend fun getZaltaVexInfo() = withContext(dispatcher) {
        api.getZaltaVexInfo()
    }

    suspend fun getSubscriptions(
        vin: String,
        brand: String
    ) = executeRequest {
        // executeRequest wraps the subscriptions.
        api.getSubscriptions(vin, brand)
    }

    suspend fun fetchSubscriptionCatalogue(
        vin: String,
    ) = executeRequest {
        // executeRequest wraps the catalogue.
        api.getSubscriptionCatalogueInfo(vin)
    }

    suspend fun deleteAccount(
        vin:String,
        deleteAccountBody: DeleteAccountBody? = null
    ) = withContext(dispatcher) {
        // Runs on IO; the body may be null.
        api.deleteAccount(vin,deleteAccountBody)
    }

    //from local DB

    fun getSubscriptionsInfo(vin: String): LiveData<SubscriptionsEntity?> {
        // Room LiveData of the stored subscriptions.
        return subscriptionsDao.getByVin(vin)
    }


    suspend fun getCalendarEventsSuspend(vin: String): CalendarEventEntity? {
       // Passes vin as the user argument of getAllCalendarEvents.
       return calendarSyncDao.getAllCalendarEvents(vin)
    }

    fun insertOrUpdateCalendarEvent(eventEntity: CalendarEventEntity) {
        // Inserted in the background on IO and not awaited.
        GlobalScope.launch(dispatcher) {
            calendarSyncDao.insertCalendarEvent(eventEntity)
        }
    }

    fun insertOrUpdateNotificationById(data: NotificationData) {
        // Inserted or updated in the background on IO, skipping processNotification's normalizing.
        GlobalScope.launch (dispatcher) {
            notificationDao.insertOrUpdate(data)
        }
    }

    suspend fun getSubscriptionsInfoSuspend(vin: String): SubscriptionsEntity? {
        return withContext(dispatcher) {
            // Read on IO.
            subscriptionsDao.getByVinSuspend(vin)
        }
    }

    suspend fun insertOrUpdateSubscriptions(
        vin: String,
        subscriptionsInfo: SubscriptionsInfo,
        requestTimeSubs: Long,
        vinTimestampSubs: Long?,
        apiRequested: Boolean) {
        withContext(dispatcher) {
            // requestTimeSubs becomes lastTimeApiCall, vinTimestampSubs firstTimeViewedByUser and
            // apiRequested userHadInteraction.
            subscriptionsDao.insertSubscription(
                SubscriptionsEntity(
                        vin = vin,
                        lastTimeApiCall = requestTimeSubs,
                        firstTimeViewedByUser = vinTimestampSubs,
                        userHadInteraction = apiRequested,
                        subscriptionsInfo = subscriptionsInfo
                    )
            )
        }
    }

    /** Records when the user first saw the subscriptions prompt of [vin] and whether they acted on it. */
    suspend fun updateFirstLastTimeVisitSubs(vin: String, firstTimeViewed: Long?, hadInteraction: Boolean?) {
        withContext(dispatcher) {
            // No stored row means nothing is written; null arguments keep the stored values.
            subscriptionsDao.getByVinSync(vin)?.let {
                subscriptionsDao.insertOrUpdate(
                    it.copy(
                        firstTimeViewedByUser = firstTimeViewed ?: it.firstTimeViewedByUser,
                        userHadInteraction = hadInteraction ?: it.userHadInteraction
                    )
                )
            }
        }
    }

    suspend fun deleteSubscriptions(vin:String){
        withContext(dispatcher) {
            // Deleted on IO.
            subscriptionsDao.delete(vin)
        }
    }

    suspend fun getNotificationRegistration(
        deviceId: String
    ) = withContext(dispatcher) {
        // Runs on IO; errors propagate.
        api.getNotificationRegistration(deviceId)
    }

    // Sends a request, then waits for the matching notification within the given timeout
    @JvmName("awaitNotificationFor")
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
            // request must hand the continuation to a callback API that resumes it with
            // (correlation id, minutes) or with an exception.
            response = suspendCancellableCoroutine<Pair<String?, Long?>> { request(it) }
            // Only a real id is recorded; an empty one is logged and replaced by a fixed value.
            val correlationId = if (!response.first.isNullOrEmpty()) {
                getCurrentState().unsyncedIds.add(response.first!!)
                response.first!!
            } else {
                AppLog.appendLog("Notification with correlationId null: $response")
                DSADF.dsadg("", "")
            }
            // 120 seconds unless a positive value is given, which is multiplied by 60
            var timeoutSeconds = REMOTE_OPERATION_TIMEOUT_SECONDS
            // Example: 2 minutes give 120 s; null or 0 keeps 120 s.
            response.second?.let { value ->
                if (value > 0) {
                    timeoutSeconds = 60 * value
                }
            }
            // Waits on the stored notifications for the command's event name.
            withTimeout(timeoutSeconds * MS_PER_SECOND) {
                awaitNotificationData(source, vin, correlationId, command)
            }
        } catch (e: Throwable) {
            // A cancellation that is not a timeout is rethrown, without onError.
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            // commandForLog, when given, names the operation in the log.
            logError(vin, commandForLog ?: command, response?.first, e)
            // onError runs for timeouts and failures, before null is returned.
            onError(e)
            null
        }
    }

    // The remote data source FcaApplication hands in
    override var api2: DrmRemoteService = repository
    // An alias getter, so it follows any reassignment of api2.
    private val api: DrmRemoteService get() = api2
    // Every withContext(dispatcher) in this class runs on Dispatchers.IO.
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    // This repository serves as its own remote status source.
    override var remoteStatusSource: RemoteStatusSource = this
    // Public variant that waits on notificationDao and also matches a pending operation id.
    suspend fun awaitNotification(
        vin: String?,
        notificationType: String,
        pendingOperationId: String?,
        userId: String?,
        registerCallback: (CancellableContinuation<Pair<String?, Long?>>) -> Unit,
        onError: (Throwable) -> Unit
    ): NotificationData? {
        // Kept outside the suspension, so the catch can log the correlation id.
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
            var deadline: Long = REMOTE_OPERATION_TIMEOUT_SECONDS
            // Example: 3 minutes give 180 s and 180,000 ms; no positive value gives 120 s.
            result.second?.let { if (it > 0L) deadline = 60 * it }
            return withTimeout(deadline * MS_PER_SECOND) {
                // Waits for the notification of this type, correlation id and pending operation.
                notificationDao.getNotification(vin, notificationType, correlationId, pendingOperationId)
            }
        } catch (e: Throwable) {
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            // Logs with the correlation id of the callback's result, when known.
            logError(this, notificationType, userId ?: pendingOperationId, callbackResult?.first, e)
            // onError runs for timeouts and failures, then null is returned.
            onError(e)
            return null
        }
    }

    // Stores a local error notification: a fixed alert text on timeout, a fixed error text
    // otherwise. For the selected vehicle or a null vin it also shows a banner and sends the
    // notification JSON to reachable Wear OS nodes; other vehicles only get the stored
    // notification.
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
        // The default notification carries the type, the vin, the text and the request id.
        val notificationData = AppUtils.createNotificationDataDefault(notificationType, vin, text, requestId)
        // saveNotification processes and stores it in the background, so the banner may show
        // before the row is stored.
        saveNotification(notificationData)
        // A vin of another vehicle stops here, after the notification is saved.
        if (vin != getCurrentState().vehicle.vin && vin != null) {
            return
        }
        // The banner's title and body depend on the type and on whether it timed out.
        val errorInfo = LocalNotifications.getErrorInfo(notificationType, isTimeout)
        // popupHandler may be null, and then a null fragment manager goes to showBanner.
        val fragmentManager = FcaApplication.popupHandler?.supportFragmentManager
        DialogHelper.showBanner(
            fragmentManager,
            errorType,
            lookupString(errorInfo.title),
            lookupString(errorInfo.body)
        )
        // The JSON is built from the notification as it is now; processNotification may change the
        // stored copy later.
        val toJson = Gson().toJson(notificationData)
        val bytes = toJson.toByteArray(charset = Charsets.UTF_8)
        // Filter 1 is CapabilityClient.FILTER_REACHABLE, the filter sendToWear names.
        val capability = Wearable.getCapabilityClient(FcaApplication.getApplication()).getCapability(
            DSADF.dsadg("", ""),
            1
        )
        // Each reachable node gets one message with the notification bytes.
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
    override suspend fun getTripReportV2(accountId: String, vehicleId: String): ApiResult<TripReportV2?> =
        executeRequest {
            // executeRequest wraps the report.
            api2.getReport(accountId, vehicleId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportSettings(vehicleId: String, accountId: String): ApiResult<TripReportV2Settings?> =
        executeRequest {
            // executeRequest wraps the settings.
            api2.getSettings(vehicleId, accountId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportV2ForTrip(vehicleId: String, accountId: String, tripId: String): ApiResult<TripReportV2?> =
        executeRequest {
            // The report of one trip, wrapped by executeRequest.
            api2.getReport(vehicleId, accountId, tripId)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripReportV2Settings(vehicleId: String, accountId: String, tripId: String): ApiResult<TripReportV2Settings?> =
        api2.getTripReportV2Settings(vehicleId, accountId, tripId)

    @Throws(VolleyError::class)
    override suspend fun updateTripReportV2Settings(vehicleId: String, accountId: String, tripId: String, settings: TripReportV2Settings): ApiResult<Any?> =
        executeRequest {
            // executeRequest wraps the update.
            api2.updateSettings(vehicleId, accountId, tripId, settings)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByRange(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest {
            // Range summary, wrapped by executeRequest.
            api2.getTripReportSummaryByRange(vehicleId, accountId, from, to, limit, offset)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByDate(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest {
            // Date summary, wrapped the same way.
            api2.getTripReportSummaryByDate(vehicleId, accountId, from, to, limit, offset)
        }

    @Throws(VolleyError::class)
    override suspend fun getTripSummaryByPeriod(vehicleId: String, accountId: String, from: Long, to: Long, limit: Int, offset: Int): ApiResult<TripReportSummary?> =
        executeRequest { api2.getTripReportSummaryByPeriod(vehicleId, accountId, from, to, limit, offset) }

    override suspend fun getAccountSettings(): HashMap<String, String>? {
        // Settings are one JSON map under a fixed name; no stored value gives null.
        val value = accountInfoDao.getValueSync(DSADF.dsadg("", ""))
        return value?.let { json ->
            gson.fromJson<HashMap<String, String>>(json, object : TypeToken<HashMap<String, String>>() {}.type)
        }
    }

    override suspend fun getTripReportSummarySettings(vehicleId: String, accountId: String): ApiResult<TripReportSummarySettings?> =
        api2.getTripReportSummarySettings(vehicleId, accountId)

    override suspend fun updateTripReportSummarySettings(vehicleId: String, accountId: String, settings: TripReportSummarySettings): ApiResult<Any?> =
        api2.updateTripReportSummarySettings(vehicleId, accountId, settings)

    override suspend fun saveAccountSetting(settings: HashMap<String, String>?, key: String, value: String) {
        // Callers pass the map from getAccountSettings to keep the other keys; null starts an
        // empty map.
        val map = settings ?: HashMap()
        // Adds or replaces the key, changing the given map in place.
        map[key] = value
        // The whole map is written back as one JSON value.
        accountInfoDao.setValue(DSADF.dsadg("", ""), gson.toJson(map))
    }

    suspend fun sendRemoteDiagnosticConfirmation(
        vehicleId: String?,
        accountId: String,
        body: RemoteDiagnosticConfirmationBody
    ): ApiResult<Any?> = executeRequest { api2.sendRemoteDiagnosticConfirmation(vehicleId, accountId, body) }

    override suspend fun getDigitalKeyVehicleState(vin: String): DigitalKeyVehicleState? = withContext(dispatcher) {
        // Read on IO; null when no state is stored.
        digitalKeyDao.getDigitalKeyVehicleState(vin)?.digitalKeyVehicleState
    }

    override suspend fun setDigitalKeyVehicleState(vin: String, state: DigitalKeyVehicleState) {
        withContext(dispatcher) {
            // Stored on IO, replacing any older state of the vin.
            digitalKeyDao.insertOrUpdate(DigitalKeyVehicleStateEntity(vin, state))
        }
    }

    // Room LiveData of the stored state, mapped to the state.
    override fun observeDigitalKeyVehicleState(vin: String): LiveData<DigitalKeyVehicleState?> =
        digitalKeyDao.getByVin(vin).map { entity: DigitalKeyVehicleStateEntity? ->
            entity?.digitalKeyVehicleState
        }

    override suspend fun getVehicleStateValue(vin: String, accountId: String): ApiResult<DigitalKeyVehicleState?> = withContext(dispatcher) {
        // Runs on IO and returns api2's ApiResult.
        api2.getVehicleStateValue(vin, accountId)
    }

    override suspend fun getOwnerKeyId(vin: String, accountId: String): ApiResult<DigitalKeyOwnerKeyIdResponse?> =
        api2.getOwnerKeyId(vin, accountId)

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
    suspend fun getVehiclesConsent(accountId: String): ApiResult<GetVehiclesConsentResponse> = executeRequest {
        // executeRequest wraps the consents.
        api2.getVehiclesConsent(accountId)
    }


    suspend fun updateLocation(vin: String, location: Location) =
        withContext(dispatcher) { SaveLastLocationLambda(vin, location, this@VehicleRepository2)() }

    // Picks the region code from the vehicle's country code, sdp and sub-make.
    fun resolveRegionCode(response: VehicleDetailsFromVinResponse?): String {
        // A country outside a fixed four-country list decides by sdp. Otherwise the sub-make and
        // the country pick among fixed resource names read with lookupString. A null response has
        // a null country, which is not in the list, so it takes the first branch.
        return when {
            response?.tcCountryCode !in listOf(
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", "")
            ) -> {
                // Two outcomes, chosen by a fixed sdp value.
                if (response?.sdp == DSADF.dsadg("", "")) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))
            }
            // Lowercasing with Locale.ENGLISH keeps the match the same whatever the device's
            // language, for example with the Turkish dotted i.
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "") -> {
                // Three fixed countries get their own names; any other gets a fixed default.
                when (response?.tcCountryCode) {
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    else -> lookupString(DSADF.dsadg("", ""))
                }
            }
            // A second sub-make picks by one fixed country.
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "") -> {
                if (response?.tcCountryCode == DSADF.dsadg("", "")) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))
            }
            // A third sub-make matches only together with one fixed country.
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "")
                    && response?.tcCountryCode == DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
            else -> lookupString(DSADF.dsadg("", ""))
        }
    }

    // Captures a location save as a call object; private so that only this class builds one.
    private class SaveLastLocationLambda(
        private val vin: String,
        private val location: Location,
        private val vehicleRepository2: VehicleRepository2
    ) {
        /**
         * Calls saveLastLocation, which stores the row and patches the session when vin is
         * selected.
         */
        operator fun invoke() {
            vehicleRepository2.saveLastLocation(vin, location)
        }
    }

    /**
     * The dashboard's MQTT fallback (DashboardViewModel2.syncVehicleSettings): the services [vin] has, in the order of
     * [runFallbackApiCalls]'s flags, are loaded through their APIs.
     */
    suspend fun updateVehicleSettings(
        vin: String, vehicleStatus: Boolean, tripReport: Boolean, melleDor1: Boolean, melleDor2: Boolean, healthReport: Boolean
    ) = runFallbackApiCalls(vin, vehicleStatus, tripReport, melleDor1, melleDor2, healthReport)

    // Calls the APIs for each flagged service in place of the MQTT updates.
    suspend fun runFallbackApiCalls(
        vin: String,
        vehicleStatus: Boolean,
        tripReport: Boolean,
        melleDor1: Boolean,
        melleDor2: Boolean,
        healthReport: Boolean
    ) {
        // Logs which flagged calls will run.
        AppLog.appendLog("MQTT_FALLBACK_LOG:  Performing API calls based on service ID: Status(VehicleInfo) API : " + vehicleStatus + ", tripReport: " + tripReport + ", melleDor1: " + melleDor1 + ", melleDor2: " + melleDor2 + "" + healthReport)
        if (vehicleStatus) {
            val userId = getCurrentState().loadSeapUserId()
            // The vehicle info of vin, for the session user.
            updateVehicleInfo(userId, vin = vin)
        }
        if (tripReport) {
            val timestamp =
                tripReportDao.getByVinSync(vin)?.timestamp ?: 1546300800000L
            // Without a stored report a fixed fallback timestamp, 1546300800000 ms, is used.
            // loadTripReportV2 fetches whatever the timestamp and stores the report with it.
            loadTripReportV2(vin = vin, timestamp)
        }
        // melleDor2 takes precedence: the request loads directly from the API. With only melleDor1
        // set, the callback path runs with a MELLEDOR message.
        if (melleDor2) {
            val message: MqttMessage =
                MqttMessage(MqttChannelType.MELLEDOR2, vin, System.currentTimeMillis())
            getServiceAppointment(
                vin = vin,
                message = message,
                melleDor1 = melleDor1,
                melleDor2 = melleDor2
            )
        } else if (melleDor1) {
            val message: MqttMessage =
                MqttMessage(MqttChannelType.MELLEDOR, vin, System.currentTimeMillis())
            getServiceAppointment(
                vin = vin,
                message = message,
                melleDor1 = melleDor1,
                melleDor2 = melleDor2
            )
        }
        if (healthReport) {
            val userId = getCurrentState().loadSeapUserId()
            // The health report of vin, for the session user.
            fetchHealthReport(userId, vin = vin)
        }
        // The service status sync runs last in every case, whatever the flags.
        val userId = getCurrentState().loadSeapUserId()
        // Builds a SERVICESTATUS message stamped now, so the stored status is replaced if older.
        bookAppointmentWithOptionalSlot(userId, vin)
    }

    /**
     * The fallback's last call, made for every vehicle: the service status of [vin] (its dealer visit and appointment),
     * asked for in place of its update message; the call is made for the session's user, whom [userId] names.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun bookAppointmentWithOptionalSlot(userId: String, vin: String) =
        syncServiceStatus(MqttMessage(MqttChannelType.SERVICESTATUS, vin, System.currentTimeMillis()))

    /** The remote-command state of the session that an arriving notification settles (see [notifyUpdate]). */
    val vehicleRepository: RemoteCommandWatch
        get() = RemoteCommandWatch(this)

    /** The VIN of the vehicle the session has selected, as the calendar sync stores its events under it. */
    val vinProvider: VinProvider
        get() = VinProvider { getCurrentState().vehicle.vin }

    /** A notification that no digital key state follows from is taken in as any arriving one (see [processNotification]). */
    suspend fun handleNotification(data: NotificationData) = processNotification(data)

    /** [data] with its event name in the form the screens know it by (see [resolveEventName]). */
    fun enrichNotification(data: NotificationData?): NotificationData? =
        data?.apply { eventName = resolveEventName(eventName) }

    /** The trip report table, in the call form the trip report coroutine reads it. */
    @JvmName("tripReportDaoOf")
    fun getTripReportDao(): TripReportDao = tripReportDao

    /** Loads the profile of the user [login] (the signed-in user when null) and stores it where [userInfo] reads it. */
    suspend fun loadProfile(login: String?): ApiResult<UserInfoModel.Get.UserInfoResponse> =
        suspendCancellableCoroutine { continuation ->
            remoteApi.api.fetchUserInfo(
                id = login ?: currentState.loadSeapUserId(),
                success = { response ->
                    GlobalScope.launch(dispatcher) { accountInfoDao.setValue(DSADF.dsadg("", ""), gson.toJson(response)) }
                    if (continuation.isActive) continuation.resume(ApiResult.Success(response))
                },
                error = { if (continuation.isActive) continuation.resume(ApiResult.Failure(it)) })
        }

    /** Loads the account's vehicles again (for the update [message] when one asked for it) and resumes with the outcome. */
    suspend fun refreshData(message: MqttMessage?): Resource<DiscoveryVehiclesResponse> =
        suspendCancellableCoroutine { continuation ->
            fetchDiscoveryVehicles(pimsVehicle = message, callback = { result ->
                if (result.status != Resource.Status.LOADING && continuation.isActive) continuation.resume(result)
            })
        }

}

/** Fetches the owner's manual of [vin] for [accountId] in [language]. */
class FetchOmManualLambda(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val language: Int
) {
    /**
     * Asks remoteApi for the manual with the three captured values in order; errors propagate.
     */
    suspend operator fun invoke(): OMManualResponse = repository.remoteApi.getManual(accountId, vin, language)
}

/** Sends the appointment call of [vin] with the optional [json] part, through the repository's five-part form. */
class SendEnrollmentData(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val locale: String,
    private val amcTicket: String,
    private val brand: String,
    private val json: String?
) {
    /**
     * A null json is sent as an empty string.
     */
    suspend operator fun invoke() = repository.sendEnrollmentData(vin, locale, amcTicket, brand, json.orEmpty())
}

/** Books the EMEA / Maserati appointment [request] for the vehicle [vin] of [accountId]. */
class BookEmeaAppointment(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val request: BookOrUpdateAppointmentRequestEmeaMase
) {
    /**
     * Books through remoteApi with the account, the vin and the request; errors propagate.
     */
    suspend operator fun invoke(): BookOrUpdateAppointmentResponseEmeaMase =
        repository.remoteApi.bookAppointmentEmeaMase(accountId, vin, request)
}
