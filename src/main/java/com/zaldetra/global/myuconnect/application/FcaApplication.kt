/*
 * Starts the app process and acts as a process-wide registry of shared services and state.
 * onCreate wires analytics, remote configuration, the local database and vehicle repository, the
 * sign-in and consent SDKs, a network callback and optional services, partly blocking on IO and
 * partly in GlobalScope coroutines. Most shared state lives in the companion object, so screens
 * and repositories reach the session (cache), the repository, the API client and various flags
 * through static-style accessors, many of them aliases of one another. Several of these only work
 * after onCreate has run: appRepository throws until it is set, and the lateinit fields fail if
 * read earlier. Completion is published through remoteConfigLoaded and readonlyState, and the
 * biometric pop-up is coordinated between scheduleBiometricCheck, notifyPopup and
 * updateHomeActivity.
 */
package com.zaldetra.global.myuconnect.application

import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.framework.base.network.config.BaseGsonConfig
import app.locale.resolveLocale
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.RepositoryProvider
import app.pims.bridge.Toggleable
import app.pims.bridge.PimsProviderAdapter
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.data.repository.PimsSessionManager
import app.data.repository.DrmRemoteService as RemoteDataSource
import app.data.repository.SpsSdkRepository
import app.enrollment.service.EnrollmentService
import app.enrollment.service.PinRepositoryImpl
import app.pritarex.sync.TelviBexRepository
import app.vehicle.places.VehicleRemoteStatusViewModel
import app.subscriptions.SubscriptionsRepository
import app.mobile.main.core.helper.ContextUtils
import app.util.PreferenceStore as PreferenceUtils
import app.util2.awaitResult
import app.network.request.GsonConfig
import app.network.request.ServiceSchedulerApi
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.network.request.UserSession
import app.auth.gigya.FcaMqttManager as ApiCache
import app.notification.marketing.NotificationManagerImpl
import app.notification.marketing.NotificationService
import app.rating.RatingPrompt
import app.account.NoSessionStore
import app.account.SsoAccountStore
import app.account.SessionStore
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLifecycleObserver
import app.util.AppLog
import app.util.LegalTermsCache
import app.util.PreferenceStore
import app.util.TimeUtils
import app.util.loadRemoteOperations
import com.android.volley.VolleyError
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.ShowBiometricPopupOptions
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import com.zaldetra.global.myuconnect.data.PimsBrand
import com.zaldetra.global.myuconnect.data.PimsEnvironment
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.model.graphic.BrandGraphicEntity
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntity
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationsEntity
import com.zaldetra.global.myuconnect.model.string.LabelVersionResponse
import com.zaldetra.global.myuconnect.model.string.StringEntity
import com.zaldetra.global.myuconnect.model.string.VersionsResponse
import com.gigya.android.sdk.Gigya
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.entrypoint.SmartphoneStation
import com.lantera.smartphonestation.entrypoint.config.AnalyticsEvent
import com.lantera.smartphonestation.entrypoint.config.DefaultInitConfig
import com.lantera.smartphonestation.entrypoint.config.InitConfig
import com.lantera.smartphonestation.entrypoint.config.LanteraInitConfig
import com.lantera.smartphonestation.entrypoint.logger.DebugSmartphoneStationLogger
import com.lantera.smartphonestation.exposed.PimsBundle
import com.xtn.seapsdk.DSADF
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import app.data.repository.ShowBannerLambda
import com.zaldetra.global.myuconnect.data.local.InApp
import com.zaldetra.global.myuconnect.data.local.NotificationData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FcaApplication : BaseApplication() {

    /**
     * Exposed read-only but built as MutableLiveData; the remote config coroutine in onCreate
     * casts it back to set true after both its success and failure paths, and isConfigReady reads
     * it.
     */
    val remoteConfigLoaded: LiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean> = MutableLiveData()
    /**
     * Assigned early in onCreate, before the remote data source and the repository are built,
     * since both receive it.
     */
    lateinit var config: Toggleable
    /**
     * Set by scheduleBiometricCheck and cleared by updateHomeActivity once it has decided the
     * biometric pop-up; while it is false, updateHomeActivity only records the activity. The
     * companion also has a member called running, but inside instance methods the unqualified name
     * resolves to this Boolean.
     */
    var running: Boolean = false

    /**
     * Turns true when runStartupFlow finishes; observers use readonlyState, which keeps the setter
     * private. Unqualified uses inside the class reach this readonlyState, not the companion's
     * brand-graphic property of the same name.
     */
    private val mutableState = MutableLiveData(false)
    val readonlyState: LiveData<Boolean> = mutableState

    /**
     * Built on first use from the app's preference store.
     */
    internal val ratingPrompt: RatingPrompt by lazy {
        RatingPrompt(PreferenceStore.getPreferences(this))
    }

    /**
     * Assigned by initOneTrust; reading it earlier throws.
     */
    lateinit var headlessSdk: OTPublishersHeadlessSDK

    /**
     * Order matters here: forceUpdate is computed before the graphics and strings load, config
     * before the data source, and the repository before anything reads appRepository. Each
     * runBlocking holds the main thread until its work ends, while the GlobalScope launches
     * continue after onCreate returns.
     */
    override fun onCreate() {
        super.onCreate()
        // Firebase's init provider starts the process's Firebase app before this on a device; a host that runs no providers starts it here.
        FirebaseApp.initializeApp(this)
        val application = getApplication()
        config = AppDemoHandlerImpl(application)
        // Preference key that holds the last stored version value, read and written in the block
        // below.
        val versionKey = DSADF.dsadg("", "")
        // Clears the cached localizable and style files once after an app update
        val forceUpdate = runBlocking(Dispatchers.IO) {
            val previousVersion = getAppPreferences().getInt(versionKey, 0)
            if (1222 > previousVersion) {
                val file = File(filesDir, DSADF.dsadg("", ""))
                AppLog.deleteFile(file)
                AppLog.appendLog("Application update. Forcing local update of localizable and styles. Prev. version: $previousVersion")
                getAppPreferences().edit().putInt(versionKey, 1222).apply()
                true
            } else {
                false
            }
        }
        // Registers the application with the mobile core before the extensions are registered and
        // the core is started below.
        runBlocking(Dispatchers.IO) {
            MobileCore.setApplication(this@FcaApplication)
            MobileCore.setLogLevel(LoggingMode.ERROR)
        }
        try {
            // Assurance is registered only when the first string contains the second; the other
            // extensions are registered unconditionally.
            if (DSADF.dsadg("", "").contains(DSADF.dsadg("", ""))) {
                Assurance.registerExtension()
            }
            Analytics.registerExtension()
            UserProfile.registerExtension()
            Identity.registerExtension()
            Signal.registerExtension()
            Lifecycle.registerExtension()
            // The cloud id arrives in a callback and configureAnalytics stores it in the session.
            Identity.getExperienceCloudId { configureAnalytics(it) }
            // configureMobileCore runs once start completes and sets the app id.
            MobileCore.start { configureMobileCore(it) }
        } catch (e: InvalidInitException) {
            AppLog.appendLog("InvalidInitException for register extension: $e")
        }
        val scope = GlobalScope
        // Main.immediate runs the start of this block at once on the main thread, up to its first
        // suspension; onCreate then continues without waiting for the fetch.
        scope.launch(Dispatchers.Main.immediate) {
            val remoteConfig = Firebase.remoteConfig
            // Fetched values count as fresh for 3600 seconds, so a fetch within that window can be
            // answered from the cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The defaults come from the bundled XML; the fetch below only runs if setting them
            // succeeded.
            val defaultsTask = remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
            var result: ApiResult<*>? = defaultsTask.awaitResult()
            if (result is ApiResult.Success<*>) {
                val task: Task<Boolean> = remoteConfig.fetchAndActivate()
                // A null await result becomes a Failure, so the checks below treat it as a failed
                // fetch.
                result = task.awaitResult() ?: ApiResult.Failure<Boolean>(Exception(DSADF.dsadg("", "")))
            }
            // On success the value is fetchAndActivate's Boolean, which is true when newly fetched
            // values were activated.
            if (result is ApiResult.Success<*>) {
                // The watch is sent data only after a successful fetch, so it receives the
                // activated values.
                sendWearData()
                if (result.value as Boolean) AppLog.appendLog(DSADF.dsadg("", ""))
                // Deletes a cached file only when one string contains another and a remote flag is
                // off.
                if (DSADF.dsadg("", "").contains(DSADF.dsadg("", ""))
                    && !Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
                    val file = File(filesDir, DSADF.dsadg("", ""))
                    AppLog.deleteFile(file)
                }
            }
            (remoteConfigLoaded as MutableLiveData<Boolean>).value = true
        }
        // Read synchronously so that biometricAvailable already holds the stored flag when screens
        // ask; an unset key gives false.
        val storedBiometric = runBlocking(Dispatchers.IO) {
            PreferenceStore.getPreferences(this@FcaApplication).getBoolean(DSADF.dsadg("", ""), false)
        }
        biometricAvailable = storedBiometric
        // Loads the strings off the main thread, honouring forceUpdate; readonlyState turns true
        // only after this finishes.
        scope.launch(Dispatchers.IO) {
            runStartupFlow(forceUpdate)
        }
        // The legal terms load on IO, and localizeOnMain then runs on the main thread.
        scope.launch(Dispatchers.IO) {
            legalTerms = LegalTermsCache.loadLegalTerms(getApplication())
            withContext(Dispatchers.Main) {
                localizeOnMain()
            }
        }
        // Both graphics are loaded blocking, so the companion's graphic and brandGraphic are set
        // before onCreate returns; forceUpdate is passed only to the graphic load.
        graphic = runBlocking(Dispatchers.IO) { loadGraphic(forceUpdate) }
        brandGraphic = runBlocking(Dispatchers.IO) { loadBrandGraphic() }
        val geocoderContext = getApplication()
        val resolvedLocale = resolveLocale(DSADF.dsadg("", ""))
        // The geocoder uses the resolved locale rather than the device default.
        geocoder = Geocoder(geocoderContext, resolvedLocale)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        registerActivityLifecycleCallbacks(CurrentActivityTracker)
        // The data source shares the API client, the session, apiCache and config; apiCache is
        // created lazily here on first use.
        val remoteDataSource = RemoteDataSource.create(getApi(), cache, apiCache, toggles = config)
        // No dispatcher is given, so this runs on the calling main thread until the repository is
        // built; appRepository becomes readable only after this block.
        runBlocking {
            val database = AppDatabase.getInstance(this@FcaApplication)
            appRepository = VehicleRepository2.getInstance(database, remoteDataSource, database.notificationDao(), database.discoveryVehiclesDao(), database.vehicleDao(), database.healthReportDao(), database.assistDao(),
                database.vehicleInfoDao(), database.lastKnownLocationDao(), database.preferencesDao(), database.vehicleZalteTorDao(), database.vehicleImageDao(),
                database.sessionTripDao(), database.unitPreferencesDao(), database.melleDorV2Dao(), database.recallDao(), database.dynamicRangeDao(),
                database.marketplacePartnersDao(), database.accountInfoDao(), database.remoteStatusV2Dao(), database.tripReportDao(), database.torreRelDao(), database.offRoadPagesDao(), database.offRoadPagesV2Dao(), database.bluetoothPairingDao(), database.preferredDealerDao(), database.serviceStatusDao(), database.serviceStatusDaoEmea(), database.remoteOperationOrderDao(), database.telviBexDao(), database.calendarSyncDao(), database.subscriptionsDao(), database.digitalKeyDao(), apiCache, this@FcaApplication.config)
            spsSdkRepository = SpsSdkRepository.getInstance()
        }
        // Picks the SSO store when a remote flag is on. The read does not wait for the fetch
        // launched above, so it sees whatever values are active at this moment.
        authSession = if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) SsoAccountStore(this) else NoSessionStore()
        // initPims must run before the SmartphoneStation block below, which reads
        // pimsSessionManager.
        initPims()
        initGigya()
        initOneTrust()
        checkVersions()
        registerNetworkCallback()
        enrollmentService = PinRepositoryImpl()
        pritarexRepository = TelviBexRepository()
        remoteStatusViewModel = VehicleRemoteStatusViewModel()
        subscriptionsRepository = SubscriptionsRepository()
        val notificationContext = getApplication()
        notificationService = NotificationManagerImpl(notificationContext.applicationContext)
        repositoryProvider = RepositoryProvider()
        val stationContext = getApplication()
        // SmartphoneStation is started only on supported devices, with a debug logger only while
        // app logging is enabled.
        if (ContextUtils.isSmartphoneStationSupported(stationContext.applicationContext)) {
            val environment = Environment.PRODUCTION
            val logger = if (AppLog.isLoggingEnabled()) DebugSmartphoneStationLogger else null
            val pims = pimsSessionManager
            // With a PIMS manager, the station gets a bundle of its client and connected state;
            // otherwise it gets the default config. pimsSessionManager is null when initPims
            // returned early.
            val initConfig: InitConfig = if (pims != null) {
                val pimsBundle = PimsBundle(PimsProviderAdapter(pims.client), pims.connectedState)
                LanteraInitConfig(pimsBundle = pimsBundle, isDebug = false)
            } else {
                DefaultInitConfig(false)
            }
            SmartphoneStation.init(this, environment, logger, true, initConfig, null)
                .interceptAnalytics(scope) { event -> onAnalyticsEvent(event) }
        }
        // notificationService was already assigned above, so this lateinit read cannot throw;
        // initialization happens only when the string is non-empty.
        if (DSADF.dsadg("", "").isNotEmpty()) {
            notificationService.initialize()
        }
    }

    private fun localizeOnMain() {
    }

    /**
     * onCreate calls this with the update flag and onStartup calls it with false; readiness is
     * signalled only after the strings have loaded.
     */
    private suspend fun runStartupFlow(forceUpdate: Boolean) {
        loadStrings(forceUpdate)
        mutableState.setTrue()
    }

    /** Runs the start flow again (the strings, then the ready state), as a screen asks once it starts. */
    suspend fun onStartup() {
        runStartupFlow(false)
    }

    /**
     * Delegates the load, passing on whether a forced refresh is wanted.
     */
    private suspend fun loadGraphic(forceUpdate: Boolean): GraphicEntity? {
        return loadGraphicEntity(forceUpdate)
    }

    /**
     * Returns a freshly constructed BrandGraphicEntity.
     */
    private suspend fun loadBrandGraphic(): BrandGraphicEntity {
        return BrandGraphicEntity()
    }

    /**
     * Copies every remote config value that reads as a boolean into a map, writes it as UTF-8 JSON
     * into a Wearable data item, and marks the item urgent. Example: entries a="true" and b="x"
     * give {"a":true}, because asBoolean throws for b and that entry is skipped. The await result
     * is returned, and on success the item's URI is logged.
     */
    suspend fun sendWearData(): ApiResult<DataItem>? {
        val request = PutDataRequest.create(DSADF.dsadg("", ""))
        val values = HashMap<String, Boolean>()
        AppLog.appendLog(DSADF.dsadg("", ""))
        val all = Firebase.remoteConfig.all
        for (entry in all.entries) {
            try {
                values[entry.key] = entry.value.asBoolean()
            } catch (ex: Exception) {
                // Values that cannot be read as booleans are skipped
            }
        }
        val json = Gson().toJson(values)
        request.setData(json.toByteArray(Charsets.UTF_8))
        request.setUrgent()
        val task = Wearable.getDataClient(this).putDataItem(request)
        val result = task.awaitResult()
        if (result is ApiResult.Success) {
            AppLog.appendLog("WEAR: " + result.value.uri)
        }
        return result
    }

    /**
     * Creates the consent SDK and starts it with two configured strings and the device language;
     * the callbacks take no action on the outcome.
     */
    fun initOneTrust() {
        headlessSdk = OTPublishersHeadlessSDK(this)
        headlessSdk.startSDK(DSADF.dsadg("", ""), DSADF.dsadg("", ""), Locale.getDefault().language, null, object : OTCallback {
            override fun onSuccess(response: OTResponse) {
            }

            override fun onFailure(response: OTResponse) {
            }
        })
    }

    /**
     * Returns early with a log line when the first string is empty, leaving pimsSessionManager
     * null. The brand falls back to a fixed default when fromValue gives null, and an environment
     * string that matches none of the three cases throws a RuntimeException out of onCreate.
     */
    fun initPims() {
        if (DSADF.dsadg("", "").isEmpty()) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            return
        }
        val manager = PimsSessionManager(this)
        val brand = PimsBrand.fromValue(DSADF.dsadg("", "")) ?: PimsBrand.FIAT
        val environment = when (DSADF.dsadg("", "")) {
            DSADF.dsadg("", "") -> PimsEnvironment.PRODUCTION
            DSADF.dsadg("", "") -> PimsEnvironment.PREPRODUCTION
            DSADF.dsadg("", "") -> PimsEnvironment.INTEGRATION
            else -> throw RuntimeException(DSADF.dsadg("", ""))
        }
        // Initialization runs in the background while the manager is stored at once, so readers
        // can see it before ensureInitialized has finished.
        GlobalScope.launch {
            manager.ensureInitialized(brand, environment)
        }
        pimsSessionManager = manager
    }

    /**
     * The SDK is given the application before its instance is initialized with two configured
     * strings.
     */
    fun initGigya() {
        Gigya.setApplication(this)
        Gigya.getInstance().init(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    /**
     * Returns null when the service is not a ConnectivityManager and Unit once the callback is
     * registered; an IllegalArgumentException from registration is logged instead of thrown.
     */
    fun registerNetworkCallback(): Unit? {
        return try {
            val manager = getSystemService(DSADF.dsadg("", "")) as? ConnectivityManager
            manager?.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                MqttNetworkCallback()
            )
        } catch (ex: IllegalArgumentException) {
            AppLog.logException(ex)
        }
    }

    /**
     * Starts the label-version and version fetches, whose success callbacks hand results to IO
     * coroutines and whose errors go to the error handlers, then loads the strings without waiting
     * for either fetch.
     */
    fun checkVersions() {
        checkLabelVersions()
        getApi().fetchVersions({ onVersionsResponse(it) }, { onVersionsError(it) })
        loadStrings()
    }

    fun checkLabelVersions() {
        getApi().fetchLabelVersions({ onLabelVersionResponse(it) }, { onLabelVersionsError(it) })
    }

    /**
     * The country is one configured string lowercased when it is non-empty, else another; the
     * country then selects one of three languages or a default, and fetchStrings is launched on IO
     * with it.
     */
    fun loadStrings() {
        val country = if (DSADF.dsadg("", "").isNotEmpty()) DSADF.dsadg("", "").lowercase(Locale.ROOT) else DSADF.dsadg("", "")
        val language = when (country) {
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }
        GlobalScope.launch(Dispatchers.IO) { fetchStrings(language) }
    }

    private suspend fun fetchStrings(language: String) {
    }

    /**
     * Delegates to the graphic update with the received version data.
     */
    private suspend fun handleVersionsResponse(response: VersionsResponse) {
        updateGraphicIfOutdated(response)
    }

    /**
     * Delegates to the string update with the received label versions.
     */
    private suspend fun handleLabelVersionResponse(response: LabelVersionResponse) {
        updateStringsIfNewer(response)
    }

    /**
     * Gives the base class the app's Gson configuration.
     */
    override fun createDependencies(): BaseGsonConfig {
        return GsonConfig()
    }

    /**
     * requestConfig must be non-null, since the !! throws NullPointerException otherwise; the
     * presenter is built with config.
     */
    override fun createPresenter(requestConfig: RequestConfig?, context: Any?): ApiRequestBase {
        return ServiceSchedulerApi(requestConfig!!, context, dependencies = config)
    }

    /** The screen that handles the version check and the biometric pop-up, if one is shown. */
    val popupControllerOrNull: HomeActivity?
        get() = popupHandler

    /** The app came back to the front: its versions, labels and strings are checked again. */
    fun scheduleRefresh() = checkVersions()

    /** The vehicle repository, as the remote-control screens reach it through the application. */
    val service: VehicleRepository2
        get() = appRepository

    /** The in-app banners by notification id (or id prefix) that a received notification shows while the app runs. */
    val notificationBanner = HashMap<String, InApp>()

    /** Shows the in-app banner [inApp] of the notification [data] over the screen in front. */
    fun displayBanner(inApp: InApp, title: String, data: NotificationData, subtitle: String?) {
        // Title and subtitle are wrapped in Ref.ObjectRef because ShowBannerLambda takes
        // references; the banner is invoked on the main thread.
        val titleRef = Ref.ObjectRef<String>().apply { element = title }
        val subtitleRef = Ref.ObjectRef<String>().apply { element = subtitle }
        GlobalScope.launch(Dispatchers.Main) { ShowBannerLambda(inApp, appRepository, titleRef, data, subtitleRef)() }
    }

    /**
     * Returns the same popupHandler as popupControllerOrNull.
     */
    fun currentHomeActivity(): HomeActivity? {
        return popupHandler
    }

    /** Whether the remote configuration has been loaded (set once its fetch ends). */
    fun isConfigReady(): Boolean = remoteConfigLoaded.value == true

    fun isConfigEnabled(): Boolean {
        return config.isEnabled()
    }

    private suspend fun fcaAppJobA() {
    }

    /**
     * Each run of this recurring job refreshes the pritarex data.
     */
    private suspend fun fcaAppJobB() {
        refreshPritarex()
    }

    /**
     * Records the activity. While running is set, it restarts the two recurring jobs for a
     * signed-in user and decides the biometric pop-up, with a null activity counting as DONT_SHOW.
     * DONT_SHOW and SHOW clear running; any other option leaves it set, so the next call decides
     * again.
     */
    fun updateHomeActivity(activity: HomeActivity?) {
        popupHandler = activity
        if (running) {
            if (cache.signedIn) {
                // Cancelling before overwriting stops the old loop, so repeated calls keep a
                // single loop in each slot.
                jobs[0].cancel()
                jobs[0] = TimeUtils.launchRecurring { fcaAppJobA() }
                jobs[1].cancel()
                jobs[1] = TimeUtils.launchRecurring { fcaAppJobB() }
            }
            when (popupHandler?.getBiometricPopupOption() ?: ShowBiometricPopupOptions.DONT_SHOW) {
                ShowBiometricPopupOptions.DONT_SHOW -> {
                    running = false
                }
                ShowBiometricPopupOptions.SHOW -> {
                    popupHandler?.showBiometricPopup()
                    running = false
                }
                else -> {
                }
            }
        }
    }

    /** The application's own preferences (the database passphrase among them). */
    fun preferences(): SharedPreferences = getAppPreferences()

    /**
     * Stored in the companion and read back through appVersionCode, which stays null until this is
     * called.
     */
    fun updateVersionCode(code: Int) {
        versionCode = code
    }

    /**
     * Sets running so the next updateHomeActivity handles the pop-up, then asks the current
     * HomeActivity, if there is one, for a biometric check after 200 ms. Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one.
     */
    fun scheduleBiometricCheck() {
        running = true
        Handler().postDelayed({ notifyPopup() }, 200L)
        PreferenceUtils.getPreferences(getApplication().applicationContext).edit().apply()
    }

    /**
     * Hands the response to an IO coroutine so the update helpers can suspend.
     */
    private fun onVersionsResponse(response: VersionsResponse) {
        GlobalScope.launch(Dispatchers.IO) { handleVersionsResponse(response) }
    }

    private fun onVersionsError(error: VolleyError) {
    }

    /**
     * Same hand-off for label versions.
     */
    private fun onLabelVersionResponse(response: LabelVersionResponse) {
        GlobalScope.launch(Dispatchers.IO) { handleLabelVersionResponse(response) }
    }

    private fun onLabelVersionsError(error: VolleyError) {
    }

    companion object {

        /**
         * Selects one of three names by matching a configured string, computed once when the
         * companion initializes.
         */
        val environmentName: String = when (DSADF.dsadg("", "")) {
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }
        /**
         * The setter is renamed on the JVM because the generated setReady(Boolean) would clash
         * with the function below.
         */
        @set:JvmName("assignReady")
        var isReady = true

        fun setReady(ready: Boolean) {
            isReady = ready
        }
        val versionTag: String = DSADF.dsadg("", "")
        /**
         * Renamed because its generated getter getCache() would clash with the function of that
         * name.
         */
        @get:JvmName("cacheValue")
        val cache: UserSession = UserSession()
        val urlFactory: MyUrlFactory = MyUrlFactory

        /**
         * Casts the base class's instance and throws if it is not an FcaApplication, whereas
         * getStartupHandler returns null in that case.
         */
        fun getApplication(): FcaApplication = BaseApplication.getInstance() as FcaApplication

        fun getInstance(): FcaApplication = getApplication()

        /** The application, whose start flow a screen runs again when it starts. */
        fun getStartupHandler(): FcaApplication? = BaseApplication.getInstance() as? FcaApplication

        /**
         * Renamed because getApplication() already exists as a function.
         */
        @get:JvmName("application")
        val application: FcaApplication
            get() = getApplication()

        /**
         * Renamed because getInstance() already exists as a function.
         */
        @get:JvmName("instanceValue")
        val instance: FcaApplication
            get() = getApplication()

        fun instance(): FcaApplication = getApplication()

        fun appContext(): Context = getApplication().applicationContext

        /** The market of the session (its country), else the device's. */
        fun defaultMarket(): String = cache.countryCode.ifEmpty { Locale.getDefault().country }

        /**
         * Renamed because getAppContext() already exists as a function.
         */
        @get:JvmName("appContextValue")
        val appContext: Context
            get() = appContext()

        val context: Context
            get() = appContext()

        fun getAppContext(): Context = appContext()

        fun context(): Context = appContext()

        /** The repository of the vehicles, the session's data and the remote services. */
        @get:JvmName("service")
        val service: VehicleRepository2
            get() = appRepository

        /**
         * These aliases all read appRepository, so they throw until onCreate has set it.
         */
        fun getService(): VehicleRepository2 = appRepository

        fun vehicleRepository(): VehicleRepository2 = appRepository

        fun getVehicleRepository(): VehicleRepository2 = appRepository

        fun getAppRepository(): VehicleRepository2 = appRepository

        fun getApiClient(): VehicleRepository2 = appRepository

        fun getRepository(): VehicleRepository2 = appRepository

        fun getCache(): UserSession = cache

        /**
         * A lateinit field, so this throws if called before onCreate assigns it.
         */
        fun spsSdkRepository(): SpsSdkRepository = spsSdkRepository

        fun userSession(): UserSession = cache

        fun getUserSession(): UserSession = cache

        fun appSession(): UserSession = cache

        /** The session, as the enrollment view models read it (a property). */
        @get:JvmName("userSessionValue")
        val userSession: UserSession
            get() = cache

        /** The signed-in user's session (its userId), as the VIN check reads it. */
        val user: UserSession
            get() = cache

        fun getVehicleSession(): UserSession = cache

        /** The tag the app's log lines begin with: the application class's name. */
        fun logTag(): String = FcaApplication::class.java.simpleName

        fun getLogTag(): String = logTag()

        fun getSession(): UserSession = cache

        fun session(): UserSession = cache

        /**
         * Renamed because getSession() already exists as a function.
         */
        @get:JvmName("sessionValue")
        val session: UserSession
            get() = cache

        val configStore: UserSession
            get() = cache

        /** The signed-in account's brand. */
        val brand: String
            get() = cache.brand

        fun brand(): String = cache.brand

        fun getBrandName(): String = cache.brand

        /** The locale prices are shown in: the app's language in the session's country. */
        fun priceLocale(): Locale = Locale(languageCode, cache.countryCode)

        /**
         * geocoder is lateinit, so this throws before onCreate sets it.
         */
        val appGeocoder: Geocoder
            get() = geocoder

        /** The app's language: the session's, else the device's. */
        val languageCode: String
            get() = cache.languageCode.ifEmpty { Locale.getDefault().language }

        fun languageCode(): String = languageCode

        fun defaultLanguage(): String = languageCode

        fun defaultCode(): String = languageCode

        /** Whether the user has a PIN, as the last PIN check found. */
        fun isPinSet(): Boolean = cache.configuredPin?.pin == true

        /**
         * Goes through the application instance and ends at popupHandler.
         */
        fun getHomeActivity(): HomeActivity? = getApplication().currentHomeActivity()

        /**
         * Renamed because getHomeActivity() already exists as a function.
         */
        @get:JvmName("homeActivityValue")
        val homeActivity: HomeActivity?
            get() = getHomeActivity()

        /**
         * Holds the stored flag that onCreate copies from preferences; it is false before that.
         */
        val isBiometricAvailable: Boolean
            get() = biometricAvailable

        /** Whether the PIN screen is up (PinActivity keeps it), so that it is not started again. */
        var pinShowing = false

        fun isPinShowing(): Boolean = pinShowing

        fun isPinActivityActive(): Boolean = pinShowing

        /** The restricted (demo) mode that the demo handler keeps. */
        fun isRestricted(): Boolean = getApplication().config.isEnabled

        /**
         * Returns the companion itself, so callers reach the same settings through it.
         */
        fun settings(): Companion = this

        /**
         * Null until updateVersionCode is called.
         */
        val appVersionCode: Int?
            get() = versionCode

        fun appCode(): String = versionTag

        fun deviceInfo(): UserSession = cache

        val appSettings: UserSession
            get() = cache

        fun appSettings(): UserSession = cache

        /** The attempts and the image size of the vehicle image fetch, from the remote config; null where unset. */
        val running: String?
            get() = Firebase.remoteConfig.getString(DSADF.dsadg("", "")).ifEmpty { null }

        /**
         * Reads a second remote key the same way, mapping an empty value to null.
         */
        fun vehicleImageSize(): String? = Firebase.remoteConfig.getString(DSADF.dsadg("", "")).ifEmpty { null }

        /** The repositories built over the vehicle repository (trip reports, eco coaching, digital keys). */
        fun createRemoteOperationsCache(): RepositoryProvider? = repositoryProvider

        /**
         * Alias of the provider, which stays null until onCreate builds it.
         */
        fun tripReportModule(): RepositoryProvider? = createRemoteOperationsCache()

        fun serviceSchedulerApi(): ServiceSchedulerApi = getApi()

        fun getServiceSchedulerApi(): ServiceSchedulerApi = getApi()

        /** The screen in front, if any. */
        fun currentActivity(): AppCompatActivity? = CurrentActivityTracker.current

        fun isBiometricEnabled(): Boolean = biometricEnabled

        fun isStateFlag(): Boolean = stateFlag

        fun setStateFlag(flag: Boolean) {
            stateFlag = flag
        }

        fun setFirstRun(first: Boolean) {
            firstRun = first
        }

        /**
         * Casts the base class's presenter and throws if it is not a ServiceSchedulerApi.
         */
        fun getApi(): ServiceSchedulerApi = BaseApplication.getPresenter() as ServiceSchedulerApi

        /** The API client, as the legal documents' screens fetch their content through it. */
        fun requestManager(): ServiceSchedulerApi = getApi()

        /** The texts of the remote operations' notification channels, by channel (the location channel's set-up keeps its text here). */
        private val remoteOperationsCache = ConcurrentHashMap<String, String>()

        /**
         * Returns the concurrent map itself, so writes from any thread land in the same store.
         */
        fun getRemoteOperationsCache(): MutableMap<String, String> = remoteOperationsCache

        /** Set when the strings are to be loaded again (the secure-environment check asks for it). */
        private val stringsUpdate = MutableLiveData<Boolean>()

        /**
         * Returns the LiveData itself, so callers both post to it and observe it.
         */
        fun launchStringsUpdate(): MutableLiveData<Boolean> = stringsUpdate

        /** The application's API client, as the account and remote screens call it. */
        val appServices: ServiceSchedulerApi
            get() = getApi()

        val appServices2: ServiceSchedulerApi
            get() = getApi()

        /** The vehicles' last known positions, as the map screens read and refresh them. */
        val mCacheVehicleData: VehicleDataCache
            get() = VehicleDataCache(appRepository)

        fun configureAnalytics(id: String) {
            cache.seapExternalSessionId = id
        }

        /**
         * The callback argument is not used; the core is configured with an app id string.
         */
        fun configureMobileCore(o: Any?) {
            MobileCore.configureWithAppID(DSADF.dsadg("", ""))
        }

        /**
         * Logs each station event and passes it on to the app's analytics tracker.
         */
        fun onAnalyticsEvent(event: AnalyticsEvent) {
            AppLog.appendLog("SmartphoneStation Analytic Event - $event")
            AnalyticsTracker2.trackSmartphoneEvent(event)
        }

        /**
         * Does nothing without a HomeActivity; it is posted 200 ms after scheduleBiometricCheck.
         */
        fun notifyPopup() {
            when (val handler = popupHandler) {
                null -> {
                }
                else -> {
                    handler.requestBiometricCheck()
                }
            }
        }

        /**
         * Set by updateHomeActivity and read by all the home-activity accessors; it keeps a
         * reference to the activity until it is replaced with another one or with null.
         */
        var popupHandler: HomeActivity? = null
        var versionCode: Int? = null
        /**
         * Set in onCreate from loadGraphic and may stay null.
         */
        var graphic: GraphicEntity? = null
        lateinit var brandGraphic: BrandGraphicEntity

        /** The brand look as the screens read it (their logos and header background). */
        val readonlyState: BrandGraphicEntity
            get() = brandGraphic
        var stringEntity: StringEntity? = null
        /**
         * Five levels of string keys lead to the LegalTerms; the field stays null until the IO
         * load in onCreate finishes.
         */
        var legalTerms: HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>? = null

        /**
         * Loaded on first read and kept for the life of the process.
         */
        val remoteOperations: RemoteOperationsEntity by lazy { loadRemoteOperations() }
        val apiCache: ApiCache by lazy { ApiCache() }
        /**
         * Created on first use through the application instance.
         */
        val locationClient: FusedLocationProviderClient by lazy {
            LocationServices.getFusedLocationProviderClient(getApplication())
        }

        lateinit var geocoder: Geocoder
        /**
         * Null until onCreate assigns the repository.
         */
        private var repository: VehicleRepository2? = null

        /**
         * Both accessors are named appRepository on the JVM because getAppRepository() already
         * exists as a function. The getter throws UninitializedPropertyAccessException while the
         * backing field is null.
         */
        @get:JvmName("appRepository")
        @set:JvmName("appRepository")
        var appRepository: VehicleRepository2
            get() = repository ?: throw UninitializedPropertyAccessException("appRepository")
            set(value) {
                repository = value
            }
        lateinit var spsSdkRepository: SpsSdkRepository
        lateinit var notificationService: NotificationService
        var biometricEnabled = false
        /**
         * Renamed because setStateFlag(Boolean) already exists as a function.
         */
        @set:JvmName("assignStateFlag")
        var stateFlag: Boolean = false
        /**
         * Starts false.
         */
        val biometricFlow = MutableStateFlow(false)

        /** The flow the splash screen waits on before it offers the biometric login. */
        fun biometricFlow(): MutableStateFlow<Boolean>? = biometricFlow
        /**
         * Assigned in onCreate according to a remote flag.
         */
        lateinit var authSession: SessionStore
        var enrollmentService: EnrollmentService? = null

        /** The PIN and pending-actions store, as the enrollment's PIN and security-question screens name it. */
        var localeStore: EnrollmentService?
            get() = enrollmentService
            set(value) {
                enrollmentService = value
            }

        /**
         * Renamed because the localeStore property's getter would otherwise share this JVM name.
         */
        @JvmName("localeStoreOrNull")
        fun getLocaleStore(): EnrollmentService? = enrollmentService
        var pritarexRepository: TelviBexRepository? = null
        var remoteStatusViewModel: VehicleRemoteStatusViewModel? = null
        var subscriptionsRepository: SubscriptionsRepository? = null
        /**
         * Stays null when initPims returns early.
         */
        var pimsSessionManager: PimsSessionManager? = null
        /**
         * Starts with three placeholder jobs so that slots can be cancelled and replaced without
         * null checks.
         */
        var jobs: MutableList<Job> = mutableListOf(Job(), Job(), Job())
        var biometricAvailable = false
        var repositoryProvider: RepositoryProvider? = null
        /**
         * Renamed because setFirstRun(Boolean) already exists as a function.
         */
        @set:JvmName("assignFirstRun")
        var firstRun = true
    }

    /** Keeps the activity in front, for the pop-ups shown from outside a screen. */
    private object CurrentActivityTracker : Application.ActivityLifecycleCallbacks {
        /**
         * The screen last resumed, or null after it pauses.
         */
        var current: AppCompatActivity? = null

        override fun onActivityResumed(activity: Activity) {
            // A screen that is not an AppCompatActivity sets this to null.
            current = activity as? AppCompatActivity
        }

        override fun onActivityPaused(activity: Activity) {
            // The identity check keeps a late pause of an older screen from clearing a newer one
            // that has already resumed.
            if (current === activity) current = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
