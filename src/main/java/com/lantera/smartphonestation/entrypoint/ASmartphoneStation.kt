/*
 * Acts as the SDK's entry point: it wires dependencies into Koin, tracks the selected vehicle and
 * launches the SDK activity. init must run first and takes effect only once. It builds the common
 * repositories, registers them as Koin singletons, starts background jobs that refresh supported
 * vehicles and apply the migration config, and can restore the last saved vehicle. setVehicle then
 * loads a per-vehicle Koin module and starts the orchestrator in a coroutine that waits for the
 * refresh job before setting isReady to true. resetVehicle kills services and activities, cancels
 * coroutines and unloads that module, and the public mutating calls and the ready-flag update
 * share one lock.
 */
package com.lantera.smartphonestation.entrypoint

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import androidx.core.os.ConfigurationCompat

import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.interfaces.IVehicleRepository
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.ConfigurationChangedManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.MigrationManager
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.managers.UrlsManager
import com.lantera.smartphonestation.core.view.manager.KillerManager
import com.lantera.smartphonestation.entrypoint.config.AnalyticsEvent
import com.lantera.smartphonestation.entrypoint.config.InitConfig
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.entrypoint.engine.webradio.InternalRadioPlayerEngineWrapper
import com.lantera.smartphonestation.entrypoint.engine.webradio.WebRadioEngine
import com.lantera.smartphonestation.entrypoint.logger.ISmartphoneStationLogger
import com.lantera.smartphonestation.entrypoint.logger.toSpsLogger
import com.lantera.smartphonestation.feature.magicbutton.constants.MagicButtonFlags
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.model.MigrationConfig
import com.lantera.smartphonestation.model.SdkStartType
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.persistence.GlobalPreferences
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import com.lantera.smartphonestation.repository.NfcUpdateRepository
import com.lantera.smartphonestation.repository.PimsOnboardingConnectionRepository
import com.lantera.smartphonestation.repository.StartupRepository
import com.lantera.smartphonestation.repository.network.GlobalNetworkProvider
import com.lantera.smartphonestation.view.SpsActivity

import java.util.Locale

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

import org.koin.core.definition.Kind
import org.koin.dsl.binds

public abstract class ASmartphoneStation {

  //  region Get and Init

  private val sdkActivityClass = SpsActivity::class.java

  /**
   * These lateinit fields are assigned inside init; reading any of them before init throws
   * UninitializedPropertyAccessException, which the runCatching getters below turn into false or
   * null.
   */
  public lateinit var koinApplication: org.koin.core.Koin
  private lateinit var application: Application
  public lateinit var initConfig: InitConfig
  public lateinit var environment: Environment
    private set
  private lateinit var sdkManager: SpsSdkManager
  private lateinit var sdkPermissionManager: SpsPermissionManager
  private lateinit var globalPreferences: GlobalPreferences
  internal lateinit var globalStartupRepository: GlobalStartupRepository
  private lateinit var globalNetworkProvider: GlobalNetworkProvider
  private lateinit var nfcUpdateRepository: NfcUpdateRepository
  private lateinit var pimsOnboardingConnectionRepository: PimsOnboardingConnectionRepository

  /**
   * Set to true at the end of the first init and never reset, so later init calls are ignored and
   * ensureInitialized passes from then on.
   */
  private var isInitialized = false
  /**
   * Holds the Koin module loaded by initFeatureModules so clearFeatureModules can unload exactly
   * that instance; it is null while no vehicle module is loaded.
   */
  private var vehicleSpecificModules: org.koin.core.module.Module? = null

  // Jobs
  internal var refreshSupportedVehiclesJob: Job? = null
  private var initMirationConfigJob: Job? = null

  private var logEnabled: Boolean = false

  // endregion

  private val isApplyVehicleDone = MutableStateFlow(false)

  /**
   * SupervisorJob keeps one failed child from cancelling its siblings; clearFeatureModules cancels
   * this scope's children on each vehicle reset.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /**
   * If sdkManager is not yet assigned or the call throws, the result falls back to false instead
   * of propagating.
   */
  public fun isInForeground(): Boolean {
    return runCatching { sdkManager.isSdkForeground() }.getOrDefault(false)
  }

  /**
   * The vehicle code currently selected by the host app (lower-cased by `setVehicle`),
   * or null if no vehicle has been set or it cannot be read.
   */
  public val vehicleCode: String?
    get() = runCatching { globalStartupRepository.getVehicleCode() }.getOrNull()

  /**
   * The vehicle VIN provided by the host app through `SmartphoneStation.setVehicle(vin = ...)`,
   * or null if no vehicle is currently set, if no VIN was provided or if it cannot be read.
   */
  public val vehicleVin: String?
    get() = runCatching { globalStartupRepository.getVehicleVin() }.getOrNull()

  /**
   * Turns false as soon as resetVehicle runs, and true only after the async part of
   * initFeatureModules completes without being cancelled.
   */
  public val isReady: StateFlow<Boolean>
    get() = isApplyVehicleDone

  /**
   * Returns at once when the flag is already true; otherwise it suspends until the next true
   * value, which never arrives if no vehicle is set or the startup steps fail.
   */
  public suspend fun waitUntilReady() {
    isApplyVehicleDone.first { done -> done }
  }

  /**
   * Delegates to sdkPermissionManager, so reading it before init throws.
   */
  public val onPermissionGrantedFlow: Flow<Unit>
    get() = sdkPermissionManager.onPermissionGrantedFlow

  /**
   * Events for which AnalyticsEvent.from returns null are dropped; each read builds a new mapped
   * flow over the shared tracker flow.
   */
  public val analyticsEventFlow: Flow<AnalyticsEvent>
    get() = AnalyticsTracker.analyticsEventFlow.mapNotNull { event -> AnalyticsEvent.from(event) }

  /**
   * Each call launches a separate collector in the caller's scope, which stops only when that
   * scope is cancelled, so calling twice delivers every event to both blocks. Returns this for
   * chaining.
   */
  public fun interceptAnalytics(
    scope: CoroutineScope,
    block: (AnalyticsEvent) -> Unit,
  ): ASmartphoneStation {
    scope.launch {
      analyticsEventFlow.collect { event -> block(event) }
    }
    return this
  }

  /**
   * Guards init, setVehicle, resetVehicle, start and the final ready-flag update. JVM monitors are
   * reentrant, so setVehicle can call resetVehicle, and init can reach setVehicle, while already
   * holding it.
   */
  private val lock = Object()

  /**
   * Called by setVehicle after locale, blacklist and labels are applied and before the vehicle
   * module is loaded; an override that does not call super leaves the magic button skip flag
   * unchanged.
   */
  public open fun onBeforeFeatureModulesInit(vehicleConfig: VehicleConfig) {
    MagicButtonFlags.IS_MAGIC_BUTTON_SKIP_ENABLED = vehicleConfig.skipMagicButton.safe()
  }

  /**
   * Called by resetVehicle after the feature modules and vehicle managers are cleared and before
   * the repository forgets the vehicle; it puts the skip flag back to false.
   */
  public open fun onAfterFeatureModulesClear() {
    MagicButtonFlags.IS_MAGIC_BUTTON_SKIP_ENABLED = false
  }

  // region Main

  //  region Init

  /**
   * Initializes the SmartphoneStation SDK with the given immutable configuration dependencies.
   * @param context Application or activity context. The Application context is used internally.
   * @param environment The environment in which the SDK operates (default: Environment.PRODUCTION).
   * @param smartphoneStationLogger Optional logger to receive SDK logs.
   * @param restoreLastVehicle previous vehicle will be re-used from internal persistence.
   * @param config The initialization configuration.
   * @param migrationConfig This configuration is optional and allows migration from the host application
   */
  public fun init(
    context: Context,
    environment: Environment = Environment.PRODUCTION,
    smartphoneStationLogger: ISmartphoneStationLogger? = null,
    restoreLastVehicle: Boolean = false,
    config: InitConfig,
    migrationConfig: MigrationConfig?,
  ): ASmartphoneStation {

    // The whole set-up runs under the lock and only while not yet initialized, so concurrent or
    // repeated init calls set up once and the arguments of later calls are ignored.
    synchronized(lock) {
      if (isInitialized.not()) {
        // The application context is kept instead of the passed context, so an activity passed in
        // is not retained.
        application = context.applicationContext as Application
        koinApplication = SpsKoinContext.init(application).koin
        initConfig = config
        this.environment = environment
        MigrationManager.authority = migrationConfig?.authority
        // The listed preference keys are handed to MigrationManager as its excluded set before the
        // migration job below is launched.
        MigrationManager.excludedKeys = setOf(
          "pref_is_nfc_startup_executed",
          "global_timestamp",
          "vehicles",
          "labels",
        )

        // Init base dependencies
        SpsLogger.set(smartphoneStationLogger.toSpsLogger())
        // initFlags reads initConfig, so it must follow the assignment above; the common
        // dependencies must exist before the jobs below use globalStartupRepository.
        initFlags()
        initCommonDependencies()
        observeConfigurationChanges()

        // Compute local values
        refreshSupportedVehiclesJob = refreshSupportedVehicles()
        // Both jobs run on scope without blocking init; initFeatureModules later joins
        // refreshSupportedVehiclesJob before the vehicle startup steps.
        initMirationConfigJob = initMigrationConfig(config = migrationConfig)

        // Set before setLastVehicle so the setVehicle call it makes passes ensureInitialized.
        isInitialized = true

        SpsLogger.logger?.log(
          LogPriority.DEBUG,
          "SmartphoneStationSDK",
          "SmartphoneStation: init with {environment=$environment, logger=${smartphoneStationLogger?.let { "set" } ?: "unset"}, config=$config}",
        )

        if (restoreLastVehicle) {
          setLastVehicle()
        }
      }
    }

    return this
  }

  //  endregion

  //  region Set and Start

  /**
   * Sets the current vehicle by its code.
   * @param vehicleCode Vehicle code; it is lower-cased before use.
   * @param vin VIN of the vehicle, or null.
   * @param vehicleConfig Vehicle configuration.
   *
   * Note: Parent SmartphoneStation must be initialized before calling this method.
   */
  public fun setVehicle(vehicleCode: String, vin: String? = null, vehicleConfig: VehicleConfig): ASmartphoneStation {

    // ensureInitialized throws IllegalStateException when init has not run.
    synchronized(lock) {
      ensureInitialized()

      // For example "ABC" becomes "abc", so codes differing only in case count as the same vehicle
      // in the comparison below.
      val lowerCaseVehicleCode = vehicleCode.lowercase()

      // Apply vehicle
      if ((lowerCaseVehicleCode == globalStartupRepository.getVehicleCode() && vin == globalStartupRepository.getVehicleVin() && vehicleConfig == globalStartupRepository.getVehicleConfig()).not()) {
        // When code, VIN or config differs and a vehicle is already set, the old one is fully
        // reset first; an identical repeat call skips the reset and goes straight to applyVehicle.
        if (globalStartupRepository.getVehicleCode() != null) {
          resetVehicle()
        }
      }

      // Feature set-up runs only when applyVehicle reports true; otherwise the call just returns
      // this with isReady unchanged.
      if (globalStartupRepository.applyVehicle(vehicleCode = lowerCaseVehicleCode, vehicleConfig = vehicleConfig, vehicleVin = vin)) {
        SpsLogger.logger?.log(
          LogPriority.DEBUG,
          "SmartphoneStationSDK",
          "SmartphoneStation: setVehicle with {vehicleCode=$lowerCaseVehicleCode, vin=$vin, vehicleConfig=$vehicleConfig}",
        )

        // Apply to SDK
        // Note: Use the internal vehicle code if one is known, otherwise pass the code as-is
        val vehicleCodeForModules = globalStartupRepository.getVehicleInternalCode(lowerCaseVehicleCode) ?: lowerCaseVehicleCode
        // Order matters: locale, blacklist and labels first, then the overridable hook, then the
        // Koin module and orchestrator that come after them.
        initVehicleSpecificDependencies(vehicleInternalCode = vehicleCodeForModules, vehicleConfig = vehicleConfig)
        onBeforeFeatureModulesInit(vehicleConfig = vehicleConfig)
        initFeatureModules()
      }
    }

    return this
  }

  /**
   * Clears the currently configured vehicle and its feature modules.
   * Note: Parent SmartphoneStation must be initialized before calling this method.
   */
  public fun resetVehicle(): ASmartphoneStation {

    synchronized(lock) {

      ensureInitialized()

      SpsLogger.logger?.log(
        LogPriority.DEBUG,
        "SmartphoneStationSDK",
        "SmartphoneStation: resetVehicle",
      )

      // Cleared before the teardown check, so isReady turns false even when no vehicle is set.
      isApplyVehicleDone.value = false

      // Teardown order: kill services and activities through KillerManager, cancel coroutines and
      // unload the vehicle module, reset managers, run the hook, then forget the vehicle in the
      // repository.
      if (globalStartupRepository.getVehicleCode() != null) {
        KillerManager.INSTANCE.killServices()
        KillerManager.INSTANCE.killActivities()
        clearFeatureModules()
        clearVehicleSpecificDependencies()
        onAfterFeatureModulesClear()
        globalStartupRepository.resetVehicle()
      }
    }

    return this
  }

  /**
   * Starts the SmartphoneStation SDK activity.
   * Note: Parent SmartphoneStation SDK must be initialized before calling this method.
   */
  public fun start(startType: SdkStartType = SdkStartType.Normal): ASmartphoneStation {

    synchronized(lock) {
      ensureInitialized()

      SpsLogger.logger?.log(
        LogPriority.DEBUG,
        "SmartphoneStationSDK",
        "SmartphoneStation: start (type: $startType",
      )
      // Only NFC starts are tracked as auto launches.
      if (startType is SdkStartType.FromNfc) {
        AnalyticsTracker.trackNfcAutoLaunch()
      }
      // The start type is stored in the repository before the activity is started.
      globalStartupRepository.setSdkStartType(startType)
      // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
      // context rather than an activity. This does not wait for isReady; startWhenReady does.
      application.startActivity(Intent(application, sdkActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    return this
  }

  /**
   * Waits without holding the lock, so setVehicle and resetVehicle can proceed meanwhile; start
   * then takes the lock itself.
   */
  public suspend fun startWhenReady(type: SdkStartType = SdkStartType.Normal) {
    SpsLogger.logger?.log(
      LogPriority.DEBUG,
      "SmartphoneStationSDK",
      "SmartphoneStation: startWhenReady",
    )

    waitUntilReady()
    start(type)
  }

  // endregion

  // region Modules

  // region Common Module

  private fun initCommonDependencies() {
    // Permission requests go through SpsPermissionManager (own code), which needs no library set-up
    // here: the permission library this call set up is not served.
    sdkManager = SpsSdkManager(application, sdkActivityClass)
    // Built after sdkManager, which it receives; globalStartupRepository likewise needs
    // preferences and the network provider, and the NFC and onboarding repositories need it.
    sdkPermissionManager = SpsPermissionManager(sdkManager)
    globalPreferences = GlobalPreferences(application)
    globalNetworkProvider = GlobalNetworkProvider()
    // init(application) runs on the repository as soon as it is built, before any other object
    // receives it.
    globalStartupRepository = GlobalStartupRepository(application, globalPreferences, globalNetworkProvider).also { instance -> instance.init(application) }
    nfcUpdateRepository = NfcUpdateRepository(application, globalStartupRepository)
    pimsOnboardingConnectionRepository = PimsOnboardingConnectionRepository(application, globalStartupRepository)

    ImageLoader.init(application, logEnabled)

    // Loaded last, once every field that its definitions return has been assigned.
    koinApplication.loadModules(listOf(commonModules))
  }

  // Singleton definitions that expose the common SDK dependencies through Koin.
  private val commonModules: org.koin.core.module.Module = org.koin.dsl.module(false) {
    // Each single lambda reads its field only when first resolved, which happens after
    // initCommonDependencies has assigned it.
    val module = this
    module.single<SpsSdkManager> { sdkManager }

    module.single<SpsPermissionManager> { sdkPermissionManager }

    module.single<GlobalPreferences> { globalPreferences }

    module.single<GlobalNetworkProvider> { globalNetworkProvider }

    // Registered also under IVehicleRepository, so consumers asking for either type get the same
    // instance.
    module.single<GlobalStartupRepository> { globalStartupRepository }.binds(
      arrayOf<KClass<*>>(
        GlobalStartupRepository::class,
        IVehicleRepository::class,
      ),
    )

    module.single<NfcUpdateRepository> { nfcUpdateRepository }

    module.single<PimsOnboardingConnectionRepository> { pimsOnboardingConnectionRepository }
  }

  // endregion

  // region Local Methods

  private fun initFlags() {
    with(Flags) {
      // IS_RELEASE_PRODUCTION is true only for PRODUCTION, while the label key fallback is enabled
      // only for INTEGRATION.
      IS_RELEASE_PRODUCTION = SmartphoneStation.environment == Environment.PRODUCTION
      IS_DEV_LOG_ENABLED = logEnabled
      IS_HTTP_ENABLED = initConfig.isHttpEnabled
    }
    LabelManager.IS_KEY_FALLBACK_DEFAULT_ENABLED = SmartphoneStation.environment == Environment.INTEGRATION
  }

  private fun refreshSupportedVehicles(): Job {
    // Launched with NonCancellable as its job, this coroutine is not a child of scope's
    // SupervisorJob, so cancelChildren in clearFeatureModules does not stop it.
    return scope.launch(
      context = NonCancellable,
    ) {
      // Failures of performInitialization are logged rather than thrown, so the join in
      // initFeatureModules returns whether the refresh succeeded or not.
      runCatching {
        globalStartupRepository.performInitialization()
      }.onFailure { throwable ->
        ensureActive()
        SpsLogger.logger?.log(
          LogPriority.ERROR,
          "SmartphoneStationSDK",
          "SmartphoneStation: refreshSupportedVehicles ${throwable.stackTraceToString()}",
        )
      }
    }
  }

  private fun initMigrationConfig(
    config: MigrationConfig?,
  ): Job {
    return scope.launch(
      context = NonCancellable,
    ) {
      // Runs the initializer with this coroutine as its scope, detached from scope's children like
      // the refresh job.
      MigrationConfigInitializer(config, this@ASmartphoneStation).run(this)
    }
  }

  private fun ensureInitialized() {
    check(isInitialized) {
      "initConfig has not been called"
    }
  }

  //  endregion

  //  endregion

  //  region Vehicle Specific Modules

  private fun initVehicleSpecificDependencies(vehicleInternalCode: String, vehicleConfig: VehicleConfig) {
    // Applies the vehicle's language and country overrides, force-sets the "radioPlayerWeb" entry
    // that isRadioWebEnabled reads, and applies labels for the internal code.
    SpsLocaleManager.setLocale(vehicleConfig.overrideLanguage, vehicleConfig.overrideCountry)
    BlacklistManager.addForcedValue("radioPlayerWeb", value = vehicleConfig.isWebRadioEnabled)
    LabelManager.applyVehicle(brandAndVehicle = vehicleInternalCode)
  }

  /**
   * Undoes the manager state set for the vehicle; UrlsManager is cleared here as well.
   */
  private fun clearVehicleSpecificDependencies() {
    SpsLocaleManager.clear()
    BlacklistManager.clear()
    UrlsManager.clear()
  }

  // Builds the Koin module holding the orchestrator and the web radio engine of the selected vehicle.
  private fun createVehicleSpecificModule(): org.koin.core.module.Module = org.koin.dsl.module(false) {
    // The orchestrator is made by globalStartupRepository.createOrchestrator on first resolution
    // and is also bound as AUseCaseOrchestrator, the type initFeatureModules resolves.
    val module = this
    // Core repositories
    module.single<ABaseUseCaseOrchestrator> { globalStartupRepository.createOrchestrator() }.binds(
      arrayOf<KClass<*>>(
        ABaseUseCaseOrchestrator::class,
        AUseCaseOrchestrator::class,
      ),
    )

    // Registers the engine from initConfig, possibly null; the IRadioPlayerEngine wrapper is
    // registered only when an engine is set.
    module.single<WebRadioEngine?> { initConfig.webRadioEngine }

    initConfig.webRadioEngine?.let { engine ->
      module.single<IRadioPlayerEngine> { InternalRadioPlayerEngineWrapper(engine) }
    }
  }

  /**
   * A fresh module is built for each vehicle, so clearFeatureModules can unload it without
   * touching the common module.
   */
  private fun initFeatureModules() {
    val vehicleModule = createVehicleSpecificModule()
    vehicleSpecificModules = vehicleModule
    koinApplication.loadModules(listOf(vehicleModule))

    val orchestratorScope = koinApplication.scopeRegistry.rootScope
    val orchestratorInjector: Lazy<AUseCaseOrchestrator> =
      lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode(), InitFeatureModulesOrchestratorProvider(orchestratorScope, null, null))
    val startupRepositoryScope = koinApplication.scopeRegistry.rootScope
    val startupRepositoryInjector: Lazy<StartupRepository> =
      lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode(), StartupRepositoryProvider(startupRepositoryScope, null, null))

    // Resolving the orchestrator here creates it from the just-loaded module; its init runs
    // synchronously under the caller's lock, the remaining steps in the coroutine below.
    orchestratorInjector.value.init(application)

    // Waits for [refreshSupportedVehiclesJob] before initializing the startup repository
    // and starting the orchestrator, then marks the vehicle as ready.
    scope.launch {
      // Any failure, including cancellation, lands in runCatching; ensureActive in onFailure
      // rethrows a cancellation, so only real errors are logged, and isReady stays false either
      // way.
      runCatching {
        // Waits for the supported-vehicle refresh started by init; the safe call skips waiting
        // when no job is stored.
        refreshSupportedVehiclesJob?.join()

        startupRepositoryInjector.value.performInitialization()
        orchestratorInjector.value.startRoutines(application, InternalCoroutine.SCOPE_IO)
        orchestratorInjector.value.prefetchOnboardingSteps()
      }.onSuccess {
        synchronized(lock) {
          // Checked under the lock: resetVehicle cancels this coroutine while holding the lock, so
          // a completion that races a reset cannot set the flag back to true.
          if (isActive) {
            isApplyVehicleDone.value = true
          }
        }
      }.onFailure { throwable ->
        ensureActive()
        SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "SmartphoneStation: initFeatureModules async ${throwable.stackTraceToString()}")
      }
    }
  }

  private fun clearFeatureModules() {
    val orchestratorScope = koinApplication.scopeRegistry.rootScope
    val orchestratorInjector: Lazy<AUseCaseOrchestrator> =
      lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode(), ClearFeatureModulesOrchestratorProvider(orchestratorScope, null, null))
    // The three internal scopes and this class's scope are cancelled before the orchestrator is
    // cleared, so no vehicle routine keeps running against a cleared orchestrator.
    InternalCoroutine.SCOPE_MAIN.coroutineContext.cancelChildren()
    InternalCoroutine.SCOPE_IO.coroutineContext.cancelChildren()
    InternalCoroutine.SCOPE_VOLATILE.coroutineContext.cancelChildren()
    scope.coroutineContext.cancelChildren()
    orchestratorInjector.value.clear()

    vehicleSpecificModules?.let { module ->
      koinApplication.unloadModules(listOf(module))
    }
    // Reset to null so a repeated clear skips unloading.
    vehicleSpecificModules = null
  }

  private fun setLastVehicle() {
    val vehicleCode = globalStartupRepository.getSavedVehicleCode()
    val vehicleConfig = globalStartupRepository.getSavedVehicleConfig()
    val vin = globalStartupRepository.getSavedVehicleVin()
    // Both code and config must have been saved; the VIN may be null and is passed as is.
    if (vehicleCode != null && vehicleConfig != null) {
      setVehicle(vehicleCode = vehicleCode, vin = vin, vehicleConfig = vehicleConfig)
    }
  }

  // endregion

  // region Migration
  /**
   * SQL statement that creates the `smartphonestation` migration table.
   */
  public val migrationTableSql: String
    get() = "CREATE TABLE smartphonestation (scope_id TEXT NOT NULL, pref_key TEXT NOT NULL, pref_value TEXT, value_type INTEGER NOT NULL, PRIMARY KEY (scope_id, pref_key));"

  /**
   * Matches the table name in migrationTableSql, whose primary key on (scope_id, pref_key) allows
   * one row per key within each scope.
   */
  public val migrationTableName: String
    get() = "smartphonestation"

  // endregion

  //  region Config

  private fun observeConfigurationChanges() {
    // Registered once, during init; onLowMemory does nothing.
    application.registerComponentCallbacks(object : ComponentCallbacks {
      override fun onConfigurationChanged(newConfig: Configuration) {
        SpsLogger.logger?.log(
          LogPriority.DEBUG,
          "SmartphoneStationSDK",
          "SmartphoneStation: observeConfigurationChanges --> $newConfig",
        )

        // First locale of the new configuration; when none is available the locale update is
        // skipped but listeners are still notified.
        val primaryLocale: Locale? = ConfigurationCompat.getLocales(newConfig)[0]
        if (primaryLocale != null) {
          val savedVehicleConfig = globalStartupRepository.getSavedVehicleConfig()
          // Saved overrides win over the system locale: with overrideLanguage "fr", no
          // overrideCountry and a system locale en-US, the result is language "fr" with country
          // "US".
          SpsLocaleManager.setLocale(
            languageTag = savedVehicleConfig?.overrideLanguage ?: primaryLocale.language,
            countryCode = savedVehicleConfig?.overrideCountry ?: primaryLocale.country,
          )
        }

        // Listeners are notified after the locale has been updated.
        ConfigurationChangedManager.notify(newConfig)
      }
      override fun onLowMemory() {}
    })
  }

  //  endregion

  public val supportedVehicleCode2SdkNameMap: Map<String, String> get() = globalStartupRepository.getSupportedVehicleCode2SdkNameMap()
  /**
   * Both maps are read from globalStartupRepository on every access, so they reflect its latest
   * state and throw before init.
   */
  public val supportedVehicleCode2SdkCodeMap: Map<String, String> get() = globalStartupRepository.getSupportedVehicleCode2SdkCodeMap()

  //  region Blacklist

  /**
   * Whether the web radio feature is enabled according to the blacklist manager.
   */
  public fun isRadioWebEnabled(): Boolean = BlacklistManager.isFeatureEnabled("radioPlayerWeb")

  // endregion
}
