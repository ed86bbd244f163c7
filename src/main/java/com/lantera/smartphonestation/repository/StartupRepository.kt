/*
 * Loads the startup data a vehicle session needs and publishes the app bundle and configuration as
 * flows. performInitialization holds a mutex while it refreshes two groups of
 * IStartupNetworkResource objects through StartupNetworkResourceUtils. The global group is checked
 * against globalStartupRepository timestamps and globalPreferences. The vehicle group, which adds
 * the app bundle and configuration resources here, uses networkProvider timestamps and
 * vehiclePreferences. Each resource hands its loaded value to onValueLoaded, which emits into a
 * flow. Initialization then takes the first configuration and feeds it to BlacklistManager and
 * UrlsManager.
 */
package com.lantera.smartphonestation.repository

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.isToday
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.toLocalDateTime
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.base.utils.StartupNetworkResourceUtils
import com.lantera.smartphonestation.core.common.MutableStateNoDefaultFlow
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.UrlsManager
import com.lantera.smartphonestation.model.app.ExternalAppBundle
import com.lantera.smartphonestation.persistence.GlobalPreferences
import com.lantera.smartphonestation.persistence.VehiclePreferences
import com.lantera.smartphonestation.repository.network.VehicleNetworkProvider

import org.koin.core.component.inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import kotlin.time.Clock

import org.json.JSONObject

/**
 * defaultDispatcher runs performInitialization and both network fetches, so callers can start them
 * from any dispatcher.
 */
class StartupRepository(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SpsKoinComponent {
    companion object {
        /**
         * Serves as the timestampKey of the configuration resource; the app bundle resource uses
         * the key below.
         */
        const val CONFIGURATION_KEY: String = "configVersion"
        const val EXTERNAL_APP_BUNDLE_KEY: String = "appListVersion"
    }

    var configurationSync: JSONObject? = null
        private set

    val networkProvider: VehicleNetworkProvider by inject()

    val globalPreferences: GlobalPreferences by inject()

    private val vehiclePreferences: VehiclePreferences by inject()

    val appRepository: ExternalAppRepository by inject()

    private val globalStartupRepository: GlobalStartupRepository by inject()

    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    /**
     * Serializes performInitialization, so two concurrent calls run their refreshes one after the
     * other rather than interleaved.
     */
    private val mutex: Mutex = Mutex()

    private val _externalAppBundle = MutableStateNoDefaultFlow<ExternalAppBundle>()
    val externalAppBundle: Flow<ExternalAppBundle>
        get() = _externalAppBundle

    /**
     * When Flags.IS_ONLY_LOCAL_APPS is set, both the cached and the network path return the
     * bundled file as is. Preferences and network are never consulted, and the whitelist filter is
     * not applied.
     */
    private val externalAppBundleNetworkResource = object : IStartupNetworkResource<ExternalAppBundle> {
        override val timestampKey: String = EXTERNAL_APP_BUNDLE_KEY
        override suspend fun getValueFromPreferencesOrFallback(): ExternalAppBundle {
            return if (Flags.IS_ONLY_LOCAL_APPS) getAppsFromFallback()
            else getAppsFromPreferencesOrFallback()
        }

        override suspend fun getValueFromNetwork(): ExternalAppBundle {
            return if (Flags.IS_ONLY_LOCAL_APPS) getAppsFromFallback()
            else getAppsFromNetwork()
        }

        override suspend fun onValueLoaded(
            value: ExternalAppBundle
        ) {
            // In this class, onValueLoaded is the only place that emits into externalAppBundle.
            _externalAppBundle.emit(value)
        }
    }

    /**
     * Configuration
     */
    private val configurationFlow = MutableStateNoDefaultFlow<JSONObject>()
    val configuration: Flow<JSONObject>
        get() = configurationFlow

    /**
     * Mirrors the app bundle resource. Its network path also writes the result into
     * vehiclePreferences, so the cached path can return it later.
     */
    private val configurationNetworkResource = object : IStartupNetworkResource<JSONObject> {
        override val timestampKey: String = CONFIGURATION_KEY
        override suspend fun getValueFromPreferencesOrFallback(): JSONObject {
            return getConfigurationFromPreferencesOrFallback()
        }

        override suspend fun getValueFromNetwork(): JSONObject {
            return getConfigurationFromNetwork()
        }

        override suspend fun onValueLoaded(
            configuration: JSONObject
        ) {
            configurationFlow.emit(configuration)
        }

    }

    suspend fun performInitialization(): Unit = withContext(defaultDispatcher) {
        mutex.withLock {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "StartupRepository: performInitialization --> start"
            )

            // A failure in the orchestrator becomes an empty list, so startup still goes on to
            // refresh the remaining resources.
            val globalStartupResourceList =
                runCatching { useCaseOrchestrator.getStartupNetworkGlobalResourcesList() }
                    .getOrDefault(emptyList())

            // Global resources are refreshed before vehicle resources, and each group reads and
            // writes its own stored timestamp.
            StartupNetworkResourceUtils.refreshNetworkResources(
                globalStartupResourceList,
                globalStartupRepository::getGlobalTimestamp,
                { globalPreferences.globalTimestamp },
                { globalPreferences.globalTimestamp = it }
            )

            val startupResourceList =
                runCatching { useCaseOrchestrator.getStartupNetworkResourcesList() }
                    .getOrDefault(emptyList())

            // The orchestrator's resources come first in the combined list, followed by the app
            // bundle and configuration resources.
            StartupNetworkResourceUtils.refreshNetworkResources(
                startupResourceList + listOfNotNull(
                    externalAppBundleNetworkResource,
                    configurationNetworkResource
                ),
                networkProvider::getTimestamps,
                { vehiclePreferences.timestamp },
                { vehiclePreferences.timestamp = it }
            )

            // Flow.first suspends until the configuration flow delivers a value, so this step
            // depends on the configuration resource having been loaded during the refresh above.
            val configuration = configuration.first()
            BlacklistManager.init(configuration)
            UrlsManager.addConfigUrls(configuration)

            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "StartupRepository: performInitialization --> end"
            )
        }
    }

    /**
     * Stores the current time in epoch milliseconds, which isDisclaimerShowed later compares
     * against today's date.
     */
    fun setDisclaimerShowed() {
        vehiclePreferences.setDisclaimerTimestamp(
            Clock.System.now().toEpochMilliseconds()
        )
    }

    /**
     * The disclaimer counts as shown only for the local calendar day it was marked on. A missing
     * timestamp falls through the null chain to safe().
     */
    fun isDisclaimerShowed(): Boolean {
        return vehiclePreferences.getDisclaimerTimestamp()
            ?.toLocalDateTime()
            ?.isToday()
            .safe()
    }

    /**
     * A configuration stored by an earlier network fetch takes precedence over the bundled file.
     */
    fun getConfigurationFromPreferencesOrFallback(): JSONObject {
        return vehiclePreferences.configuration
            ?: appRepository.getConfigurationFromFile()
    }

    /**
     * The stored bundle and the file bundle both pass through filterExternalApps, so the current
     * whitelist applies on every read.
     */
    fun getAppsFromPreferencesOrFallback(): ExternalAppBundle {
        return vehiclePreferences.externalAppBundle
            ?.let { filterExternalApps(it) }
            ?: let { filterExternalApps(getAppsFromFallback()) }
    }

    fun getAppsFromFallback(): ExternalAppBundle {
        return appRepository.getExternalAppBundleFromFile()
    }

    /**
     * The value is stored only after getConfiguration returns. If the call throws, the preferences
     * keep their old value.
     */
    suspend fun getConfigurationFromNetwork(): JSONObject = withContext(defaultDispatcher) {
        networkProvider.getConfiguration().also {
            vehiclePreferences.configuration = it
        }
    }

    /**
     * The unfiltered bundle is what gets stored, and only the returned copy is filtered.
     */
    suspend fun getAppsFromNetwork(): ExternalAppBundle = withContext(defaultDispatcher) {
        networkProvider.getApps().also {
            vehiclePreferences.externalAppBundle = it
        }.let {
            filterExternalApps(it)
        }
    }

    /**
     * Filters external apps so that only those whose package name is present in the manifest
     * whitelist remain for every language entry.
     */
    fun filterExternalApps(bundle: ExternalAppBundle): ExternalAppBundle {
        // The set gives fast membership checks. For example, with a whitelist of a and b and an
        // "en" list of apps a and c, "en" keeps only a. A language with no allowed apps stays in
        // the map with an empty list.
        val allowedPackages = appRepository.getManifestWhitelist().toSet()
        val filteredMap = bundle.language2KeyValueMap.mapValues { (_, apps) ->
            apps.filter { it.packageName in allowedPackages }
        }
        return bundle.copy(language2KeyValueMap = filteredMap)
    }
}
