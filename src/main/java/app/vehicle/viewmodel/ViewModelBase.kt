/*
 * Base view model for vehicle screens. It takes the selected vehicle's LiveData from the
 * repository and derives privacy-mode, service-scheduler-case, image-URL and subscription-prompt
 * streams from it. Other methods read the current vehicle value and remote-config flags to answer
 * availability checks, build and localize URLs, and report errors to Crashlytics on the I/O
 * dispatcher. A marketplace access token is cached in memory with its timestamp and reused for
 * five minutes. Place-detail fetches go through replacePendingJob, so only the latest request can
 * publish its result.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.enrollment.service.EnrollmentService
import app.locale.resolveLocale
import app.network.request.UserSession
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.util.AppLog
import app.util.AppSettings
import app.util.AppSettings.Countries
import app.util.AppSettings.Countries.*
import app.util.ServiceAvailability
import app.util2.VehicleMapUtils
import app.util2.findFirstValidFeature
import app.util2.hasText
import app.util2.toServiceSchedulerCase

import com.fca.myconnect.utils.PrivacyMode
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.enrollment.getErrorVehicleDictionary
import com.zaldetra.global.myuconnect.model.enrollment.getStandardErrorEnrollmentDictionary
import com.zaldetra.global.myuconnect.model.mockIsConnectedVehicleAndTerms
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.errors.ApiException
import com.google.maps.model.PlaceDetails
import com.xtn.seapsdk.DSADF

import java.io.IOException
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map

/**
 * Every dependency has a default taken from application-level objects, so subclasses can pass
 * nothing and tests can inject any of them. ioDispatcher is used only by reportError.
 */
abstract class ViewModelBase(
    val repository: VehicleRepository2 = FcaApplication.service,
    val termsStatusProvider: EnrollmentService? = FcaApplication.enrollmentService,
    val configStore: Toggleable = AppDemoHandlerImpl(),
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    val accountService: GigyaAccountService = GigyaAccountRepository2(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /** The form that names the account service gigyaAccountService. */
    constructor(repository: VehicleRepository2, gigyaAccountService: GigyaAccountService) :
        this(repository, accountService = gigyaAccountService)

    /**
     * fetchAccessToken reaches the account service through this alias, so both names refer to the
     * same instance.
     */
    val marketplaceApi: GigyaAccountService get() = accountService

    /** The repository, under the name most subclasses call it. */
    val service: VehicleRepository2 get() = repository

    /** The repository and the remote config, under the names the dashboard calls them. */
    val vehicleRepository: VehicleRepository2 get() = repository
    val firebaseConfig: FirebaseRemoteConfig get() = remoteConfig

    /**
     * cachedToken and tokenTimestamp are always set together after a successful refresh.
     * tokenTimestamp is read only while cachedToken is non-null, so the notNull delegate never
     * throws on that path.
     */
    private var cachedToken: String? = null
    var tokenTimestamp by Delegates.notNull<Long>()

    /**
     * Every derived stream and most checks below read this LiveData. When it has no value yet,
     * they treat the vehicle as null.
     */
    val vehicleDetailsLiveData: MutableLiveData<VehicleDetails> = repository.getSelectedVehicle()
    /**
     * Lazy, so the repository query is made only on first access.
     */
    val preferencesLiveData by lazy { createPreferencesLiveData() }
    var userSession: UserSession = repository.observeCurrentVehicle().value!!

    /**
     * Emits null when the details or their vehicle are null.
     */
    val privacyModeLiveData: LiveData<PrivacyMode?> =
        vehicleDetailsLiveData.map { details ->
            details?.vehicle?.privacyMode
        }
    /**
     * Uses the same derivation as isServiceSchedulerAvailable. A missing vehicle falls back to an
     * empty feature list rather than skipping the mapping.
     */
    val serviceSchedulerCaseLiveData: LiveData<ServiceSchedulerCase> =
        vehicleDetailsLiveData.map { details ->
            val features = details?.vehicle?.channelFeatures ?: emptyList()
            toServiceSchedulerCase(findFirstValidFeature(features))
        }


    init {
        repository.observeCurrentVehicle().map {
            if (it != null) {
                userSession = it
            }
        }
    }


    private fun createPreferencesLiveData(): LiveData<Preferences?> {
        return repository.observePreferences()
    }

    /** The selected vehicle; the screens that call this are only shown with one selected. */
    fun currentVehicleDetails(): VehicleDetails = requireNotNull(vehicleDetailsLiveData.value)

    /**
     * postValue can be called from any thread, but the value lands on the main thread later. This
     * call does not assign the userSession property of this class.
     */
    fun saveUserSession(userSession: UserSession) {
        repository.observeCurrentVehicle().postValue(userSession)
    }


    /**
     * Holds at most one job. Replacing it cancels the previous one first, and passing null just
     * cancels.
     */
    private var pendingJob: Job? = null
    fun replacePendingJob(job: Job?) {
        pendingJob?.cancel()
        pendingJob = job
    }


    /** Place details **/
    val placeDetailsLiveData: LiveData<Resource<PlaceDetails>> =
        MutableLiveData<Resource<PlaceDetails>>(null)

    /**
     * The loading state is set synchronously before the coroutine starts. Observers see it even if
     * the fetch finishes at once.
     */
    fun fetchPlaceDetails(placeId: String) {
        // The cast holds because the property is created as a MutableLiveData above.
        val placesLiveData = placeDetailsLiveData as MutableLiveData<Resource<PlaceDetails>>
        placesLiveData.value = Resource.loading(null)
        // Cancelling the earlier fetch stops a slower, older response from overwriting the newer
        // one.
        replacePendingJob(
            viewModelScope.launch {
                val res: Resource<PlaceDetails> = try {
                    Resource.success(repository.fetchPlaceDetails(placeId))
                } catch (e: Throwable) {
                    // A cancelled coroutine throws CancellationException, which is not in this
                    // list. It is rethrown, so a cancelled fetch never writes a result.
                    when (e) {
                        is ApiException,
                        is InterruptedException,
                        is IOException -> Resource.error(e.message ?: DSADF.dsadg("", ""), null)

                        else -> throw e
                    }
                }
                // Runs on the main dispatcher of viewModelScope, so setting value directly is
                // allowed here.
                placesLiveData.value = res
            }
        )
    }

    fun isConnectedServicesEnabled(): Boolean {
        // The current vehicle may be null; it is passed on as it is.
        return ServiceAvailability.isServiceAvailable(remoteConfig, vehicleDetailsLiveData.value)
    }

    /**
     * Market and make are only logged. The answer depends solely on whether the derived case
     * differs from V1.
     */
    fun isServiceSchedulerAvailable(): Boolean {
        val vehicle = vehicleDetailsLiveData.value?.vehicle

        val ssc = toServiceSchedulerCase(findFirstValidFeature(vehicle?.channelFeatures ?: emptyList()))

        val market = vehicle?.market
        val make = vehicle?.make

        AppLog.appendLog(
            "Check Service scheduler availability: market = $market, make = $make"
        )

        return ssc != ServiceSchedulerCase.V1
    }

    /**
     * When checkEnrollmentVisibility is false, every vehicle counts as enrolled, including null.
     * Otherwise the mock check can short-circuit to true.
     */
    fun isVehicleEnrolled(vehicle: Vehicle?): Boolean {
        if (checkEnrollmentVisibility(remoteConfig)) {
            if (mockIsConnectedVehicleAndTerms(vehicle?.vin)) return true

            val tcpStatus = termsStatusProvider?.getTermsStatus(vehicle)
            val hasConnectedTcu = VehicleMapUtils.hasConnectedTcu(vehicle)
            val hasActivation =
                VehicleMapUtils.isEnrolledA(vehicle) || VehicleMapUtils.isEnrolledC(vehicle) || VehicleMapUtils.isEnrolledOrPending(
                    vehicle
                )

            // All three conditions must hold: a connected TCU, terms accepted, and at least one of
            // the three activation checks.
            return hasConnectedTcu &&
                    tcpStatus == ConnectedTermsStatus.TC_ACCEPTED &&
                    hasActivation
        }

        return true
    }

    /**
     * The builder runs while the LiveData is observed. On each vehicle change it first emits null
     * so observers drop the previous image. A null VIN stops after that null; otherwise the
     * fetched URL follows.
     */
    fun createUrlTokenLiveData(): LiveData<String?> {
        return liveData {
            vehicleDetailsLiveData.asFlow().map { it?.vehicle?.vin }.collect { vin ->
                emit(null)
                if (vin == null) return@collect

                val url = fetchVehicleImageUrl(vin)
                emit(url)
            }
        }
    }

    /**
     * Returns null without a request when FcaApplication.running is null. Otherwise its value is
     * the attempt count, and the URL comes from the first returned item.
     */
    suspend fun fetchVehicleImageUrl(vin: String, isZappNow: Boolean = true): String? {
        val attempts = FcaApplication.running?.toInt() ?: return null
        return repository.getVehicleImage(vin = vin, forceServer = isZappNow, maxAttempts = attempts)
            ?.items?.get(0)?.preciseImageURL
    }

    /**
     * When the partner, its extension or its deeplinks are null, nothing is appended and an empty
     * string is returned and logged.
     */
    fun buildMarketplaceUrl(showTokenUrl: Boolean, deeplink: MarketplaceModel.MarketplacePartner?): String {
        val marketplaceUrl = StringBuilder()

        val deeplinkList = deeplink?.customExtension?.deeplinks
            ?.filter { it.key == DSADF.dsadg("", "") }

        if (deeplinkList != null) {
            marketplaceUrl.append(deeplinkList[0].androidLink.trim())
                .append(DSADF.dsadg("", ""))

            // The token variant appends language, country and model from the current session. The
            // other variant appends only the country.
            if (showTokenUrl) {
                marketplaceUrl.append("&language=${userSession.vehicle.language}")
                    .append("&country=${userSession.vehicle.market}")
                    .append("&model=${userSession.vehicle.model}")
            } else {
                marketplaceUrl.append("&country=${userSession.vehicle.market}")
            }
        }

        AppLog.appendLog(
            "MarketplaceViewModel - Engie.createUrlTokenRedirect. generate url: $marketplaceUrl"
        )

        return marketplaceUrl.toString()
    }

    suspend fun fetchAccessToken(): ApiResult<String> {

        // A cached token is reused for five minutes
        val tokenCache = cachedToken
        // Five minutes is 300,000 ms. A token stored at t is returned up to t+299,999. From
        // t+300,000 the cache is cleared and a new token is requested.
        if (tokenCache != null) {
            if (System.currentTimeMillis() < tokenTimestamp + 5 * 60 * 1000) {
                return ApiResult.Success(tokenCache)
            }
            cachedToken = null
        }

        // Without a UID no request is made and a Failure is returned.
        val signature = marketplaceApi.getUid() ?: return ApiResult.Failure()
        val marketplaceUserId = userSession.loadSeapUserId()

        val result = marketplaceApi.getRefreshToken(marketplaceUserId, signature)
        // Only a Success is cached, so failures are retried on the next call.
        if (result is ApiResult.Success) {
            tokenTimestamp = System.currentTimeMillis()
            cachedToken = result.value
        }

        // A null result from the service is also turned into a Failure.
        return result ?: ApiResult.Failure()
    }

    /**
     * Does nothing when no vehicle is selected. isApiEW is computed on the calling thread before
     * launch. GlobalScope keeps the send running after this view model is cleared.
     */
    fun sendVehicleEvent(eventType: String) {
        vehicleDetailsLiveData.value?.vehicle?.let { v ->
            val isApiEW = VehicleMapUtils.hasService(v, VehicleServiceType.CNOW2)
            GlobalScope.launch(Dispatchers.IO) {
                repository.sendVehicleEvent(
                    vin = v.vin,
                    eventType = eventType,
                    isApiEW = isApiEW
                )
            }
        }
    }

    fun isCallCenterAvailable(
        callCenter: CallCenter?,
        serviceLabels: ArrayList<String>,
        vehicleDetails: VehicleDetails?
    ): Boolean {
        val sdp = vehicleDetails?.vehicle?.sdp

        // && binds tighter than ||. The result is true when the SDP and category both match and
        // callType is listed, or whenever settingCategory alone is in serviceLabels.
        return sdp == DSADF.dsadg("", "") && callCenter?.settingCategory == DSADF.dsadg("", "") &&
                serviceLabels.contains(callCenter?.callType) ||
                serviceLabels.contains(callCenter?.settingCategory)
    }

    /** [reportError] under the name the enrollment screens call it. */
    fun logError(
        error: Throwable,
        shouldShowError: Boolean? = null,
        caller: String,
        vehicleDetails: VehicleDetailsFromVinResponse? = null,
        country: String? = null,
        locale: String? = null
    ) = reportError(error, shouldShowError, caller, vehicleDetails, country, locale)

    /** [reportError] under the name the sign-in screens call it. */
    fun handleError(error: Throwable, shouldShowError: Boolean? = null, caller: String) =
        reportError(error, shouldShowError, caller)

    /**
     * The default for the reporting flag is read from remote config when the call is made, on the
     * caller's thread. Custom keys are set before recordException so they are attached to that
     * report.
     */
    fun reportError(
        error: Throwable,
        isEnrolled: Boolean? = null,
        errCode: String,
        vehicleDetails: VehicleDetailsFromVinResponse? = null,
        vin: String? = null,
        aPlate: String? = null,
        messageKey: String? = null,
        firebaseReportCrashlicticsEnable: Boolean = Firebase.remoteConfig
            .getBoolean(DSADF.dsadg("", ""))
    ) {
        viewModelScope.launch(ioDispatcher) {
            if (!firebaseReportCrashlicticsEnable) return@launch

            Firebase.crashlytics.apply {
                // Only the first two entries of the returned list are used, as the VIN values of
                // the standard dictionary.
                val maskedVins = repository.getVehicleVins(vin, aPlate)
                setCustomKeys(
                    getStandardErrorEnrollmentDictionary(errCode, maskedVins[0], maskedVins[1], isEnrolled)
                )
                vehicleDetails?.let { setCustomKeys(it.getErrorVehicleDictionary()) }
                messageKey?.let {
                    setCustomKeys {
                        key(DSADF.dsadg("", ""), messageKey)
                    }
                }
                recordException(error)
            }
        }
    }

    /**
     * Returns null, not an empty LiveData, when there is no VIN. Callers must handle that.
     */
    fun getSubscriptionsLiveData(vehicle: VehicleDetails?): LiveData<Boolean>? {
        val vin = vehicle?.vehicle?.vin ?: return null
        return repository.getSubscriptionsInfo(vin)
            .map { shouldShowSubscriptionPrompt(it) }
    }


    companion object {
        /**
         * True only when subscription info exists, at least one subscription is valid, the user
         * has not interacted, and five days have not passed since the first view. A null entity or
         * null info gives false.
         */
        private fun shouldShowSubscriptionPrompt(entity: SubscriptionsEntity?) =
            entity?.subscriptionsInfo?.let {
                it.countValidSubscriptions() > 0 && !entity.userHadInteraction && !entity.arePassedFiveDaysFromFirstView()
            } ?: false
    }




    /**
     * Only vehicles with the one SDP value compared here are gated by the remote flag. Any other
     * SDP is always supported.
     */
    fun isServiceSchedulerSupported(vehicle: Vehicle?): Boolean {
        return if (vehicle?.sdp == DSADF.dsadg("", "")) {
            remoteConfig.getBoolean(DSADF.dsadg("", ""))
        } else {
            true
        }
    }

    /**
     * Each of these checks reads one remote-config boolean as fetched and activated. Firebase
     * Remote Config returns false for a key with no value.
     */
    fun isOnboardingEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun isPromoEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun isServicesEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun isRemoteFeatureEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun isCallCenterEnabled(): Boolean {
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    /**
     * An explicit code or the vehicle market is lowercased. The region fallbacks return the
     * country constants as they are. For example, null input with market "FR" gives "fr", and no
     * market with region NAFTA gives the United States code.
     */
    fun resolveCountryCode(countryCode: String? = null): String {
        return countryCode?.lowercase()
            ?: vehicleDetailsLiveData.value?.vehicle?.market?.lowercase()
            ?: when (SoldRegion.from(vehicleDetailsLiveData.value?.vehicle?.soldRegion)) {
                SoldRegion.NAFTA -> UnitedState.countryCode
                SoldRegion.APAC -> AppSettings.Countries.India.countryCode
                SoldRegion.LATAM -> AppSettings.Countries.Brazil.countryCode
                else -> AppSettings.Countries.Italy.countryCode
            }
    }

    /**
     * First the country code is resolved. Then a language is chosen, and both are substituted into
     * the two placeholders of the URL.
     */
    fun localizeUrl(url: String, countryCode: String? = null): String {
        val countryCode = resolveCountryCode(countryCode)
        val belgiumLanguages = Belgium.languages
        val canadaLanguages = Canada.languages
        val switzerlandLanguages = Switzerland.languages
        val UnitedStateLanguages = UnitedState.languages + Locale(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        val japanLanguages = Japan.languages
        val koreaLanguages = Korea.languages
        val otherCountries = listOf(
            Bulgaria.countryCode,
            Cyprus.countryCode,
            Denmark.countryCode,
            Estonia.countryCode,
            UnitedKingdom.countryCode,
            Greece.countryCode,
            Ireland.countryCode,
            Lithuania.countryCode,
            Norway.countryCode,
            Sweden.countryCode,
            Slovenia.countryCode,
            Slovakia.countryCode,
            Israel.countryCode,
            Australia.countryCode
        )


        // Branches are tried in order, so Austria and Belgium are matched before the
        // otherCountries list. Where defaultLocale finds a locale whose language equals the
        // device's, that one wins; otherwise a fixed entry of the country's list is used.
        val language = when (countryCode) {
            Austria.countryCode -> Germany.languages.firstOrNull()?.language
            Belgium.countryCode -> belgiumLanguages.defaultLocale()
                ?: belgiumLanguages.last().language

            in otherCountries -> UnitedKingdom.languages.firstOrNull()?.language
            Canada.countryCode -> canadaLanguages.defaultLocale()
                ?: canadaLanguages.first().language

            Switzerland.countryCode -> switzerlandLanguages.defaultLocale()
                ?: switzerlandLanguages.first().language

            CzechRepublic.countryCode -> CzechRepublic.languages.firstOrNull()?.language
            Luxembourg.countryCode -> France.languages.firstOrNull()?.language
            UnitedState.countryCode -> UnitedStateLanguages.defaultLocale()?.language
                ?: UnitedStateLanguages.first().language

            Japan.countryCode -> japanLanguages.defaultLocale()?.language
                ?: japanLanguages.first().language

            Korea.countryCode -> koreaLanguages.defaultLocale()?.language
                ?: koreaLanguages.first().language

            else -> Countries.findByCountryCode(countryCode)?.languages?.firstOrNull()?.language
        }
        return url
            .replace(DSADF.dsadg("", ""), countryCode)
            .replace(DSADF.dsadg("", ""), language.toString())
    }

    /**
     * Returns the first locale whose language matches the device default language, or null when
     * none does.
     */
    private fun List<Locale>.defaultLocale(): Locale? {
        return this.find { it.language == Locale.getDefault().language }
    }

    /**
     * Preferences are read synchronously on the I/O dispatcher. Language and country fall back to
     * the app locale independently. For example, preferences with language "it" and an empty
     * country, under app locale en-US, give "it-US".
     */
    suspend fun loadLocaleParams(): Map<String, String> {
        val appLocale: Locale = resolveLocale(DSADF.dsadg("", ""))
        val vehiclePreferences: Preferences? = withContext(Dispatchers.IO) {
            repository.preferencesDao.getAllPreferencesSync()
        }
        val language = if (vehiclePreferences?.language.hasText()) {
            vehiclePreferences?.language
        } else {
            appLocale.language
        }
        val country = if (vehiclePreferences?.country.hasText()) {
            vehiclePreferences?.country
        } else {
            appLocale.country
        }

        return mapOf(DSADF.dsadg("", "") to "$language-$country")
    }

}
