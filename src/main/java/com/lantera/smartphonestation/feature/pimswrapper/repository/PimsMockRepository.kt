/*
 * Implements IPimsRepository by keeping radio state in memory and in SharedPreferences, loading
 * media sources, station lists and program names from JSON assets through Moshi, and forwarding
 * every member it does not override to a PimsRepository built from the same bundle. Commands such
 * as setAudioSource, nextMedia, setFrequency and startPreset rewrite one RepoState held in
 * internalStateFlow, while stations, presets, announcements and speaker settings live in their own
 * state flows. mediaInfoFlow combines these into MediaInfo, and the public station, program name,
 * announcement, source and slideshow flows are projections of it. The trigger methods let callers
 * push handover, announcement, steering wheel and radio status events, and several commands wait
 * and fail at random with a PimsException.
 */
package com.lantera.smartphonestation.feature.pimswrapper.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.exposed.PimsBundle
import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceType
import com.lantera.smartphonestation.feature.pimswrapper.model.CeaError
import com.lantera.smartphonestation.feature.pimswrapper.model.Connection
import com.lantera.smartphonestation.feature.pimswrapper.model.EqualizerInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.GetMediaSourceResponse
import com.lantera.smartphonestation.feature.pimswrapper.model.GetPresetsResponse
import com.lantera.smartphonestation.feature.pimswrapper.model.MediaInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.zaldetra.global.myuconnect.data.PimsCommandType
import app.data.repository.PimsError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsRadioStatus
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import app.data.repository.PimsSubError
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.model.ScanStationListResponse
import com.lantera.smartphonestation.feature.pimswrapper.model.SpeakerInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.toPimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.toPimsStation
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.handler.PimsSteeringWheelControlHandler
import org.koin.mp.KoinPlatformTools
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source

/**
 * Tuner and DAB availability are fixed at construction: a null tunerAvailable counts as available,
 * and the two flags decide which asset files are read and whether DAB stations are kept. Any
 * interface member not overridden here goes to the delegated PimsRepository, so adding an override
 * changes behavior for that member only.
 */
@Suppress("LocalVariableName", "ComplexInterface")
class PimsMockRepository(
    val pimsBundle: PimsBundle,
    tunerAvailable: Boolean?,
    dabAvailable: Boolean = false,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : IPimsRepository by PimsRepository(pimsBundle) {

    /**
     * Holds the running announcement sequence so triggerAnnouncement can cancel it before starting
     * another.
     */
    private var announcementJob: Job? = null

    private val IS_TUNER_AVAILABLE: Boolean = tunerAvailable ?: true
    private val IS_DAB_AVAILABLE: Boolean = dabAvailable

    /**
     * Resolved eagerly during construction, so a Context must already be registered in the root
     * Koin scope when this class is created; all stored lists and settings are read from and
     * written to this instance.
     */
    private val preferences: SharedPreferences = SharedPreferenceManager.get(
        SpsKoinContext.koin.scopeRegistry.rootScope.get(
            Context::class,
            null,
            null
        )
    )

    private val localPlayerHandler: ILocalPlayerHandler by lazy(KoinPlatformTools.defaultLazyMode()) {
        SpsKoinContext.koin.scopeRegistry.rootScope.get(ILocalPlayerHandler::class, null, null)
    }

    /**
     * When true, mediaInfoFlow reports FM stations as DAB and DAB stations as FM through handover;
     * only triggerBandSwitch changes it.
     */
    private val isHandoverOngoing = MutableStateFlow(false)

    /**
     * Each entry opens a fresh stream for one file under the slideshow asset folder, so whoever
     * invokes it owns and must close the stream; a null folder listing yields an empty list, which
     * makes the slideshow an empty string.
     */
    private val slideshowImages: List<() -> InputStream> by lazy {
        val assets = SpsKoinContext.koin.scopeRegistry.rootScope.get<Context>(
            Context::class,
            null,
            null
        ).resources.assets
        assets.list("slideshow")?.map {
            {
                assets.open("slideshow/$it")
            }
        }.orEmpty()
    }

    /**
     * Single snapshot of the selected source, station, frequency, mute flag and volume; every
     * command changes it through copy inside update, so fields not named keep their values.
     */
    internal data class RepoState(
        val source: AudioSource,
        val station: PimsStation?,
        val frequency: Int,
        val mute: Boolean,
        val volume: Int,
    )

    companion object {
        private val MOCK_STATIONS_FILES: List<String> = listOf(
            "stations.json",
        )

        /**
         * Preference keys for the last scanned station list, the saved presets and the radio
         * settings, each stored as a JSON string.
         */
        const val MOCK_LAST_SCAN_LIST: String = "pims_mock_last_scan_list"
        const val MOCK_PRESET_LIST: String = "pims_mock_preset_list"
        const val MOCK_SETTINGS: String = "pims_mock_settings"
    }

    /**
     * KotlinJsonAdapterFactory is added last so any adapters registered before it take precedence;
     * this one instance serves every read and write here.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Built on first access from the first media source in the asset file: with a tuner it takes
     * the first station whose band matches that source, else the first station of any band. For
     * example, if the first source is not FM, AM or DAB, toPimsBand gives null, no station
     * matches, and the first listed station is used. Without a tuner the station is null and the
     * frequency 0. An empty source or station list makes first() throw here.
     */
    private val internalStateFlow: MutableStateFlow<RepoState> by lazy {
        MutableStateFlow(
            readMediaSources().first().let {
                val stations = if (IS_TUNER_AVAILABLE) {
                    stationsStateFlow.value
                        .firstOrNull { station ->
                            station.band == it.toPimsBand()
                        } ?: stationsStateFlow.value.first()
                } else {
                    null
                }

                RepoState(
                    source = it,
                    station = stations,
                    frequency = stations?.frequency ?: 0,
                    mute = false,
                    volume = 0,
                )
            }
        )
    }

    /**
     * Starts from the asset station list, not the stored last scan; startStationListScan and
     * getLastScanStationList replace it later.
     */
    private val stationsStateFlow: MutableStateFlow<List<PimsStation>> by lazy {
        MutableStateFlow(getStationListRandomFromFile())
    }

    /**
     * Starts from the presets stored in preferences; savePreset and removePreset replace the whole
     * list after writing it back.
     */
    private val presetsStateFlow: MutableStateFlow<List<PimsPreset>> by lazy {
        MutableStateFlow(getPresetsSync())
    }

    private val currentAnnouncementFlow: MutableStateFlow<AnnouncementType?> by lazy {
        MutableStateFlow(null)
    }

    /**
     * Balance and equalizer start at zero and change only through setBalance and setEqualizer.
     */
    private val speakerInfoFlow = MutableStateFlow(SpeakerInfo(0, EqualizerInfo(0, 0, 0)))

    /**
     * Starts at STATION_OK and changes only through triggerRadioStatus.
     */
    private val radioStatus = MutableStateFlow(PimsRadioStatus(PimsRadioStatus.Event.STATION_OK))

    /**
     * This is a cold flow, so every collector of the derived public flows runs its own pipeline
     * and makes its own random slideshow and program name picks. Because distinctUntilChanged
     * follows the source-to-image-list map, a new image is chosen only when playback enters or
     * leaves DAB, not on each DAB station change.
     */
    private val mediaInfoFlow: Flow<MediaInfo> by lazy {
        // Slideshow images are only offered while a DAB source is playing
        val slideshowDataFlow = internalStateFlow
            .map { state ->
                if (state.source.toPimsBand() == PimsBand.DAB) slideshowImages else emptyList()
            }
            .distinctUntilChanged()
            .flatMapLatest { images ->
                flowOf(
                    images.randomOrNull()?.invoke()?.use { stream ->
                        Base64.encodeToString(stream.readBytes(), Base64.NO_WRAP)
                    }.orEmpty()
                )
            }

        // Read once when mediaInfoFlow is first built; empty without a tuner, in which case FM and
        // AM stations get an empty program name.
        val programNames: List<String> = readProgramNames()

        // Recomputed only when the station changes: FM and AM get a random name from the asset
        // list, other bands get the station name, and no station gives an empty string.
        val programNameSourceFlow = internalStateFlow
            .map { state -> state.station }
            .distinctUntilChanged()
            .flatMapLatest { station ->
                flowOf(
                    when (station?.band) {
                        PimsBand.FM, PimsBand.AM -> programNames.randomOrNull().orEmpty()
                        else -> station?.name.orEmpty()
                    }
                )
            }

        // The typed combine overloads stop at five flows, so three sources are merged into a
        // Triple first and destructured in the lambda. RadioInfo is null when no station is
        // selected, and its band passes through handover while the station keeps its own band.
        // distinctUntilChanged drops a MediaInfo equal to the previous one, and flowOn moves the
        // upstream work, asset reads included, onto coroutineContext.
        combine(
            presetsStateFlow,
            internalStateFlow,
            slideshowDataFlow,
            combine(programNameSourceFlow, currentAnnouncementFlow, speakerInfoFlow, ::Triple),
            isHandoverOngoing,
        ) { presets, state, slideshow, (programName, announcement, speakerInfo), handoverOngoing ->
            MediaInfo(
                audioSourceId = state.source.id,
                radioInfo = state.station?.let { station ->
                    RadioInfo(
                        station = station,
                        band = station.band.handover(handoverOngoing),
                        frequency = state.frequency,
                        presets = presets,
                    )
                },
                programName = programName,
                announcement = announcement,
                slideshow = slideshow,
                speakerInfo = speakerInfo,
            )
        }
            .distinctUntilChanged()
            .flowOn(coroutineContext)
    }

    /**
     * No replay and no buffer: emit waits until current subscribers take the event, and an event
     * emitted with no subscriber is dropped.
     */
    private val swcEventsFlow = MutableSharedFlow<PimsSWCEvent>()

    /**
     * Wraps every steering wheel event in Result.success, so this handler receives no failures
     * from this source.
     */
    private val swcHandler by lazy {
        PimsSteeringWheelControlHandler(swcEventsFlow.map { event ->
            Result.success(event)
        })
    }

    /**
     * Starts false, so subscribeToConnectionStatus emits Disconnected first until connect is
     * called.
     */
    private val isConnected = MutableStateFlow(false)

    /**
     * Announcement and steering wheel jobs are launched here, with coroutineContext added to each
     * launch.
     */
    private val scope = InternalCoroutine.SCOPE_IO

    // region Connection Management

    override suspend fun connect(address: String) {
        // The address is not used; connecting only sets the shared flag.
        isConnected.value = true
    }

    override suspend fun disconnect() {
        isConnected.value = false
    }

    /**
     * Because isConnected is a StateFlow, collectors get the current status at once and afterwards
     * only actual changes.
     */
    override fun subscribeToConnectionStatus(): Flow<Connection> {
        return isConnected.map { connected ->
            if (connected) {
                Connection.Connected
            } else {
                Connection.Disconnected
            }
        }
    }

    // endregion

    // region Media Source Management

    override suspend fun getAvailableMediaSources(): Result<List<AudioSource>> {
        // Asset or parse errors from readMediaSources are caught and returned as a failed Result.
        return withContext(coroutineContext) {
            runCatching {
                readMediaSources()
            }
        }
    }

    /**
     * Picks one of three asset files from the availability flags: tuner with DAB, tuner without
     * DAB, or no tuner. The !! throws if the file decodes to JSON null; callers either wrap this
     * in runCatching or, as the internalStateFlow initializer does, let it propagate.
     */
    private fun readMediaSources(): List<AudioSource> {
        return SpsKoinContext.koin.scopeRegistry.rootScope.get<Context>(
            Context::class,
            null,
            null
        ).resources.assets.open(
            if (IS_TUNER_AVAILABLE) {
                if (IS_DAB_AVAILABLE) {
                    "mediaSource.json"
                } else {
                    "mediaSourceNoDab.json"
                }
            } else {
                "mediaSourceNoTuner.json"
            }
        ).source().buffer().use { source ->
            moshi.adapter(GetMediaSourceResponse::class.java).fromJson(source)
        }!!.sources
    }

    private fun readProgramNames(): List<String> {
        return if (IS_TUNER_AVAILABLE) {
            SpsKoinContext.koin.scopeRegistry.rootScope.get<Context>(
                Context::class,
                null,
                null
            ).resources.assets.open(
                "program_names.json"
            ).source().buffer().use { source ->
                moshi.adapter<List<String>>(
                    Types.newParameterizedType(List::class.java, String::class.java)
                ).fromJson(source)
            }!!
        } else {
            emptyList()
        }
    }

    /**
     * Always returns a successful empty map.
     */
    override suspend fun getRadioFrequencyMap(): Result<Map<String, RadioFrequencyInfo>> {
        return withContext(coroutineContext) {
            Result.success(emptyMap<String, RadioFrequencyInfo>())
        }
    }

    /**
     * The source list is read again from assets on each call. If the id matches no source, the
     * state is left as it is and the result is still true.
     */
    override suspend fun setAudioSource(audioSourceId: Int): Result<Boolean> {
        return withContext(coroutineContext) {
            runCatching {
                val sources = getAvailableMediaSources().getOrThrow()
                sources.firstOrNull { it.id == audioSourceId }?.let { source ->
                    internalStateFlow.update {
                        // Takes the first known station on the new source's band; a source that is
                        // not FM, AM or DAB maps to null, matches nothing, and keeps the previous
                        // station and frequency.
                        val station = stationsStateFlow.value.firstOrNull { s ->
                            s.band == source.toPimsBand()
                        }

                        it.copy(
                            source = source,
                            station = station ?: it.station,
                            frequency = station?.frequency ?: it.frequency,
                        )
                    }
                }
                true
            }
        }
    }

    // endregion

    // region Radio Scan Management

    override suspend fun startStationListScan(): Result<List<PimsStation>> {
        // After waiting, reloads the station asset, stores it as the last scan with commit, which
        // writes synchronously, and publishes it; the current station in internalStateFlow is not
        // changed. Asset or JSON errors escape the call instead of becoming a failed Result.
        return withContext(coroutineContext) {
            delay(10.getSec())
            getStationListRandomFromFile().also {
                preferences.edit().run {
                    putString(
                        MOCK_LAST_SCAN_LIST,
                        moshi.adapter(ScanStationListResponse::class.java)
                            .toJson(
                                ScanStationListResponse(it)
                            )
                    )
                    commit()
                }
                stationsStateFlow.value = it
            }
        }.let { Result.success(it) }
    }

    /**
     * Returns success and changes no state.
     */
    override suspend fun stopStationListScan(): Result<Boolean> {
        return withContext(coroutineContext) {
            Result.success(true)
        }
    }

    /**
     * An empty or unreadable stored list leaves stationsStateFlow untouched but is still returned
     * as a successful empty list.
     */
    override suspend fun getLastScanStationList(): Result<List<PimsStation>> {
        return withContext(coroutineContext) {
            delay(1.getSec())
            getStationListFromPreferences()
                .also {
                    if (it.isNotEmpty()) {
                        stationsStateFlow.value = it
                    }
                }
        }.let { Result.success(it) }
    }

    // endregion

    // region Audio Control

    override suspend fun setMute(muted: Boolean): Result<Boolean> {
        return withContext(coroutineContext) {
            internalStateFlow.update { it.copy(mute = muted) }
            Result.success(true)
        }
    }

    /**
     * The volume is stored without any range check.
     */
    override suspend fun setVolume(volume: Int): Result<Boolean> {
        return withContext(coroutineContext) {
            internalStateFlow.update { it.copy(volume = volume) }
        }.let { Result.success(true) }
    }

    /**
     * Emits on every RepoState change, so collectors may see the same mute value repeated when
     * another field changes; volumeFlow behaves the same way.
     */
    override val muteFlow: Flow<Boolean> get() = internalStateFlow.map { it.mute }

    override val volumeFlow: Flow<Int> get() = internalStateFlow.map { it.volume }

    /**
     * The random phone call check runs before withContext and outside runCatching, so with a
     * one-in-five chance its PimsException reaches the caller instead of a failed Result.
     */
    override suspend fun nextMedia(): Result<Boolean> {
        phoneCallInProgressException()

        delay(2.getSec())

        return withContext(coroutineContext) {
            runCatching {
                // Steps to the next station of the current band in frequency order and wraps: with
                // three stations and the current at index 2, (2 + 1).mod(3) gives 0. A current
                // station not found by indexOf has index -1 and moves to index 0. No stations on
                // the band makes mod throw ArithmeticException, and a non-tuner source throws
                // RuntimeException; runCatching turns both into a failed Result.
                internalStateFlow.update {
                    val band = it.source.toPimsBand() ?: throw RuntimeException()
                    val stations = stationsStateFlow.value
                        .filter { e -> e.band == band }
                        .sortedBy { e -> e.frequency }
                    val station = stations[(stations.indexOf(it.station) + 1)
                        .mod(stations.size)]

                    it.copy(
                        station = station,
                        frequency = station.frequency,
                    )
                }
                true
            }
        }
    }

    /**
     * Same random phone call check as nextMedia, escaping the call in the same way.
     */
    override suspend fun prevMedia(): Result<Boolean> {
        phoneCallInProgressException()

        delay(2.getSec())

        return withContext(coroutineContext) {
            runCatching {
                internalStateFlow.update {
                    val band = it.source.toPimsBand() ?: throw RuntimeException()
                    val stations = stationsStateFlow.value
                        .filter { e -> e.band == band }
                        .sortedBy { e -> e.frequency }
                    // Steps back with the same wrap: from index 0 of three stations, (0 -
                    // 1).mod(3) gives 2, the last one. Kotlin's mod stays non-negative for a
                    // positive divisor, so a current station not found (index -1) gives
                    // (-2).mod(3) = 1.
                    val station = stations[(stations.indexOf(it.station) - 1)
                        .mod(stations.size)]

                    it.copy(
                        station = station,
                        frequency = station.frequency,
                    )
                }
                true
            }
        }
    }

    /**
     * Frequency stepping reports success without changing any state; prevFrequency does the same.
     */
    override suspend fun nextFrequency(): Result<Boolean> {
        return Result.success(true)
    }

    override suspend fun prevFrequency(): Result<Boolean> {
        return Result.success(true)
    }

    override suspend fun setFrequency(frequency: Int): Result<Boolean> {
        return withContext(coroutineContext) {
            runCatching {
                // Lookup order: a scanned station on the current band with this exact frequency,
                // then a preset on that band with this frequency copied into a new station, then a
                // bare station with only frequency and band, preset -1 and an empty name. The
                // frequency field takes the requested value in all three cases, and a non-tuner
                // source throws RuntimeException, returned as a failure.
                internalStateFlow.update {
                    val band = it.source.toPimsBand() ?: throw RuntimeException()
                    val stations = stationsStateFlow.value.filter { e -> e.band == band }
                    val presets = presetsStateFlow.value.filter { e -> e.band == band }
                    val station = stations.firstOrNull { s ->
                        s.frequency == frequency
                    } ?: presets.firstOrNull { p ->
                        p.frequency == frequency
                    }.let { p ->
                        buildStation(
                            sid = p?.sid,
                            channel = p?.channel,
                            frequency = frequency,
                            preset = p?.preset ?: -1,
                            name = p?.name.orEmpty(),
                            band = band,
                        )
                    }

                    it.copy(
                        station = station,
                        frequency = frequency,
                    )
                }
                true
            }
        }
    }

    override suspend fun setCurrentStation(sid: Long, band: PimsBand): Result<Boolean> {
        // With a one-in-five chance this throws PimsException before any work, outside
        // runCatching, so it reaches the caller directly.
        unknownSidException()

        return withContext(coroutineContext) {
            runCatching {
                internalStateFlow.update {
                    // first throws NoSuchElementException when no station has this sid and band;
                    // runCatching reports it as a failure.
                    val station = stationsStateFlow.value.first { s ->
                        s.sid == sid && s.band == band
                    }

                    // The source comes from the asset list and must be the only one whose band
                    // equals the station's; none or several make single throw, which also becomes
                    // a failure. Unlike startPreset, this switches the current source too.
                    val source = readMediaSources().single { m ->
                        station.band == m.toPimsBand()
                    }

                    it.copy(
                        source = source,
                        station = station,
                        frequency = station.frequency,
                    )
                }
            }
        }.map {
            true
        }
    }

    // endregion

    // region Settings Management

    override suspend fun setRadioSettings(settings: RadioSettings): Result<Boolean> {
        // commit's result is ignored, so the call always reports success. If serialization fails,
        // putString gets null, which SharedPreferences treats as removing the key, so the next
        // getRadioSettings returns the defaults.
        return withContext(coroutineContext) {
            delay(1.getSec())
            preferences.edit().run {
                putString(
                    MOCK_SETTINGS,
                    runCatching {
                        moshi.adapter(RadioSettings::class.java).toJson(settings)
                    }.getOrNull()
                )
                commit()
            }
        }.let { Result.success(true) }
    }

    override suspend fun getRadioSettings(): Result<RadioSettings> {
        return withContext(coroutineContext) {
            delay(1.getSec())

            // Returned when nothing is stored, when the stored JSON decodes to null, or when
            // parsing throws.
            val default = RadioSettings(
                afEnabled = false,
                regionalLinkingEnabled = false,
                taInterruptForTpEnabled = false,
                taInterruptForAlEnabled = false,
            )

            runCatching {
                preferences.getString(MOCK_SETTINGS, null)?.let {
                    moshi.adapter(RadioSettings::class.java).fromJson(it) ?: default
                } ?: default
            }.getOrNull() ?: default
        }.let { Result.success(it) }
    }

    // endregion

    // region Preset Management

    private fun getPresetsSync(): List<PimsPreset> {
        // A missing key gives an empty list; a parse error throws, which getPresets catches but
        // the presetsStateFlow initializer does not.
        return preferences.getString(MOCK_PRESET_LIST, null)?.let {
            moshi.adapter(GetPresetsResponse::class.java).fromJson(it)?.presets
        }.orEmpty()
    }

    /**
     * Never fails: errors from getPresetsSync become a successful empty list.
     */
    override suspend fun getPresets(): Result<List<PimsPreset>> {
        return withContext(coroutineContext) {
            runCatching {
                getPresetsSync()
            }
        }.let { Result.success(it.getOrNull().orEmpty()) }
    }

    override suspend fun savePreset(
        sid: Long?,
        band: PimsBand,
        name: String,
        preset: Int,
        frequency: Int,
        channel: String?,
        serviceIndex: Int?,
        serviceCount: Int?,
    ): Result<Boolean> {
        // Reads presets fresh from preferences, appends the new one, then writes and publishes the
        // list. An existing entry with the same preset number and band stays alongside the new
        // one, and startPreset picks whichever comes first. getPresets always succeeds, so the !!
        // does not throw here.
        return withContext(coroutineContext) {
            getPresets().getOrNull()!!
                .toMutableList()
                .apply {
                    add(
                        buildStation(
                            sid = sid,
                            channel = channel,
                            frequency = frequency,
                            preset = preset,
                            name = name,
                            band = band,
                            serviceCount = serviceCount,
                            serviceIndex = serviceIndex,
                        ).toPimsPreset(preset)
                    )
                }
                .also {
                    // A serialization failure stores null and removes the key, while
                    // presetsStateFlow still receives the in-memory list.
                    preferences.edit().run {
                        putString(
                            MOCK_PRESET_LIST,
                            runCatching {
                                moshi
                                    .adapter(GetPresetsResponse::class.java)
                                    .toJson(GetPresetsResponse(it))
                            }.getOrNull()
                        )
                        commit()
                    }

                    presetsStateFlow.value = it
                }
        }.let { Result.success(true) }
    }

    override suspend fun removePreset(presetIndex: Int, band: PimsBand): Result<Boolean> {
        return withContext(coroutineContext) {
            // Keeps every preset that differs in number or band, so all entries matching both are
            // removed at once; with no match the same list is written back and success is still
            // returned.
            getPresets().getOrNull()!!.filter {
                it.preset != presetIndex || it.band != band
            }.also {
                preferences.edit().run {
                    putString(
                        MOCK_PRESET_LIST,
                        runCatching {
                            moshi
                                .adapter(GetPresetsResponse::class.java)
                                .toJson(GetPresetsResponse(it))
                        }.getOrNull()
                    )
                    commit()
                }

                presetsStateFlow.value = it
            }
        }.let { Result.success(true) }
    }

    override suspend fun startPreset(presetIndex: Int, band: PimsBand): Result<Boolean> {
        return withContext(coroutineContext) {
            runCatching {
                // update may rerun this lambda if another writer changes the state first, and each
                // run reads presets again from preferences. No preset with this band and number
                // makes !! throw NullPointerException, returned as a failed Result. The audio
                // source is left as it is; only station and frequency change.
                internalStateFlow.update {
                    getPresets().getOrThrow()
                        .firstOrNull { e -> e.band == band && e.preset == presetIndex }!!
                        .toPimsStation()
                        .let { s ->
                            it.copy(
                                station = s,
                                frequency = s.frequency,
                            )
                        }
                }
            }
        }.map {
            true
        }
    }

    // endregion

    // region Flow Properties

    override val currentStationInfoFlow: Flow<RadioInfo> get() = mediaInfoFlow.mapNotNull { it.radioInfo }

    /**
     * Each of these properties collects mediaInfoFlow anew, so they share no upstream work and no
     * random picks.
     */
    override val programNameFlow: Flow<String> get() = mediaInfoFlow.map { it.programName }

    override val announcementFlow: Flow<AnnouncementType?> get() = mediaInfoFlow.map { it.announcement }

    override val currentAudioSourceIdFlow: Flow<Int> get() = mediaInfoFlow.mapNotNull { it.audioSourceId }

    override val slideshowFlow: Flow<String> get() = mediaInfoFlow.map { it.slideshow }

    override val steeringWheelControlHandler: PimsSteeringWheelControlHandler get() = swcHandler

    /**
     * Always a single true value.
     */
    override val isSpeakerSettingsAvailableFlow: Flow<Boolean> get() = flowOf(true)

    // endregion

    // region Helper Functions

    private fun getStationListRandomFromFile(): List<PimsStation> {
        // MOCK_STATIONS_FILES has one entry, so random() always picks it. DAB stations are dropped
        // unless DAB is available, and the !! throws when the asset decodes to JSON null.
        return SpsKoinContext.koin.scopeRegistry.rootScope.get<Context>(
            Context::class,
            null,
            null
        ).resources.assets.open(
            MOCK_STATIONS_FILES.random()
        ).source().buffer().use { source ->
            moshi.adapter(ScanStationListResponse::class.java).fromJson(source)
        }!!.stations.filter {
            IS_DAB_AVAILABLE || it.band != PimsBand.DAB
        }
    }

    private fun getStationListFromPreferences(): List<PimsStation> {
        // A missing key makes !! throw inside runCatching, so no stored scan, like an unparsable
        // one, yields an empty list.
        return runCatching {
            preferences
                .getString(MOCK_LAST_SCAN_LIST, null)
                ?.let {
                    moshi.adapter(ScanStationListResponse::class.java).fromJson(it)
                }!!.stations
        }.getOrNull().orEmpty()
    }

    /**
     * Has no effect without a tuner; otherwise sets whether mediaInfoFlow swaps the FM and DAB
     * bands.
     */
    fun triggerBandSwitch(status: Boolean) {
        if (!IS_TUNER_AVAILABLE) {
            return
        }

        isHandoverOngoing.value = status
    }

    fun triggerAnnouncement(
        delay: Long,
        duration: Long,
        type: AnnouncementType,
    ) {
        if (!IS_TUNER_AVAILABLE) {
            return
        }

        // Cancelling the previous job keeps one announcement sequence at a time. A job cancelled
        // after publishing its type leaves that type in place until the new job publishes its own
        // after its delay.
        announcementJob?.cancel()
        // After delay milliseconds the type is published, and after a further duration
        // milliseconds it is cleared to null.
        announcementJob = scope.launch(coroutineContext) {
            delay(delay)
            currentAnnouncementFlow.update { type }
            delay(duration)
            currentAnnouncementFlow.update { null }
        }
    }

    /**
     * Earlier calls are not cancelled, so several presses can be pending at once; each is emitted
     * after its own delay in milliseconds and is lost if nothing collects swcEventsFlow at that
     * moment.
     */
    fun triggerSWCPress(delay: Long, type: PimsSWCEvent.Type) {
        scope.launch(coroutineContext) {
            delay(delay)
            swcEventsFlow.emit(PimsSWCEvent(type))
        }
    }

    fun triggerRadioStatus(value: PimsRadioStatus.Event) {
        radioStatus.update { PimsRadioStatus(value) }
    }

    /**
     * Wraps each status in Result.success, so collectors never receive a failure from this flow.
     */
    override val radioStatusFlow: Flow<Result<PimsRadioStatus>> get() = radioStatus.map { Result.success(it) }

    // endregion

    override val balanceFlow: Flow<Int> get() = speakerInfoFlow.mapNotNull { it.balance }

    override val equalizerFlow: Flow<EqualizerInfo> get() = speakerInfoFlow.mapNotNull { it.equalizer }

    /**
     * Reads the current equalizer without suspending.
     */
    override val equalizerLastValue: EqualizerInfo? get() = speakerInfoFlow.value.equalizer

    /**
     * The random phone call check runs after the wait, inside withContext but outside any
     * runCatching, so its PimsException reaches the caller; otherwise the balance is stored
     * without a range check.
     */
    override suspend fun setBalance(value: Int): Result<Boolean> {
        return withContext(coroutineContext) {
            delay(1.getSec())
            phoneCallInProgressException()

            speakerInfoFlow.update {
                it.copy(balance = value)
            }.let { Result.success(true) }
        }
    }

    /**
     * Never fails: stores the three values after the wait.
     */
    override suspend fun setEqualizer(treble: Int, mid: Int, bass: Int): Result<Boolean> {
        return withContext(coroutineContext) {
            delay(1.getSec())

            speakerInfoFlow.update {
                it.copy(equalizer = EqualizerInfo(treble, mid, bass))
            }.let { Result.success(true) }
        }
    }

    /**
     * Maps tuner source types to bands; any other type returns the band argument, which no caller
     * here passes, so non-tuner sources give null.
     */
    private fun AudioSource.toPimsBand(band: PimsBand? = null): PimsBand? {
        return when (type) {
            AudioSourceType.TUNER_FM -> PimsBand.FM
            AudioSourceType.TUNER_AM -> PimsBand.AM
            AudioSourceType.TUNER_DAB -> PimsBand.DAB
            else -> band
        }
    }

    /**
     * During a handover FM is reported as DAB and DAB as FM, while AM stays AM.
     */
    private fun PimsBand.handover(status: Boolean) = if (status) {
        when (this) {
            PimsBand.AM -> PimsBand.AM
            PimsBand.FM -> PimsBand.DAB
            PimsBand.DAB -> PimsBand.FM
        }
    } else {
        this
    }

    @Throws(PimsException::class)
    private fun frequencyOutOfBoundsException() {
        if (Random.nextInt(0..4) == 4) {
            throw PimsException(
                "",
                PimsCommandType.SET,
                emptyMap(),
                PimsError(
                    code = 0,
                    label = "",
                    subCode = PimsSubError(
                        code = CeaError.MEDIA_FREQUENCY_OUT_OF_BOUNDS.code,
                        label = "Frequency out of bounds",
                    ),
                ),
            )
        }
    }

    /**
     * Random.nextInt over the inclusive range 0..4 has five outcomes, so this throws with a
     * one-in-five chance. The PimsException carries the SET command type and a PimsError whose
     * subCode holds the phone call in progress code.
     */
    private fun phoneCallInProgressException() {
        if (Random.nextInt(0..4) == 4) {
            throw PimsException(
                "",
                PimsCommandType.SET,
                emptyMap(),
                PimsError(
                    code = 0,
                    label = "",
                    subCode = PimsSubError(
                        code = CeaError.PHONE_CALL_IN_PROGRESS.code,
                        label = "Phone call in progress",
                    ),
                ),
            )
        }
    }

    /**
     * Same one-in-five pattern with the unknown SID code; only setCurrentStation calls it.
     */
    private fun unknownSidException() {
        if (Random.nextInt(0..4) == 4) {
            throw PimsException(
                "",
                PimsCommandType.SET,
                emptyMap(),
                PimsError(
                    code = 0,
                    label = "",
                    subCode = PimsSubError(
                        code = CeaError.MEDIA_UNKNOWN_SID.code,
                        label = "Unknown SID",
                    ),
                ),
            )
        }
    }

    /**
     * Fills every PimsStation field not given with a fixed default, among them preset -1 and empty
     * strings; setFrequency and savePreset build their stations through it.
     */
    private fun buildStation(
        sid: Long? = null,
        channel: String? = null,
        frequency: Int = 0,
        preset: Int = -1,
        name: String = "",
        label: String = "",
        serviceCount: Int? = null,
        serviceIndex: Int? = null,
        priority: Int = 0,
        band: PimsBand,
    ) = PimsStation(
        sid = sid,
        channel = channel,
        frequency = frequency,
        preset = preset,
        name = name,
        label = label,
        serviceCount = serviceCount,
        serviceIndex = serviceIndex,
        priority = priority,
        band = band,
    )
}
