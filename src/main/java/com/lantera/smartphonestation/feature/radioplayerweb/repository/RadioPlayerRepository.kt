/*
 * Loads radio station lists from the engine, keeps the favorite stations, and publishes shared
 * flows for the UI. Each station request goes through getCacheFallbackAware. That method checks a
 * memory map, then a SharedPreferences file, and only calls the engine when the stored copy is
 * older than the TTL. If a refresh fails, it falls back to the older copy. The station and
 * suggested flows reload on start and on each configuration change, and each replays its last
 * list. The on-air flow polls the engine for whichever station the audio player reports as
 * current. Favorites live in RadioPreferences and are mirrored in a StateFlow, so readers observe
 * every write made through setFavoriteStations.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository

import android.content.Context
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.h
import com.lantera.smartphonestation.core.base.extensions.min
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.base.extensions.isWithin
import com.lantera.smartphonestation.core.base.extensions.subStringSafe
import com.lantera.smartphonestation.core.common.InternalCache
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.common.alphabetic_index.getIndexApi24
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.ConfigurationChangedManager
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.repository.LocationRepository
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.audioplayer.repository.AudioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions.isValid
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.utils.SharingLazilyCustom
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.StationItemModelView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.mapLatest
import org.koin.core.component.inject
import kotlin.time.Clock

class RadioPlayerRepository(
    private val engine: IRadioPlayerEngine,
    private val skipCache: Boolean = false,
) : SpsKoinComponent {

    private val context: Context by inject()
    val preferences: RadioPreferences by inject()
    private val locationRepository: LocationRepository by inject()
    private val audioPlayerRepository: AudioPlayerRepository by inject()
    private val audioPlayerHandler: AudioPlayerHandler by inject()

    /**
     * Seeded once from preferences; after that, setFavoriteStations is the only place it changes.
     */
    private val favoriteStationsStateFlow: MutableStateFlow<List<Station>> =
        MutableStateFlow(preferences.favoriteRadioStations)

    private val internalCache: InternalCache by inject()
    internal val sdkManager: SpsSdkManager by inject()

    /**
     * Orders stations by name using the collator for the current locale, then by rpuid when names
     * compare equal, so the order is stable for identical names.
     */
    private val STATION_COMPARATOR =
        Comparator<Station> { first, second ->
            getIndexApi24(SpsLocaleManager.locale).collator.compare(first.name, second.name)
        }.thenComparing(compareBy { it.rpuid })

    /**
     * replay = 1 gives a new subscriber the last on-air text straight away.
     */
    private val onAirFlow: SharedFlow<String> =
        internal_getOnAirFlow().shareIn(InternalCoroutine.SCOPE_IO, SharingStarted.WhileSubscribed(10.sec), replay = 1)

    private val sharingLazilyStationListFlow = SharingLazilyCustom()
    private val sharingLazilyRecommendedListFlow = SharingLazilyCustom()

    // Flows
    private val stationListFlow: SharedFlow<List<Station>> =
        internal_getStationsForLocaleFlow()
            .catch {
                emit(listOf())
                sharingLazilyStationListFlow.resetReplayCache()
            }
            .shareIn(InternalCoroutine.SCOPE_IO, sharingLazilyStationListFlow, replay = 1)

    private val recommendedFlow: SharedFlow<List<Station>> =
        internal_getSuggestedStationsForLocaleFlow()
            .catch {
                emit(listOf())
                sharingLazilyRecommendedListFlow.resetReplayCache()
            }
            .shareIn(InternalCoroutine.SCOPE_IO, sharingLazilyRecommendedListFlow, replay = 1)

    /**
     * reified T is required because Moshi needs the runtime element class to build the List<T>
     * adapter for the disk copy.
     */
    private suspend inline fun <reified T> getCacheFallbackAware(
        key: String,
        ttl: Long,
        skipCache: Boolean,
        allowFallbackOnError: Boolean = !skipCache,
        crossinline fetcher: suspend () -> List<T>,
    ): List<T> {
        val cache = internalCache
        val ctx = context

        // Moshi adapter for the cached list
        val adapter by lazy {
            Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
                .adapter<List<T>>(Types.newParameterizedType(List::class.java, T::class.java))
        }

        // Each key gets its own SharedPreferences file, named after the key. It stores the JSON
        // under the key and the write time under "timestamp_" plus the key.
        val preferences by lazy { ctx.getSharedPreferences(key, Context.MODE_PRIVATE) }

        var cachedValue: List<T>? = null
        if (!skipCache) {
            val timestamp: Long
            // Priority: Memory -> Disk
            if (cache.memoryCacheMap.containsKey(key)) {
                val bundle = cache.memoryCacheMap[key]!!
                timestamp = bundle.timestamp
                // This cast is unchecked. It relies on each key only ever storing lists of a
                // single element type.
                cachedValue = bundle.data as List<T>
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from memory",
                )
            } else {
                val recordedValue = preferences.getString(key, null)
                timestamp = preferences.getLong("timestamp_$key", -1L)
                // Disk JSON that is missing or fails to parse leaves cachedValue null, so the
                // fetcher runs. Only a parsed list is copied into memory.
                cachedValue = recordedValue?.let { runCatching { adapter.fromJson(it) }.getOrNull() }?.also {
                    // Populate memory cache from disk
                    cache.memoryCacheMap[key] = InternalCache.CacheBundle(timestamp, it)
                }
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from preferences :: ${recordedValue?.subStringSafe(0, 100)}",
                )
            }

            // If the cached data is valid, return it immediately.
            if (timestamp >= 0L && cachedValue != null &&
                Clock.System.now().toEpochMilliseconds() < timestamp + ttl
            ) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned",
                )
                return cachedValue
            }
        }

        // An expired cached list stays in cachedValue so it can serve as the fallback below.
        return try {
            // Refresh data
            val newData = fetcher()

            val timestamp = Clock.System.now().toEpochMilliseconds()

            // Update Disk
            val newJsonString = adapter.toJson(newData)
            // The timestamp and the JSON are written in one edit, so the disk copy and its age
            // stay paired.
            preferences.edit {
                putLong("timestamp_$key", timestamp)
                putString(key, newJsonString)
            }

            // Update Memory
            cache.memoryCacheMap[key] = InternalCache.CacheBundle(timestamp, newData)

            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "internal cache value for [$key] saved :: ${newJsonString?.subStringSafe(0, 100)}",
            )

            newData
        } catch (e: Throwable) {
            // The fallback only applies when stale data was actually read. With skipCache, nothing
            // is read and no fallback is allowed, so the fetch error propagates.
            if (allowFallbackOnError && cachedValue != null) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned as fallback",
                )
                cachedValue
            } else {
                throw e
            }
        }
    }

    /**
     * Example: country "GB" gives the cache key "RADIO_STATIONS_v2_GB". Unlike the other getters,
     * skipCache defaults to false here and not to the constructor value.
     */
    suspend fun getStations(country: String = DEFAULT_COUNTRY, skipCache: Boolean = false): List<Station> {
        val key = "${PERSISTENCE_KEY_CACHE_STATIONS}_$country"
        val ttl = 6.h
        return getCacheFallbackAware(key, ttl, skipCache) {
            // Throwing on an empty valid list means an empty result is never cached and triggers
            // the stale-copy fallback. Favorites are refreshed only when fresh data arrives from
            // the engine.
            engine.getStations(country).filter { it.isValid() }.ifEmpty { throw IllegalStateException(ERROR_LIST_EMPTY) }
                .also { updateFavorites(it) }
        }
    }

    suspend fun getRecommendedStations(country: String = DEFAULT_COUNTRY, skipCache: Boolean = this.skipCache): List<Station> {
        val key = "${PERSISTENCE_KEY_CACHE_STATIONS_RECOMMENDED}_$country"
        val ttl = 6.h
        return getCacheFallbackAware(key, ttl, skipCache) {
            val signals: List<String> = listOf("TRENDING")

            engine.getRecommendedStations(country, signals = signals)
                .filter { it.isValid() }
                .ifEmpty { throw IllegalStateException(ERROR_LIST_EMPTY) }
        }
    }

    suspend fun getSuggestedStations(country: String = DEFAULT_COUNTRY, skipCache: Boolean = this.skipCache): List<Station> {
        // The location is used only if isWithin(1.h) holds for it; otherwise no GEO signal is
        // sent.
        val geo = locationRepository.getLastKnownLocation().takeIf {
            it?.isWithin(1.h) == true
        }
        // The AFFINITY seed is the rpuid of the first favorite whose country matches.
        val rpuid = favoriteStationsStateFlow.value.find { it.country == country }?.rpuid

        // Example: with no usable location and one GB favorite, the signals are ["TRENDING",
        // "AFFINITY"].
        val signals = mutableListOf<String>().apply {
            add("TRENDING")
            if (geo != null) add("GEO")
            if (rpuid != null) add("AFFINITY")
        }

        // The key depends only on the country, so a cached list is served until the TTL ends even
        // if the signals have since changed.
        val key = "${PERSISTENCE_KEY_CACHE_STATIONS_SUGGESTED}_$country"
        val ttl = 30.min
        return getCacheFallbackAware(key, ttl, skipCache) {
            engine.getRecommendedStations(country, geo, rpuid, signals)
                .filter { it.isValid() }
                .ifEmpty { throw IllegalStateException(ERROR_LIST_EMPTY) }
        }
    }

    suspend fun getStationOnAirInfo(rpuid: String): String {
        return try {
            // Returns "artist - name" when both parts are non-empty, otherwise the show name,
            // otherwise an empty string.
            engine.getStationOnAirInfo(rpuid)?.let { onAirInfo ->
                onAirInfo.song
                    ?.takeIf { !it.artist.isNullOrEmpty() && !it.name.isNullOrEmpty() }
                    ?.let { song ->
                        "${song.artist} - ${song.name}"
                    }
                    ?: onAirInfo.show?.name
            }.orEmpty()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that flatMapLatest and scope cancellation still stop the
            // polling loop. Any other error becomes an empty string.
            throw e
        } catch (e: Throwable) {
            ""
        }
    }

    /*-- Subscriptions --*/
    fun getFavoriteStationsStateFlow(): StateFlow<List<Station>> = favoriteStationsStateFlow

    fun getOnAirFlow(): Flow<String> = onAirFlow

    /**
     * Flow that emits the list of Recommended Stations.
     * Use 'isRecommendedListAlreadyLoaded()' For one-time check.
     */
    fun getRecommendedStationFlow(): Flow<List<Station>> {
        // Mapping with identity exposes the shared flow as a plain Flow.
        return recommendedFlow.map { it }
    }

    /**
     * Returns true only if we have at least one item in the cache.
     */
    fun isRecommendedListAlreadyLoaded(): Boolean {
        // The empty list emitted by the catch block in recommendedFlow counts as not loaded.
        val replayCache = recommendedFlow.replayCache
        return replayCache.isNotEmpty() &&
                replayCache.firstOrNull()?.isNotEmpty() == true
    }

    fun getStationsFlow(): Flow<List<Station>> {
        return stationListFlow.map { it }
    }

    fun getStationsWithFavoriteFlow(): Flow<Collection<Pair<Station, Boolean>>> {
        // Emits again whenever either the favorites or the station list changes.
        return combine(
            getFavoriteStationsStateFlow(),
            getStationsFlow(),
            ::Pair,
        )
            .distinctUntilChanged()
            .map { (favorites, stations) ->
                stations.sortedWith(STATION_COMPARATOR).map { station ->
                    station to favorites.any { it.rpuid == station.rpuid }
                }
            }
    }

    fun getRecommendedStationsWithFavoriteFlow(): Flow<Collection<Pair<Station, Boolean>>> {
        return combine(
            getFavoriteStationsStateFlow().map { favorites -> favorites.map { it.rpuid }.toSet() },
            getRecommendedStationFlow(),
            ::Pair,
        )
            .distinctUntilChanged()
            .map { (favoriteRpuids, recommended) ->
                recommended.map { it to (it.rpuid in favoriteRpuids) }
            }
    }

    fun getRecommendedStationsForLocaleFlow(requireBearers: Boolean = false): Flow<List<Station>> {
        // flowOf(1) triggers the first load, and each configuration change triggers another.
        // flatMapMerge lets these loads run at the same time.
        return merge(flowOf(1), ConfigurationChangedManager.onConfigurationChangedFlow)
            .flatMapMerge {
                flow {
                    val country = DEFAULT_COUNTRY
                    try {
                        // requireBearers is passed as skipCache, so requiring bearers always calls
                        // the engine and disables the stale fallback.
                        val stations = getRecommendedStations(country, skipCache = requireBearers)
                        emit(stations)
                    } catch (e: Throwable) {
                        // Check replay cache inside the flow execution
                        if (recommendedFlow.replayCache.isNotEmpty()) {
                            emit(recommendedFlow.replayCache.firstOrNull() ?: emptyList())
                        } else {
                            throw e
                        }
                    }
                }
            }
    }

    suspend fun getRecommendedStationsForLocale(forceRefresh: Boolean): List<StationItemModelView> {
        // firstOrNull takes the initial load's result and then cancels the flow, so later
        // configuration changes are not awaited.
        return getRecommendedStationsForLocaleFlow(forceRefresh)
            .firstOrNull()?.map { station ->
                StationItemModelView(
                    station.name,
                    station.description,
                    station.getCover(),
                    station.rpuid,
                    station,
                )
            }.orEmpty()
    }

    /**
     * Reading the value back from preferences keeps the StateFlow equal to whatever the
     * preferences store actually returns.
     */
    fun setFavoriteStations(list: List<Station>) {
        preferences.favoriteRadioStations = list
        favoriteStationsStateFlow.value = preferences.favoriteRadioStations
    }

    fun hasFavoriteStations() = preferences.favoriteRadioStations.isNotEmpty()
    /**
     * Example: with 23 favorites one more can be added; at 24 none can.
     */
    fun canAddStationToFavorite() = favoriteStationsStateFlow.value.size < MAX_FAVORITES
    /**
     * At least one favorite must remain: removal is allowed only when more than one exists.
     */
    fun canRemoveStationFromFavorite() = favoriteStationsStateFlow.value.size > MIN_FAVORITES

    fun setShouldShowVolumeTutorial(v: Boolean) {
        preferences.shouldShowVolumeTutorial = v
    }

    fun getShouldShowVolumeTutorial() = preferences.shouldShowVolumeTutorial

    fun setRadioPlayerQuality(quality: Quality) {
        audioPlayerRepository.setAudioPlayerQuality(RADIO_PLAYER_MODE, quality)
    }

    fun getRadioPlayerQualityFlow() = audioPlayerRepository.getAudioPlayerQualityFlow(RADIO_PLAYER_MODE)

    /**
     * Replaces each favorite with the freshly fetched station that has the same rpuid, keeping the
     * list order. Favorites missing from the new list are kept unchanged.
     */
    private suspend fun updateFavorites(stationList: List<Station>) {
        val currentFavorites = getFavoriteStationsStateFlow().first()
        val rpuidToNewStation = stationList.associateBy { it.rpuid }
        val mergedFavorites = currentFavorites.map { favorite ->
            rpuidToNewStation[favorite.rpuid] ?: favorite
        }
        setFavoriteStations(mergedFavorites)
    }

    private fun internal_getOnAirFlow(): Flow<String> {
        // Last known on-air text per station
        val onAirByStation = LinkedHashMap<String, String>()
        val refreshIntervalMs = 30_000L

        // The station id is taken from the current track's mediaMetadata.artist.
        return audioPlayerHandler.getCurrentTrackFlow(RADIO_PLAYER_MODE)
            .filterNotNull()
            .mapLatest { currentTrack ->
                currentTrack.mediaMetadata.artist.toString()
            }
            .distinctUntilChanged()
            .flatMapLatest { stationId ->
                flow {
                    // Re-emits the last known text for this station before the first network poll,
                    // so a returning station shows its text at once.
                    onAirByStation[stationId]?.let { emit(it) }
                    while (true) {
                        val onAir = getStationOnAirInfo(stationId)
                        onAirByStation[stationId] = onAir
                        emit(onAir)
                        // After each poll the loop waits refreshIntervalMs (30,000 ms) before
                        // polling again.
                        delay(refreshIntervalMs)
                    }
                }
            }
            .distinctUntilChanged()
    }

    /* Utils - Inner Functions */
    private fun internal_getStationsForLocaleFlow(): Flow<List<Station>> {
        return merge(flowOf(1), ConfigurationChangedManager.onConfigurationChangedFlow)
            .flatMapMerge {
                flow {
                    val country = DEFAULT_COUNTRY
                    try {
                        val stations = getStations(country)
                        emit(stations)
                    } catch (e: Throwable) {
                        // On failure, this re-emits the list already replayed by stationListFlow.
                        // Only when nothing has been replayed does the error reach the catch in
                        // stationListFlow.
                        if (stationListFlow.replayCache.isNotEmpty()) {
                            emit(stationListFlow.replayCache.firstOrNull() ?: emptyList())
                        } else throw e
                    }
                }
            }
    }

    private fun internal_getSuggestedStationsForLocaleFlow(): Flow<List<Station>> {
        return merge(flowOf(1), ConfigurationChangedManager.onConfigurationChangedFlow)
            .flatMapMerge {
                flow {
                    val country = DEFAULT_COUNTRY
                    try {
                        // Uses the constructor's skipCache through the default argument of
                        // getSuggestedStations.
                        val stations = getSuggestedStations(country)
                        emit(stations)
                    } catch (e: Throwable) {
                        if (recommendedFlow.replayCache.isNotEmpty()) {
                            emit(recommendedFlow.replayCache.firstOrNull() ?: emptyList())
                        } else throw e
                    }
                }
            }
    }

    companion object {
        private const val MIN_FAVORITES = 1
        private const val MAX_FAVORITES = 24

        /**
         * Every locale flow requests this country, whatever the device locale is.
         */
        const val DEFAULT_COUNTRY = "GB"

        const val ERROR_LIST_EMPTY = "List cannot be empty"
        /**
         * Used as prefixes, with "_" and the country appended, to form the memory keys and the
         * SharedPreferences file names.
         */
        const val PERSISTENCE_KEY_CACHE_STATIONS = "RADIO_STATIONS_v2"
        const val PERSISTENCE_KEY_CACHE_STATIONS_RECOMMENDED = "RADIO_STATIONS_RECOMMENDED_v2"
        const val PERSISTENCE_KEY_CACHE_STATIONS_SUGGESTED = "PERSISTENCE_KEY_CACHE_STATIONS_SUGGESTED_V2"
    }
}

/**
 * Mode key shared with the audio player repository and handler, so the quality settings and
 * current-track updates apply to the radio player only.
 */
private const val RADIO_PLAYER_MODE = "RADIO_PLAYER"
