/*
 * Connects one radio tab's station list to the shared audio player and exposes the player's state
 * for that tab as flows. A subclass supplies `stationListSourceFlow`.
 * `updateStationListSourceFlow` copies its first value into a replaying shared flow, and that flow
 * is combined with the audio handler's track, playing and playback flows into an index and a
 * state. From these come the carousel, state, on-air and no-internet flows, plus a pair of index
 * and count that `goPrevious` and `goNext` read synchronously. Every change of track goes through
 * `setTrack`, which keeps at most one pending job. `init` must run before the combined flows emit
 * anything, because `combine` waits until the station list has emitted once.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.lantera.smartphonestation.core.base.utils.networkStatusFlow
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.handlers.ErrorEventHandler
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.core.view.loading.withLoadingUntilFirst
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaylistKey
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerPlaylistManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioPlayerCarouselItem

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * `currentStationListTag` names this tab's playlist inside `playlistKey` and is passed to
 * `setPlaylist`. `coroutineContext` runs the flows and the `setTrack` and `init` jobs.
 */
abstract class ARadioTabConnectorViewModel(
    private val currentStationListTag: String,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : ABaseViewModel(), KoinComponent {
    /**
     * Set from the `play` argument when `setTrack` is called. It is cleared when the job finishes,
     * when the request is refused, or when a favorite is removed on the favorites tab.
     */
    var isTryingToPlay = false
        private set
    /**
     * Scopes the handler's track, playing and playback flows to this tab. Current-track lookups
     * through `getPlaylist` use only the `"RADIO_PLAYER"` name.
     */
    private val playlistKey = PlaylistKey("RADIO_PLAYER", currentStationListTag)
    val radioPlayerRepository: RadioPlayerRepository by inject()
    val radioPlayerRequester: IRadioPlayerRequester by inject()
    private val audioPlayerHandler: AudioPlayerHandler by inject()
    private val radioPlayerPlaylistManager: RadioPlayerPlaylistManager by inject()
    private val context: Context by inject()

    /**
     * Holds the latest `setTrack` job so that a new call can cancel the one still pending.
     */
    private var setTrackJob: Job? = null

    // Error event system
    var errorHandler = ErrorEventHandler()

    /**
     * Receives the exceptions caught by `errorHandler.coroutineExceptionHandler`, which `init`
     * installs on its job.
     */
    val errorSharedFlow: Flow<ErrorEvent> = errorHandler.errorSharedFlow

    abstract val stationListSourceFlow: Flow<Collection<Pair<Station, Boolean>>>
    /**
     * `replay = 1` keeps the last list, so late collectors and the `replayCache` check in `init`
     * can see it. The extra buffer with `DROP_OLDEST` means `tryEmit` never fails; it replaces the
     * older value.
     */
    private val mutableStationListSourceFlow =
        MutableSharedFlow<Collection<Pair<Station, Boolean>>>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val radioPlayerCarouselFlow: Flow<RadioPlayerCarouselInfo>
        get() = radioPlayerCarouselInfoFlow

    /**
     * Reduces the player info to three states, and any other state reads as `STOP`.
     */
    val radioPlayerStateFlow: Flow<RadioPlayerState>
        get() = playerInfoFlow
            .map {
                when (it.state) {
                    RadioPlayerState.PLAYING -> RadioPlayerState.PLAYING
                    RadioPlayerState.BUFFERING -> RadioPlayerState.BUFFERING
                    else -> RadioPlayerState.STOP
                }
            }

    val radioPlayerOnAir: Flow<String>
        get() = onAirFlow

    /**
     * The index is found by matching station `rpuid` against track ids, with a null `rpuid`
     * compared as `""`. For example, with stations a, b, c and playlist track b, the index is 1.
     * If the playlist's track matches no station, the emitted `currentTrack` is tried next. If
     * neither matches, the index is -1.
     */
    private val playerInfoFlow: Flow<RadioPlayerInfo> = combine(
        mutableStationListSourceFlow,
        audioPlayerHandler.getCurrentTrackFlow(playlistKey),
        audioPlayerHandler.getIsPlayingFlow(playlistKey),
        audioPlayerHandler.getPlaybackStateFlow(playlistKey)
    ) { items, currentTrack, isPlaying, playbackState ->
        // The playlist's current track wins, the emitted track is the fallback
        val index = audioPlayerHandler.getPlaylist("RADIO_PLAYER")
            ?.currentTrack?.id?.let { id -> items.indexOfFirst { (it.first.rpuid ?: "") == id } }
            ?.takeIf { it != -1 }
            ?: lazy {
                currentTrack?.id?.let { id ->
                    items.indexOfFirst { (it.first.rpuid ?: "") == id }
                        .takeIf { it != -1 }
                }
            }.value
            ?: -1

        // With no matching station the state is `STOP`, even while the player is playing a track
        // outside this list.
        val state = if (index == -1) {
            RadioPlayerState.STOP
        } else {
            when {
                // Buffering is reported only while `isPlaying` is true; a buffering player that is
                // not playing reads as `STOP`.
                isPlaying && playbackState == PlaybackState.Buffering -> RadioPlayerState.BUFFERING
                isPlaying -> RadioPlayerState.PLAYING
                else -> RadioPlayerState.STOP
            }
        }
        RadioPlayerInfo(index, state)
    }.distinctUntilChanged().flowOn(coroutineContext)

    /**
     * `flatMapLatest` restarts whenever a new list is emitted. It reads the current track at that
     * moment and forwards the repository's on-air flow when a station with a non-null `rpuid`
     * matches. Otherwise it emits `""`. A change of track alone does not re-run it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val onAirFlow: Flow<String> = flow {
        emitAll(mutableStationListSourceFlow.flatMapLatest { items ->
            val currentTrackId = audioPlayerHandler.getPlaylist("RADIO_PLAYER")?.currentTrack?.id
            items.firstOrNull { (it.first.rpuid ?: "") == currentTrackId }?.let { (station, isFavourite) ->
                station.rpuid?.let {
                    radioPlayerRepository.getOnAirFlow()
                }
            } ?: flowOf("")
        })
    }.flowOn(coroutineContext)

    /**
     * Pairs each station with its favorite flag and attaches the index from `playerInfoFlow`.
     * `distinctUntilChanged` drops identical emissions.
     */
    private val radioPlayerCarouselInfoFlow: Flow<RadioPlayerCarouselInfo> = combine(
        mutableStationListSourceFlow,
        playerInfoFlow
    ) { items, playerInfo ->
        RadioPlayerCarouselInfo(
            items = items.map { item ->
                RadioPlayerCarouselItem(
                    station = item.first,
                    isFavorite = item.second
                )
            },
            index = playerInfo.index
        )
    }.distinctUntilChanged().flowOn(coroutineContext)

    /**
     * Collected eagerly in `viewModelScope` so that `goPrevious` and `goNext` can read `.value`
     * without suspending. The value `-1 to 0` means no station is selected and the list is empty.
     */
    private val currentPlayedIndexStateFlow: StateFlow<Pair<Int, Int>> = radioPlayerCarouselInfoFlow.map {
        it.index to it.items.size
    }.stateIn(viewModelScope, SharingStarted.Eagerly, -1 to 0)

    /**
     * True only while the network is down, the player is playing, and playback is buffering or in
     * error.
     */
    val showNoInternetErrorDialogFlow: Flow<Boolean> = combine(
        context.networkStatusFlow(),
        audioPlayerHandler.getIsPlayingFlow(playlistKey),
        audioPlayerHandler.getPlaybackStateFlow(playlistKey)
    ) { networkAvailable, isPlaying, playbackState ->
        !networkAvailable && isPlaying &&
            (playbackState == PlaybackState.Buffering || playbackState is PlaybackState.Error)
    }.distinctUntilChanged().flowOn(coroutineContext)

    fun init() {
        viewModelScope.launch(coroutineContext + errorHandler.coroutineExceptionHandler) {
            val replayCache = mutableStationListSourceFlow.replayCache
            // The list is loaded when the subclass forces it, when nothing has been emitted yet,
            // or when the last emitted list is empty.
            if (forceSourceReload() || replayCache.isEmpty() || replayCache.get(0).isEmpty()) {
                updateStationListSourceFlow()
            }
        }
    }

    open fun forceSourceReload() = false

    /**
     * Updates the station list source flow with the first value of [stationListSourceFlow].
     * Shows loading until that first value is available.
     */
    suspend fun updateStationListSourceFlow() {
        // Only the first value is taken. Later emissions of `stationListSourceFlow` are ignored
        // until this is called again.
        mutableStationListSourceFlow.tryEmit(stationListSourceFlow.withLoadingUntilFirst(loadingHandler).first())
    }

    /**
     * Set the previous track OR the last track if we are on the first.
     * @param play Whether to start playing the track immediately
     * @see AudioPlayerHandler
     */
    fun goPrevious(play: Boolean) {
        // Nothing happens while no station is selected. The index wraps backward, so index 0 with
        // 5 stations gives (0 - 1 + 5) % 5 = 4.
        currentPlayedIndexStateFlow.value.takeIf { it.first != -1 && it.second > 0 }?.let { (index, count) ->
            setTrack((index - 1 + count) % count, play)
        }
    }

    /**
     * Set the next track OR the first track if we are on the last.
     * @param play Whether to start playing the track immediately
     * @see AudioPlayerHandler
     */
    fun goNext(play: Boolean) {
        // The index wraps forward, so index 4 with 5 stations gives (4 + 1) % 5 = 0.
        currentPlayedIndexStateFlow.value.takeIf { it.first != -1 && it.second > 0 }?.let { (index, count) ->
            setTrack((index + 1) % count, play)
        }
    }

    /**
     * Set the track to be played by the audio player
     * @param index The index of the track to be played
     * @param play Whether to start playing the track immediately
     * @see AudioPlayerHandler
     */
    fun setTrack(index: Int, play: Boolean) {
        isTryingToPlay = play
        // Cancelling the earlier job keeps a previous selection from being applied after this one.
        setTrackJob?.takeIf { it.isActive }?.cancel()

        setTrackJob = viewModelScope.launch(coroutineContext) {
            // 0. Check that the radio may play
            if (!radioPlayerRequester.requestRadioPlayFlow()) {
                isTryingToPlay = false
                return@launch
            }

            // 1. Define index
            val realIndex = if (index == -1) {
                // An index of -1 means the current station, or station 0 when nothing matches.
                playerInfoFlow.first().index.coerceAtLeast(0)
            } else {
                index
            }

            // 2. Play the radio
            val playlist = radioPlayerPlaylistManager.setPlaylist(realIndex, currentStationListTag)
            // If a newer `setTrack` cancelled this job while it waited, the player is left
            // untouched.
            if (!isActive) return@launch
            if (playlist == null) {
                // A null playlist stops the player.
                audioPlayerHandler.stop(false)
            } else if (play) {
                audioPlayerHandler.play(true)
            }
            isTryingToPlay = false
        }
    }

    fun playOrPause() {
        viewModelScope.launch {
            // A stopped player starts the current station, or the first one, through `setTrack`.
            // Any other state is paused.
            if (playerInfoFlow.first().state == RadioPlayerState.STOP) {
                setTrack(-1, true)
            } else {
                audioPlayerHandler.pause(true)
            }
        }
    }

    fun resumeStreaming() {
        setTrack(-1, true)
    }

    /**
     * Reads the handler synchronously, unlike the flows above.
     */
    fun isPlaying() = audioPlayerHandler.getIsPlaying(playlistKey)

    /**
     * Updates the favorite status of a station.
     * Adds or removes the station from the favorites list based on its current status.
     *
     * @param item The radio player carousel item to update
     * @return true if the update was successful, false otherwise
     */
    fun updateFavoriteStation(item: RadioPlayerCarouselItem): Boolean {
        // Removal compares stations by equality against the repository's current favorites. It
        // returns false when the repository forbids removal.
        return if (item.isFavorite) {
            if (radioPlayerRepository.canRemoveStationFromFavorite()) {
                // On the favorites tab, the reload below is skipped.
                if (currentStationListTag == "RADIO_PLAYER_FAVORITE") {
                    // When listing favorite stations, a pending setTrack is cancelled and the list is not reloaded
                    setTrackJob?.cancel()
                    isTryingToPlay = false
                }
                radioPlayerRepository.setFavoriteStations(
                    radioPlayerRepository.getFavoriteStationsStateFlow().value.filter { it != item.station }
                )
                // Other tabs reload the list so that the station's favorite flag updates.
                if (currentStationListTag != "RADIO_PLAYER_FAVORITE")
                    viewModelScope.launch {
                        updateStationListSourceFlow()
                    }
                true
            } else false
        } else if (radioPlayerRepository.canAddStationToFavorite()) {
            // Adding appends the station. The list is then reloaded on every tab, and false is
            // returned when adding is not allowed.
            radioPlayerRepository.setFavoriteStations(radioPlayerRepository.getFavoriteStationsStateFlow().value + item.station)
            viewModelScope.launch {
                updateStationListSourceFlow()
            }
            true
        } else false
    }

    /**
     * Checks if the user can remove stations from favorites.
     *
     * @return true if the user can remove stations from favorites
     */
    fun canRemoveFavorite() = radioPlayerRepository.canRemoveStationFromFavorite()

}
