/*
 * Holds the SDK's startup data, which is the supported vehicle list and the label bundle, together
 * with the vehicle the caller has selected. Each data set is first read from GlobalPreferences,
 * with an embedded JSON string or a bundled asset as fallback. StartupNetworkResourceUtils then
 * refreshes each data set through a resource object that supplies loading hooks and a timestamp
 * key, and every loaded value is pushed into a flow. init seeds LabelManager synchronously from
 * local labels, and performInitialization runs the suspending refresh under a mutex. applyVehicle
 * checks a code against the loaded list and the static sdk-code and theme maps before storing it,
 * and vehicleInfo and createOrchestrator then resolve against that stored selection.
 */
package com.lantera.smartphonestation.repository

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.adapter.JSONObjectAdapter
import com.lantera.smartphonestation.core.adapter.LocaleAdapter
import com.lantera.smartphonestation.core.base.extensions.reverseOneToOneMap
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.base.interfaces.IVehicleRepository
import com.lantera.smartphonestation.core.base.utils.StartupNetworkResourceUtils
import com.lantera.smartphonestation.core.base.utils.VersionUtils
import com.lantera.smartphonestation.core.common.MutableStateNoDefaultFlow
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.model.SdkStartType
import com.lantera.smartphonestation.model.config.VehicleInfo
import com.lantera.smartphonestation.model.config.VehiclesSupported
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.constants.OrchestratorFactory
import com.lantera.smartphonestation.orchestrator.model.SdkStaticAttr
import com.lantera.smartphonestation.persistence.GlobalPreferences
import com.lantera.smartphonestation.repository.network.GlobalNetworkProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Implements IVehicleRepository. The only override shown is getVehicleVin. The in-memory vehicle
 * fields are plain vars with no locking, so only performInitialization is serialized.
 */
class GlobalStartupRepository(
    private val context: Context,
    private val globalPreferences: GlobalPreferences,
    private val globalNetworkProvider: GlobalNetworkProvider,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : IVehicleRepository {

    /**
     * Built on first use and shared by every JSON read and write in this class. The two custom
     * adapters are registered with add and KotlinJsonAdapterFactory with addLast, so Moshi
     * consults the custom adapters before the reflective factory for the types they handle.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(LocaleAdapter)
            .add(JSONObjectAdapter)
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Lazily obtained store that holds the persisted current vehicle code, config and VIN. It is
     * separate from GlobalPreferences, which holds the labels, the vehicles and the timestamps.
     */
    private val preferencesCommon: SharedPreferences by lazy {
        SharedPreferenceManager.getCommon(context)
    }

    /**
     * Held for the whole of performInitialization, so concurrent callers run the refresh one after
     * another instead of interleaving timestamp reads and writes.
     */
    private val mutex = Mutex()
    /**
     * Receives label bundles only through labelBundleNetworkResource.onValueLoaded.
     * performInitialization waits on it with first(), so a bundle must be emitted during the
     * refresh before that call can return.
     */
    private val labelBundleFlow: MutableSharedFlow<LabelBundle> = MutableStateNoDefaultFlow()
    /**
     * Adapter that StartupNetworkResourceUtils drives for labels. It supplies the timestamp key to
     * compare, a local loader, a network loader, and a callback that publishes the chosen value
     * into labelBundleFlow.
     */
    private val labelBundleNetworkResource = object : IStartupNetworkResource<LabelBundle> {

        // /////////////////
        // Properties
        override val timestampKey = LABEL_BUNDLE_KEY

        // /////////////////
        // Hooks
        override suspend fun getValueFromPreferencesOrFallback(): LabelBundle {
            // Falls back to the bundled localizable.json asset when nothing is stored.
            return getLabelsFromPreferencesOrFallback()
        }

        // Fetches from the network and persists the result to GlobalPreferences before returning
        // it.
        override suspend fun getValueFromNetwork() = getLabelsFromNetwork()

        // Called with whichever value the refresh settles on, local or remote. Emitting here is
        // what unblocks the first() call in performInitialization.
        override suspend fun onValueLoaded(value: LabelBundle) {
            labelBundleFlow.emit(value)
        }
    }

    /**
     * Lazy, so the first access parses stored or embedded vehicle data on the calling thread.
     * Every lookup in this class (supported codes, vehicleInfo, applyVehicle) reads its current
     * value.
     */
    private val vehicleSupportedListFlow : MutableStateFlow<List<VehicleInfo>> by lazy {
        MutableStateFlow(getVehiclesFromPreferencesOrFallback())
    }
    /**
     * Vehicle-list counterpart of labelBundleNetworkResource. It is keyed by VEHICLES_KEY and
     * writes into vehicleSupportedListFlow rather than emitting to a shared flow.
     */
    private val vehicleInfoFlowNetworkResource = object : IStartupNetworkResource<List<VehicleInfo>> {

        // /////////////////
        // Properties
        override val timestampKey: String = VEHICLES_KEY

        // /////////////////
        // Hooks
        override suspend fun getValueFromPreferencesOrFallback(): List<VehicleInfo> {
            // Returns only entries whose sdkCode has an orchestrator factory, as does the network
            // path.
            return getVehiclesFromPreferencesOrFallback()
        }

        override suspend fun getValueFromNetwork(): List<VehicleInfo> {
            return getVehiclesFromNetwork()
        }

        override suspend fun onValueLoaded(value: List<VehicleInfo>) {
            // Replacing the value swaps the whole list seen by later lookups. A vehicle already
            // applied keeps its code, but vehicleInfo will throw if the new list no longer
            // contains that code.
            vehicleSupportedListFlow.value = value
        }
    }


    /**
     * lateinit, so getSdkStartType throws UninitializedPropertyAccessException if setSdkStartType
     * has not been called first.
     */
    private lateinit var sdkStartType: SdkStartType
    /**
     * Null until getInternalGlobalTimestamp has run, which happens only when the refresh invokes
     * its remoteTimestamps lambda. It then holds the last map fetched from the network.
     */
    private var newGlobalTimestamp: Map<String, Long>? = null
    /**
     * Holds the code exactly as passed to applyVehicle, in external form when the caller used one,
     * for example "1co2" rather than "o2c".
     */
    private var vehicleCode: String? = null
    private var vehicleConfig: VehicleConfig? = null
    private var vehicleVin: String? = null

    /**
     * Returns null before any refresh has fetched remote timestamps, and also when no resources
     * were refreshed at all.
     */
    fun getGlobalTimestamp() = newGlobalTimestamp

    // /////////////////
    // Public implementation
    suspend fun performInitialization() {
        // The lock is taken before switching dispatchers, so waiting callers stay suspended on
        // their own context until the refresh in progress finishes.
        mutex.withLock {
            withContext(defaultDispatcher) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "GlobalStartupRepository: performInitialization() --> Start"
                )
                // listOfNotNull drops any resource whose local-only flag is set. If both flags are
                // set the list is empty, and the refresh receives no resources. Remote timestamps
                // come from the network, and a side effect caches them in newGlobalTimestamp.
                // Local timestamps are read from and written back to
                // GlobalPreferences.globalTimestamp.
                StartupNetworkResourceUtils.refreshNetworkResources(
                    networkResourceList = listOfNotNull(
                        vehicleInfoFlowNetworkResource.takeIf { !Flags.IS_ONLY_LOCAL_VEHICLES },
                        labelBundleNetworkResource.takeIf { !Flags.IS_ONLY_LOCAL_LABELS },
                    ),
                    remoteTimestamps = { getInternalGlobalTimestamp() },
                    localTimestamps = { globalPreferences.globalTimestamp },
                    saveLocalTimestamps = { globalPreferences.globalTimestamp = it },
                )
                // With local-only labels, no labels resource was refreshed and nothing is emitted
                // to labelBundleFlow, so calling first() here would wait. In that case
                // LabelManager keeps whatever init gave it.
                if (!Flags.IS_ONLY_LOCAL_LABELS) {
                    // first() suspends until labelBundleFlow yields a value, then LabelManager is
                    // updated with that bundle.
                    LabelManager._update(getLabelBundleFlow().first())
                }
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "GlobalStartupRepository: performInitialization() --> End"
                )
            }
        }
    }

    /**
     * Synchronous, with no network. It reads labels from GlobalPreferences or the asset, hands
     * them to LabelManager, and, when the SDK version has changed, drops the stored vehicle list.
     */
    fun init(context: Context) {
        // A stored bundle wins over the asset. The legend check below therefore inspects whichever
        // of the two was found.
        getLabelsFromPreferencesOrFallback().let {
            // If our first lang file does not have the expected format, reset timestamps
            if (it.legend.isNullOrEmpty()) {
                // Resetting the stored timestamp for LABEL_BUNDLE_KEY changes the local side of
                // the timestamp comparison that the next performInitialization makes for labels.
                StartupNetworkResourceUtils.resetTimestamp(
                    timestampKey = LABEL_BUNDLE_KEY,
                    localTimestamps = { globalPreferences.globalTimestamp },
                    saveLocalTimestamps = { globalPreferences.globalTimestamp = it },
                )
            }
            // LabelManager receives the bundle even when its legend is empty, so labels are
            // available before any refresh.
            LabelManager._update(it)
        }
        // Clear the stored vehicle list when the SDK version changes
        VersionUtils.executeAtVersionUpdate(
            context = context,
            executeFn = { globalPreferences.vehicles = null }
        )
    }

    /**
     * Clears the in-memory selection and the three persisted keys. After this, vehicleInfo and
     * createOrchestrator throw until applyVehicle succeeds again.
     */
    fun resetVehicle() {
        vehicleCode = null
        vehicleConfig = null
        vehicleVin = null
        // commit() writes synchronously and returns once the removal is stored, unlike the apply()
        // used in saveCurrentVehicleData, which writes in the background.
        preferencesCommon.edit()
            .remove(PERSISTENCE_CURRENT_VEHICLE_CODE)
            .remove(PERSISTENCE_CURRENT_VEHICLE_CONFIG)
            .remove(PERSISTENCE_CURRENT_VEHICLE_VIN)
            .commit()
    }

    /**
     * Returns false when the same code, config and VIN are already applied, true after a
     * successful change, and throws a RuntimeException when the code, its sdkCode or its theme is
     * unsupported. All checks run before any field is assigned, so a failed call leaves the
     * previous selection and the stored values untouched.
     */
    fun applyVehicle(vehicleCode: String, vehicleConfig: VehicleConfig, vehicleVin: String? = null): Boolean {
        // Config equality uses VehicleConfig.equals. Changing only the VIN still counts as a
        // change and goes through validation again.
        if (this.vehicleCode == vehicleCode && this.vehicleConfig == vehicleConfig && vehicleVin == this.vehicleVin) return false
        // The lookup translates external codes first. For example "1co2" becomes "o2c", which is
        // found in the list, and the returned entry carries vehicleCode "1co2". The error message
        // lists external codes.
        val info = getVehicleInfoByCodeOrNull(vehicleCode) ?: throw RuntimeException(
            "Vehicle code [$vehicleCode] NOT supported!\nSupported codes are [${getSupportedVehicleCodeList().joinToString(",")}]"
        )
        // Entries loaded from preferences, network or the embedded JSON are already filtered by
        // sdkCode, so this mainly guards against a list that reached the flow another way. It also
        // protects the !! lookup in createOrchestrator.
        if (info.sdkCode !in sdkCode2OrchestratorFactoryMap.keys) {
            throw RuntimeException(
                "SDK code [${info.sdkCode}] NOT supported!\nSupported codes are [${sdkCode2OrchestratorFactoryMap.keys.joinToString(",")}]"
            )
        }
        // Guarantees that themeCode2ThemeResIdMap[theme]!! in toVehicleStaticAttr cannot fail for
        // the vehicle being applied.
        if (info.theme !in themeCode2ThemeResIdMap.keys) {
            throw RuntimeException(
                "Theme code [${info.theme}] NOT supported!\nSupported codes are [${themeCode2ThemeResIdMap.keys.joinToString(",")}]"
            )
        }
        // Fields are assigned only after every check has passed.
        this.vehicleCode = vehicleCode
        this.vehicleConfig = vehicleConfig
        this.vehicleVin = vehicleVin
        // Persists through apply(), so the write to disk happens asynchronously after this method
        // returns true.
        saveCurrentVehicleData(vehicleCode, vehicleConfig, vehicleVin)
        return true
    }

    /**
     * Returns the code as the caller supplied it, which may be an external alias.
     */
    fun getVehicleCode() = vehicleCode

    override fun getVehicleVin(): String? = vehicleVin

    fun getVehicleConfig() = vehicleConfig

    /**
     * Codes found in externalCodeToInternalCodeMap's reversed map are replaced by their key, and
     * others pass through unchanged. The order follows the loaded list.
     */
    fun getSupportedVehicleCodeList(): List<String> {
        // getVehicleExternalCode rebuilds the reversed map for every element, so the cost grows
        // with the list length.
        return vehicleSupportedListFlow.value.map { getVehicleExternalCode(it.vehicleCode) }
    }

    /**
     * Maps each supported external code to the sdkName of the entry it resolves to. Codes whose
     * entry has a null sdkName are dropped, and toSortedMap orders the keys by natural String
     * order. The unchecked cast holds because the nulls were filtered out. associateWith keeps one
     * entry per key, so codes repeated in the list collapse into one.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSupportedVehicleCode2SdkNameMap(): Map<String, String> {
        val supportedCodes = getSupportedVehicleCodeList()
        // Each code is resolved back through getVehicleInfoByCodeOrNull. An external code
        // therefore reads the entry of its internal counterpart; for example "332" reads the
        // "332new" entry.
        return supportedCodes.associateWith { getVehicleInfoByCodeOrNull(it)?.sdkName }
            .filterValues { it != null }.toSortedMap() as Map<String, String>
    }

    /**
     * Same shape as the sdkName map, but the values are each entry's sdkCode. The result is sorted
     * by code, nulls are excluded, and duplicate codes collapse.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSupportedVehicleCode2SdkCodeMap(): Map<String, String> {
        val supportedCodes = getSupportedVehicleCodeList()
        return supportedCodes.associateWith { getVehicleInfoByCodeOrNull(it)?.sdkCode }
            .filterValues { it != null }.toSortedMap() as Map<String, String>
    }


    /**
     * Reads what saveCurrentVehicleData stored. It is null after resetVehicle or before any
     * vehicle has been applied, and it does not restore the in-memory selection.
     */
    fun getSavedVehicleCode() = preferencesCommon.getString(PERSISTENCE_CURRENT_VEHICLE_CODE, null)

    /**
     * Null also when the vehicle was applied without a VIN, because saving a null string removes
     * the key.
     */
    fun getSavedVehicleVin() = preferencesCommon.getString(PERSISTENCE_CURRENT_VEHICLE_VIN, null)

    /**
     * Requires a prior successful applyVehicle, since vehicleInfo throws when no vehicle is
     * selected. The !! and the theme lookup cannot fail for a vehicle that passed applyVehicle's
     * checks against the current maps.
     */
    fun createOrchestrator(): ABaseUseCaseOrchestrator {
        val info = vehicleInfo
        val factory = sdkCode2OrchestratorFactoryMap[info.sdkCode]!!
        // Builds the static attributes, including the theme resource and persistence prefix, that
        // the factory receives.
        val sdkAttr = info.toVehicleStaticAttr()
        return factory(sdkAttr)
    }

    /**
     * Exposes the flow read-only, so emissions can only come from labelBundleNetworkResource.
     */
    fun getLabelBundleFlow(): Flow<LabelBundle> = labelBundleFlow

    fun setSdkStartType(type: SdkStartType) {
        sdkStartType = type
    }

    fun getSdkStartType(): SdkStartType = sdkStartType

    /**
     * Converts every supported vehicle through toVehicleStaticAttr. This throws if any entry's
     * theme is missing from themeCode2ThemeResIdMap, because that conversion asserts the theme.
     * Vehicles sharing a prefix appear once in the returned set.
     */
    fun getSupportedVehiclesPreferencesPrefixes(): Set<String> {
        // Entries here carry their internal codes, so for example "o2c" and "o2ov" yield prefixes
        // built from their assetsFolderName, while "1csc" yields "1csc_".
        return vehicleSupportedListFlow.value.map { vehicleInfo ->
            vehicleInfo.toVehicleStaticAttr().persistencePrefix
        }.toSet()
    }

    /**
     * Recomputed on each read from the current list. It throws a RuntimeException when vehicleCode
     * is null or no longer resolves.
     */
    val vehicleInfo get() = getVehicleInfoByCode(vehicleCode)

    /**
     * Returns null when nothing is stored or the stored JSON cannot be parsed. The !! turns a
     * missing key into an exception that the catch converts to null.
     */
    fun getSavedVehicleConfig(): VehicleConfig? {
        return try {
            // Parsed with the same Moshi instance that wrote it, so the custom adapters apply on
            // both sides.
            moshi.adapter(VehicleConfig::class.java).fromJson(
                preferencesCommon.getString(
                    PERSISTENCE_CURRENT_VEHICLE_CONFIG, null
                )!!
            )
        } catch (t: Throwable) {
            // Catching Throwable maps every failure, from a missing key to a parse or adapter
            // error, to the same null result.
            null
        }
    }

    /**
     * Writes all three values in one editor transaction, so they are stored together.
     */
    private fun saveCurrentVehicleData(code: String, config: VehicleConfig, vin: String? = null) {
        // The first apply is Kotlin's scope function, which runs the puts on the editor. The
        // trailing apply() is SharedPreferences.Editor.apply, which queues the write
        // asynchronously.
        preferencesCommon.edit().apply {
            putString(PERSISTENCE_CURRENT_VEHICLE_CODE, code)
            // Stores the config as Moshi JSON, which getSavedVehicleConfig parses back.
            putString(
                PERSISTENCE_CURRENT_VEHICLE_CONFIG,
                moshi.adapter(VehicleConfig::class.java).toJson(config)
            )
            // Passing a null VIN to putString removes the key, so an earlier VIN is not left
            // behind.
            putString(PERSISTENCE_CURRENT_VEHICLE_VIN, vin)
        }.apply()
    }

    /**
     * Both branches keep only entries whose sdkCode has an orchestrator factory, so unsupported
     * SDKs never reach vehicleSupportedListFlow. A null vehicleInfoList yields an empty list.
     */
    private fun getVehiclesFromPreferencesOrFallback(): List<VehicleInfo> {
        // In local-only mode any stored list is ignored and the embedded JSON is always used.
        if (Flags.IS_ONLY_LOCAL_VEHICLES) {
            return getVehiclesBundleFromString().vehicleInfoList.orEmpty()
                .filter { OrchestratorFactory.sdkCode2OrchestratorFactoryMap.containsKey(it.sdkCode) }
        }
        // A stored list takes precedence. After init clears it on a version update, the embedded
        // JSON is used until a network fetch stores a new one.
        return (globalPreferences.vehicles ?: getVehiclesBundleFromString()).vehicleInfoList.orEmpty()
                .filter { OrchestratorFactory.sdkCode2OrchestratorFactoryMap.containsKey(it.sdkCode) }
    }

    /**
     * The unfiltered response is persisted before filtering, so preferences hold the full list
     * while the flow holds only supported entries.
     */
    private suspend fun getVehiclesFromNetwork(): List<VehicleInfo> {
        return withContext(defaultDispatcher) {
            val result = globalNetworkProvider.getVehicles()
            globalPreferences.vehicles = result
            // The !! throws when the response has no vehicleInfoList. That happens after the
            // response was already saved to preferences.
            result.vehicleInfoList!!
                    .filter { OrchestratorFactory.sdkCode2OrchestratorFactoryMap.containsKey(it.sdkCode) }
        }
    }

    /**
     * Parses the embedded JSON anew on every call. Only the string itself is cached by lazy. Fails
     * with the !! if Moshi returns null.
     */
    private fun getVehiclesBundleFromString(): VehiclesSupported {
        val vehiclesSupportedList: VehiclesSupported =
            moshi.adapter(VehiclesSupported::class.java).fromJson(vehiclesSupportedString)!!
        return vehiclesSupportedList
    }

    /**
     * Converts a list entry into the attributes an orchestrator factory takes. The theme string
     * becomes a style resource id and must be a key of themeCode2ThemeResIdMap, or the !! throws.
     */
    private fun VehicleInfo.toVehicleStaticAttr(): SdkStaticAttr {
        // A null sdkName becomes "__NA__", and isTemperatureEnabled goes through safe() before
        // being stored.
        return SdkStaticAttr(
            sdkName = sdkName ?: "__NA__",
            bucketFolderName = bucketFolderName,
            assetsFolderName = assetsFolderName,
            theme = themeCode2ThemeResIdMap[theme]!!,
            isTemperatureEnabled = isTemperatureEnabled.safe(),
            analyticsEventCategory = analyticsEventCategory,
            persistencePrefix = when (vehicleCode) {
                "332", "o2c", "o2f", "1co2", "1go2", "1io2", "o2ov" -> "${assetsFolderName}_"
                else -> "${vehicleCode}_"
            }
        )
    }

    /**
     * Throwing form of the lookup used by vehicleInfo. Its message lists the internal codes from
     * the list, whereas applyVehicle's message lists external codes.
     */
    private fun getVehicleInfoByCode(code: String?): VehicleInfo {
        return getVehicleInfoByCodeOrNull(code) ?: throw RuntimeException(
            "Vehicle code $code is not a supported vehicle. The list of supported vehicle is [${
                vehicleSupportedListFlow.value.joinToString(",") { it.vehicleCode }
            }]"
        )
    }

    /**
     * Compares against the internal form of code. When an entry matches, it returns a copy whose
     * vehicleCode is the code as requested, leaving the list entry itself unchanged. Example:
     * "1go2" matches the "o2ov" entry and comes back with vehicleCode "1go2". A null code matches
     * nothing, since list codes are non-null Strings, and yields null.
     */
    private fun getVehicleInfoByCodeOrNull(code: String? ): VehicleInfo? {
        // firstOrNull returns the earliest match, so if the list held two entries with the same
        // internal code, only the first would be reachable.
        return vehicleSupportedListFlow.value
            .firstOrNull { it.vehicleCode == getVehicleInternalCode(code) }
            ?.let { it.copy(vehicleCode = code ?: it.vehicleCode) }
    }

    /**
     * A stored bundle, written by getLabelsFromNetwork, wins over the asset.
     */
    private fun getLabelsFromPreferencesOrFallback(): LabelBundle {
        return globalPreferences.labelBundle ?: getLabelBundleFromFile(context)
    }

    /**
     * Reads the whole localizable.json asset as text. use closes the reader even when reading
     * throws. A missing asset throws IOException, and a JSON null fails the !!.
     */
    private fun getLabelBundleFromFile(context: Context): LabelBundle {
        return moshi.adapter(LabelBundle::class.java).fromJson(
            context.assets.open("localizable.json").bufferedReader().use {
                it.readText()
            }
        )!!
    }

    /**
     * Persists the fetched bundle before returning it, so the next
     * getLabelsFromPreferencesOrFallback and init see it.
     */
    private suspend fun getLabelsFromNetwork(): LabelBundle {
        return withContext(defaultDispatcher) {
            globalNetworkProvider.getLabels().also {
                globalPreferences.labelBundle = it
            }
        }
    }

    /**
     * Looks the code up in the result of reverseOneToOneMap on the external-to-internal map, which
     * is rebuilt per call. A code with no entry is returned unchanged.
     */
    private fun getVehicleExternalCode(vehicle: String): String {
        return externalCodeToInternalCodeMap.reverseOneToOneMap()[vehicle] ?: vehicle
    }

    /**
     * Defaults to the selected vehicle's code. Examples: "1io2" gives "o2f", "332" gives "332new",
     * "1csc" is returned as is, and null gives null.
     */
    internal fun getVehicleInternalCode(vehicle: String? = vehicleCode): String? {
        return externalCodeToInternalCodeMap[vehicle] ?: vehicle
    }

    /**
     * The fetched map is cached in newGlobalTimestamp as a side effect, and getGlobalTimestamp
     * exposes that cache.
     */
    private suspend fun getInternalGlobalTimestamp() = globalNetworkProvider.getGlobalTimestamp().also {
        newGlobalTimestamp = it
    }

    /**
     * Holds the preference and timestamp keys and the static lookup tables shared by all
     * instances.
     */
    companion object {

        // /////////////////
        // Constants
        const val PERSISTENCE_CURRENT_VEHICLE_CODE = "persistence_current_vehicle_code"
        /**
         * Key in preferencesCommon under which saveCurrentVehicleData stores the config as JSON.
         */
        const val PERSISTENCE_CURRENT_VEHICLE_CONFIG = "persistence_current_vehicle_config"
        const val PERSISTENCE_CURRENT_VEHICLE_VIN = "persistence_current_vehicle_vin"
        /**
         * Entry of the global timestamp maps that tracks the label bundle. init also resets it
         * when the stored legend is empty.
         */
        const val LABEL_BUNDLE_KEY = "labelsVersion"
        /**
         * Entry of the global timestamp maps that tracks the vehicle list.
         */
        const val VEHICLES_KEY = "vehicles"

        // /////////////////
        // Statics
        private val sdkCode2OrchestratorFactoryMap = OrchestratorFactory.sdkCode2OrchestratorFactoryMap
        /**
         * Maps external vehicle codes to the internal codes used in the list. Lookups translate
         * through it, and getSupportedVehicleCodeList maps back with its reversed map. Codes
         * absent from it are the same in both forms.
         */
        private val externalCodeToInternalCodeMap = mapOf(
            "1co2" to "o2c",
            "1go2" to "o2ov",
            "1io2" to "o2f",
            "332" to "332new",
        )
        /**
         * Theme codes accepted by applyVehicle and resolved by toVehicleStaticAttr. A listed
         * vehicle whose theme is not a key here fails validation in applyVehicle and makes
         * getSupportedVehiclesPreferencesPrefixes throw.
         */
        private val themeCode2ThemeResIdMap = mapOf(
            "AMI" to R.style.SmartphoneStation_MainTheme_AMI,
            "L&D" to R.style.SmartphoneStation_MainTheme_LD,
            "FIAT" to R.style.SmartphoneStation_MainTheme_Fiat,
            "CITROEN" to R.style.SmartphoneStation_MainTheme_Citroen,
            "OPEL" to R.style.SmartphoneStation_MainTheme_Opel,
            "TOP" to R.style.SmartphoneStation_MainTheme_Topolino,
            "VAUXHALL" to R.style.SmartphoneStation_MainTheme_Vauxhall,
            "PEUGEOT" to R.style.SmartphoneStation_MainTheme_Peugeot,
        )

        /**
         * Embedded vehicle list, used when nothing is stored or when only local vehicles are
         * allowed. Entries whose sdkCode has no orchestrator factory are filtered out at load
         * time, and each entry's theme must be a key of themeCode2ThemeResIdMap for
         * toVehicleStaticAttr to succeed.
         */
        val vehiclesSupportedString by lazy {
            """
            {
              "vehicleInfoList": [
                {
                  "bucketFolderName": "myami20",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Citroen_O2C",
                  "assetsFolderName": "envAmi20",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2c_ami/vehicle_profil_detoure.png",
                  "vehicleCode": "o2c",
                  "theme": "AMI",
                  "sdkName": "MY AMI PLAY",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "myami20",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Citroen_O2C",
                  "assetsFolderName": "envAmi20",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2c_ami/vehicle_profil_detoure.png",
                  "vehicleCode": "1cwe",
                  "theme": "AMI",
                  "sdkName": "MY AMI PLAY",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "rockse",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Opel_O2OV",
                  "assetsFolderName": "envRockse",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2ov_rockse/vehicle_profil_detoure.png",
                  "vehicleCode": "o2ov",
                  "theme": "OPEL",
                  "sdkName": "MYROCKS PLAY",
                  "brand": "OPEL",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "rockse",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Opel_O2OV",
                  "assetsFolderName": "envRockse",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2ov_rockse/vehicle_profil_detoure.png",
                  "vehicleCode": "1goo",
                  "theme": "OPEL",
                  "sdkName": "MYROCKS PLAY",
                  "brand": "OPEL",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "topolino",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Fiat_O2F",
                  "assetsFolderName": "envTopolino",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2f_topolino/vehicle_profil_detoure.png",
                  "vehicleCode": "o2f",
                  "theme": "TOP",
                  "sdkName": "FIAT Topolino App",
                  "brand": "FIAT",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "topolino",
                  "sdkCode": "SDK_1",
                  "analyticsEventCategory": "SPS_Fiat_O2F",
                  "assetsFolderName": "envTopolino",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/o2f_topolino/vehicle_profil_detoure.png",
                  "vehicleCode": "1io8",
                  "theme": "TOP",
                  "sdkName": "FIAT Topolino App",
                  "brand": "FIAT",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "500e",
                  "sdkCode": "SDK_2",
                  "analyticsEventCategory": "SPS_Fiat_500e",
                  "assetsFolderName": "envLinkAndDrive",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/322_500e/vehicle_profil_detoure.png",
                  "vehicleCode": "332",
                  "theme": "L&D",
                  "sdkName": "LINK & DRIVE",
                  "brand": "FIAT",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "500e",
                  "sdkCode": "SDK_2",
                  "analyticsEventCategory": "SPS_Fiat_500",
                  "assetsFolderName": "envLinkAndDrive",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/332_500/vehicle_profil_detoure.png",
                  "vehicleCode": "332new",
                  "theme": "FIAT",
                  "sdkName": "LINK & DRIVE",
                  "brand": "FIAT",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "500e",
                  "sdkCode": "SDK_2",
                  "analyticsEventCategory": "SPS_Fiat_500",
                  "assetsFolderName": "envLinkAndDrive",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/332_500/vehicle_profil_detoure.png",
                  "vehicleCode": "332old",
                  "theme": "L&D",
                  "sdkName": "LINK & DRIVE",
                  "brand": "FIAT",
                  "isTemperatureEnabled": true
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Citroen_1CSC",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/cc21/vehicle_profil_detoure-03.png",
                  "vehicleCode": "1csc",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_1CK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1CK9/vehicle_profil_detoure.png",
                  "vehicleCode": "1ck9",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_2CK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2CK9/vehicle_profil_detoure.png",
                  "vehicleCode": "2ck9",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Citroen_1CSJ",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1CSJ/vehicle_profil_detoure.png",
                  "vehicleCode": "1csj",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Opel_1GO3_01",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GO3_01/vehicle_profil_detoure.png",
                  "vehicleCode": "1go3_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F1H-11E",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_profil_detoure.png",
                  "vehicleCode": "f1h-11e",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F1H-11E",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_profil_detoure.png",
                  "vehicleCode": "313",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F1H-11E",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_profil_detoure.png",
                  "vehicleCode": "325",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F1H-11E",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_profil_detoure.png",
                  "vehicleCode": "1i4q",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F1H-11E/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F1H-11S",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F1H-11S/vehicle_profil_detoure.png",
                  "vehicleCode": "f1h-11s",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F1H-11S/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F2X",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F2X/vehicle_profil_detoure.png",
                  "vehicleCode": "1i4t",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F2X/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F2X",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F2X/vehicle_profil_detoure.png",
                  "vehicleCode": "143",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F2X/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F2U",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F2U/vehicle_profil_detoure.png",
                  "vehicleCode": "1i4v",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F2U/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Fiat_F2U",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/F2U/vehicle_profil_detoure.png",
                  "vehicleCode": "366",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/F2U/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_1GK9_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GK9_01/vehicle_profil_detoure.png",
                  "vehicleCode": "1gk9_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_2GK9_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2GK9_01/vehicle_profil_detoure.png",
                  "vehicleCode": "2gk9_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_1IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "1ik9",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "2ik9",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "360",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "361",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "510",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_profil_detoure.png",
                  "vehicleCode": "511",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK9/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_1CK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1CK0/vehicle_profil_detoure.png",
                  "vehicleCode": "1ck0",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_2CK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2CK0/vehicle_profil_detoure.png",
                  "vehicleCode": "2ck0",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_1GK0_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GK0_01/vehicle_profil_detoure.png",
                  "vehicleCode": "1gk0_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_2GK0_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2GK0_01/vehicle_profil_detoure.png",
                  "vehicleCode": "2gk0_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_1IK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1IK0/vehicle_profil_detoure.png",
                  "vehicleCode": "1ik0",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1IK0/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2IK0/vehicle_profil_detoure.png",
                  "vehicleCode": "2ik0",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2IK0/vehicle_bg.png",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "smc",
                  "sdkCode": "SDK_4",
                  "analyticsEventCategory": "SPS_Vauxhall_1GO3_0V",
                  "assetsFolderName": "envSmartCar",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GO3_0V/vehicle_profil_detoure.png",
                  "vehicleCode": "1go3_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1GO3_0V/vehicle_bg.png",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_1GK9_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GK9_0V/vehicle_profil_detoure.png",
                  "vehicleCode": "1gk9_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1GK9_0V/vehicle_bg.png",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_2GK9_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2GK9_0V/vehicle_profil_detoure.png",
                  "vehicleCode": "2gk9_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2GK9_0V/vehicle_bg.png",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_1PK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1PK9/vehicle_profil_detoure.png",
                  "vehicleCode": "1pk9",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1PK9/vehicle_bg.png",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_2PK9",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2PK9/vehicle_profil_detoure.png",
                  "vehicleCode": "2pk9",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2PK9/vehicle_bg.png",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_1GK0_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1GK0_0V/vehicle_profil_detoure.png",
                  "vehicleCode": "1gk0_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1GK0_0V/vehicle_bg.png",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_2GK0_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2GK0_0V/vehicle_profil_detoure.png",
                  "vehicleCode": "2gk0_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2GK0_0V/vehicle_bg.png",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_1PK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/1PK0/vehicle_profil_detoure.png",
                  "vehicleCode": "1pk0",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/1PK0/vehicle_bg.png",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_2PK0",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "https://vehicle-assets.example/assets/vehicles/2PK0/vehicle_profil_detoure.png",
                  "vehicleCode": "2pk0",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "https://vehicle-assets.example/assets/vehicles/2PK0/vehicle_bg.png",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_1CXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "1cxe",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_1PXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "1pxe",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_1GXE_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "1gxe_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_1GXE_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "1gxe_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_1IXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "1ixe",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Citroen_2CXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "2cxe",
                  "theme": "CITROEN",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "CITROEN",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Peugeot_2PXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "2pxe",
                  "theme": "PEUGEOT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "PEUGEOT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Opel_2GXE_01",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "2gxe_01",
                  "theme": "OPEL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "OPEL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Vauxhall_2GXE_0V",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "2gxe_0v",
                  "theme": "VAUXHALL",
                  "sdkName": "My Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "VAUXHALL",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "2ixe",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "290",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                },
                {
                  "bucketFolderName": "kx",
                  "sdkCode": "SDK_5",
                  "analyticsEventCategory": "SPS_Fiat_2IXE",
                  "assetsFolderName": "envKx",
                  "vehicleImage": "",
                  "vehicleCode": "295",
                  "theme": "FIAT",
                  "sdkName": "Smartphone Station",
                  "vehicleBackgroundImage": "",
                  "brand": "FIAT",
                  "isTemperatureEnabled": false
                }
              ]
            }
            """.trimIndent()
        }
    }
}
