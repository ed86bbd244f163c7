package com.lantera.smartphonestation.feature.audioplayer.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.base.interfaces.PlayerEvents
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlayerAction
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlayerState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaylistKey
import com.lantera.smartphonestation.feature.audioplayer.handler.model.RepeatMode
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Track
import com.lantera.smartphonestation.feature.audioplayer.service.AudioPlayerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.CoroutineContext

/**
 * Listens to the current audio player action to be used as state for the different observers.
 *
 * Can be used as an observer as well as action invoker.
 */
class AudioPlayerHandler(
    private val coroutineContext: CoroutineContext = Dispatchers.Default
): ILocalPlayerHandler {

    /**
     * isPlaying and playbackState describe the single player and apply only to the current
     * playlist. Durations and elapsed times are kept per playlist key.
     */
    private data class State(
        val playlists: PlaylistState = PlaylistState(),
        val isPlaying: Boolean = false,
        val playbackState: PlaybackState = PlaybackState.Buffering,
        val trackDurations: Map<PlaylistKey, Long> = emptyMap(),
        val trackElapsed: Map<PlaylistKey, Long> = emptyMap()
    )

    private data class PlaylistState(
        val allKeys: List<PlaylistKey> = emptyList(),
        val playlistsByKey: Map<PlaylistKey, Playlist> = emptyMap(),
        val currentPlaylistKey: PlaylistKey? = null
    )

    /**
     * The single state that every getter and flow below is derived from.
     */
    private val stateFlow = MutableStateFlow(State())

    /**
     * Compare-and-set retry loop: if another thread changes the state between the read and the
     * set, the lambda runs again on the newer value. Update lambdas can run more than once, so
     * they must only build a new State and have no side effects.
     */
    private fun updateState(update: (currentState: State) -> State) {
        while (true) {
            val prevValue = stateFlow.value
            val nextValue = update(prevValue)
            if (stateFlow.compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }

    /**
     * The key is removed and appended again, so allKeys stays free of duplicates and ends with the
     * most recently set playlist. For example, [A1, B1, A2] with A1 set again becomes [B1, A2,
     * A1], and A1 is then the last key for source A.
     */
    fun setPlaylist(playlist: Playlist, setAsCurrent: Boolean = true) {
        updateState {
            it.copy(
                playlists = it.playlists.copy(
                    allKeys = it.playlists.allKeys
                        .minus(playlist.key)
                        .plus(playlist.key),
                    playlistsByKey = it.playlists.playlistsByKey + (playlist.key to playlist),
                    currentPlaylistKey = if (setAsCurrent) {
                        playlist.key
                    } else {
                        it.playlists.currentPlaylistKey
                    }
                )
            )
        }
    }

    /**
     * Keys are taken from a snapshot before the update, so a playlist of this source added in
     * between stays. currentPlaylistKey is not touched, so getCurrentPlaylist returns null if it
     * pointed to a removed playlist.
     */
    fun clearPlaylistsOfSource(source: String) {
        val playlistKeys = stateFlow.value.playlists.allKeys.filter { it.source == source }.toSet()
        updateState {
            it.copy(
                playlists = it.playlists.copy(
                    allKeys = it.playlists.allKeys.minus(playlistKeys),
                    playlistsByKey = it.playlists.playlistsByKey.minus(playlistKeys),
                ),
                trackDurations = it.trackDurations.minus(playlistKeys),
                trackElapsed = it.trackElapsed.minus(playlistKeys),
            )
        }
    }

    /**
     * currentPlaylistKey is kept even when it equals key; the current-playlist lookups then return
     * null.
     */
    fun clearPlaylist(key: PlaylistKey) {
        updateState {
            it.copy(
                playlists = it.playlists.copy(
                    allKeys = it.playlists.allKeys.minus(key),
                    playlistsByKey = it.playlists.playlistsByKey.minus(key),
                ),
                trackDurations = it.trackDurations.minus(key),
                trackElapsed = it.trackElapsed.minus(key),
            )
        }
    }

    /**
     * Get playlist by key synchronously
     *
     * @param key playlist to be retrieved
     */
    fun getPlaylist(key: PlaylistKey): Playlist? = stateFlow.value.playlists.playlistsByKey.get(key)

    /**
     * Get playlist by source synchronously
     *
     * @param source to be retrieved
     */
    fun getPlaylist(source: String): Playlist? =
        getLastPlaylistKeyOfSource(source)
            ?.let { lastKey ->
                stateFlow.value.playlists.playlistsByKey[lastKey]
            }

    /**
     * Get current playlist
     *
     * @return current playlist
     */
    fun getCurrentPlaylist(): Playlist? =
        stateFlow.value.playlists.currentPlaylistKey
            ?.let { key ->
                getPlaylist(key)
            }

    /**
     * Returns the most recently set playlist key of the source, since setPlaylist appends keys at
     * the end.
     */
    fun getLastPlaylistKeyOfSource(source: String): PlaylistKey? =
        stateFlow.value.playlists.allKeys.findLast { it.source == source }

    /**
     * lets the consumer [Flow] observe the latest playlist for a source, over time
     *
     * @param source is an id to identify the player
     */
    fun getLastPlaylistKeyOfSourceFlow(source: String): Flow<PlaylistKey?> =
        stateFlow
            .map {
                it.playlists.allKeys.findLast { key ->
                    key.source == source
                }
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * lets the consumer [Flow] observe the latest playlist for a source, over time
     *
     * @param source is an id to identify the player
     */
    fun getPlaylistFlow(source: String): Flow<Playlist?> =
        getLastPlaylistKeyOfSourceFlow(source)
            .flatMapLatest { lastPlaylistKey ->
                stateFlow.map {
                    // flatMapLatest drops the previous inner flow whenever the last key of the
                    // source changes. A null key maps to a null playlist.
                    it.playlists.playlistsByKey[lastPlaylistKey]
                }
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * lets the consumer [Flow] observe the playlist for a key, over time
     *
     * @param key playlist to be observed
     */
    fun getPlaylistFlow(key: PlaylistKey): Flow<Playlist?> =
        stateFlow.map {
            it.playlists.playlistsByKey[key]
        }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    fun getCurrentPlaylistFlow(): Flow<Playlist?> =
        stateFlow.map {
            it.playlists.currentPlaylistKey?.let { currentPlaylistKey ->
                it.playlists.playlistsByKey[currentPlaylistKey]
            }
        }
            .distinctUntilChanged()
            .flowOn(coroutineContext)


    /**
     * Skipped when index is already current. setPlaylist then makes this playlist current and
     * moves it to the end of allKeys. A null result from setCurrentTrack leaves the state as it
     * was.
     */
    fun setTrack(index: Int) {
        getCurrentPlaylist()
            ?.takeIf {
                it.currentIndex != index
            }
            ?.setCurrentTrack(index)
            ?.let { playlist ->
                setPlaylist(playlist)
            }
    }

    /**
     * Lets the consumer [Flow] observe the current track of a playlist, over time
     *
     * @param source is an id to identify the player
     */
    fun getCurrentTrackFlow(source: String): Flow<Track?> =
        getPlaylistFlow(source)
            .map { playlist ->
                playlist?.currentTrack
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    fun getCurrentTrackFlow(key: PlaylistKey): Flow<Track?> =
        getPlaylistFlow(key)
            .map { playlist ->
                playlist?.currentTrack
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * Capacity 1 with DROP_OLDEST means trySend always succeeds and only the newest pending action
     * is kept. For example, Pause followed by Play before the collector resumes delivers only
     * Play. receiveAsFlow hands each action to a single collector.
     */
    private val playerAction = Channel<PlayerAction>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    internal fun getPlayerActionFlow(): Flow<PlayerAction> =
        playerAction.receiveAsFlow()

    /**
     * Get isPlaying state of the player, triggered by this controller
     *
     * @param key of the playlist
     */
    fun getIsPlaying(key: PlaylistKey): Boolean =
        stateFlow.value.let {
            // True only when key is the current playlist and the player reports playing.
            it.playlists.currentPlaylistKey == key && it.isPlaying
        }

    /**
     * observe isPlaying state of the player, triggered by this controller
     */
    fun getIsPlayingFlow(): Flow<Boolean> =
        stateFlow
            .map {
                it.isPlaying
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * Observe isPlaying state of the player, triggered by this controller
     *
     * @param source id to identify the player
     */
    fun getIsPlayingFlow(source: String): Flow<Boolean> =
        getCurrentPlaylistFlow()
            .flatMapLatest { playlist ->
                stateFlow
                    .map {
                        // isPlaying counts only while the current playlist belongs to source;
                        // otherwise this emits false.
                        playlist?.key?.source == source && it.isPlaying
                    }
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * Observe isPlaying state of the player, triggered by this controller
     *
     * @param key of the playlist
     */
    fun getIsPlayingFlow(key: PlaylistKey): Flow<Boolean> =
        getCurrentPlaylistFlow()
            .flatMapLatest { playlist ->
                stateFlow
                    .map {
                        playlist?.key == key && it.isPlaying
                    }
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * Get state of the player, triggered by this controller
     *
     * @param source id to identify the player
     */
    fun getPlaybackStateFlow(source: String): Flow<PlaybackState?> =
        getCurrentPlaylistFlow()
            .flatMapLatest { playlist ->
                stateFlow
                    .map { state ->
                        if (playlist?.key?.source == source) state.playbackState else null
                    }
            }
            .flowOn(coroutineContext)

    /**
     * Get state of the player, triggered by this controller
     *
     * @param key of the playlist
     */
    fun getPlaybackStateFlow(key: PlaylistKey): Flow<PlaybackState?> =
        getCurrentPlaylistFlow()
            .flatMapLatest { playlist ->
                stateFlow
                    .map { state ->
                        if (playlist?.key == key) state.playbackState else null
                    }
            }
            .flowOn(coroutineContext)

    /**
     * Get state of the player, triggered by this controller
     */
    fun getPlaybackStateFlow(): Flow<PlaybackState?> =
        stateFlow
            .map {
                it.playbackState
            }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * Invoke 'play' action on the player actionFlow
     * @param emitUserPlayerEvent whether it will emit a [PlayerState.Playing] event
     * @param playlistKey
     */
    fun play(emitUserPlayerEvent: Boolean = false, playlistKey: PlaylistKey? = null) {
        // The user event is sent before the state update and the Play action.
        if (emitUserPlayerEvent) {
            userPlayerStateFlow.trySend(PlayerState.Playing)
        }
        // Only currentPlaylistKey changes, and the key keeps its position in allKeys.
        playlistKey?.let {
            updateState {
                it.copy(
                    playlists = it.playlists.copy(
                        currentPlaylistKey = playlistKey
                    )
                )
            }
        }
        // The service start is posted, so Play is queued in the channel before the service check
        // runs.
        ensureAudioServiceRunning()
        playerAction.trySend(PlayerAction.Play)
    }

    /**
     * Invoke 'play' action on the player actionFlow for a specific source
     * @param emitUserPlayerEvent whether it will emit a [PlayerState.Playing] event
     * @param source is an id to identify the player
     */
    fun play(emitUserPlayerEvent: Boolean = false, source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            play(emitUserPlayerEvent, it)
        }
    }

    /**
     * Invoke 'play' action on the player actionFlow
     * @param emitUserPlayerEvent whether it will emit a [PlayerState.Playing] event
     */
    fun play(emitUserPlayerEvent: Boolean = false) {
        // The cast selects the PlaylistKey overload with no key, so the current playlist is left
        // as it is.
        play(emitUserPlayerEvent, null as PlaylistKey?)
    }

    /**
     * Invoke 'pause' action on the player actionFlow
     * @param emitUserPlayerEvent whether it will emit a [PlayerState.Paused] event
     */
    fun pause(emitUserPlayerEvent: Boolean = false) {
        if (emitUserPlayerEvent) {
            userPlayerStateFlow.trySend(PlayerState.Paused)
        }
        playerAction.trySend(PlayerAction.Pause)
        // isPlaying is cleared right away, whereas play never sets it; it becomes true only
        // through setIsPlayingFlow.
        updateState { state -> state.copy(isPlaying = false) }
    }

    /**
     * Invoke 'stop' action on the player actionFlow
     * @param clearPlaylist whether the playlist should be cleared
     */
    fun stop(clearPlaylist: Boolean = false) {
        // Clears the current key and resets every stored elapsed time to 0 while keeping the keys.
        // Durations and playlists are kept.
        playerAction.trySend(PlayerAction.Stop)
        updateState {
            it.copy(
                playlists = it.playlists.copy(
                    currentPlaylistKey = null
                ),
                isPlaying = false,
                playbackState = PlaybackState.Buffering,
                trackElapsed = it.trackElapsed.mapValues { 0L },
            )
        }
        if (clearPlaylist) {
            clearCurrentPlaylist()
        }
    }

    fun clearCurrentPlaylist() {
        stateFlow.value.playlists.currentPlaylistKey?.let {
            clearPlaylist(key = it)
        }
    }

    /**
     * Invoke 'seek' action on the player actionFlow for a specific track and source
     * @param timeMillis to set as new position
     * @param playlistKey
     */
    fun setPlaybackSeek(timeMillis: Long, playlistKey: PlaylistKey? = null) {
        // A seek on a non-current playlist only records the position in trackElapsed. A null key
        // or the current key sends Seek to the player. For example, seeking to 30000 on a paused,
        // non-current playlist stores 30000 for that key.
        val currentPlaylistKey = stateFlow.value.playlists.currentPlaylistKey
        if (playlistKey != null && playlistKey != currentPlaylistKey) {
            updateState {
                it.copy(
                    trackElapsed = it.trackElapsed + (playlistKey to timeMillis)
                )
            }
        } else {
            playerAction.trySend(PlayerAction.Seek(timeMillis))
        }
    }

    /**
     * Invoke 'seek' action on the player actionFlow for a specific source
     * @param timeMillis to set as new position
     * @param source is an id to identify the player
     */
    fun setPlaybackSeek(timeMillis: Long, source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            setPlaybackSeek(timeMillis, it)
        }
    }

    /**
     * Invoke 'seek' action on the player actionFlow
     * @param timeMillis to set as new position
     */
    fun setPlaybackSeek(timeMillis: Long) {
        setPlaybackSeek(timeMillis, null as PlaylistKey?)
    }

    /**
     * Sets the new state of the player
     * @param isPlaying the new state
     */
    internal fun setIsPlayingFlow(isPlaying: Boolean) {
        updateState { it.copy(isPlaying = isPlaying) }
    }

    /**
     * sets current playback state
     * @param playbackState the current
     */
    internal fun setPlaybackState(playbackState: PlaybackState) {
        updateState { it.copy(playbackState = playbackState) }
    }

    /**
     * sets current track duration for the given playlist
     * @param durationMillis duration in milliseconds
     */
    internal fun setTrackDuration(durationMillis: Long, key: PlaylistKey) {
        updateState { it.copy(trackDurations = it.trackDurations + (key to durationMillis)) }
    }

    /**
     * sets current track duration for the current playlist
     * @param durationMillis duration in milliseconds
     */
    internal fun setTrackDuration(durationMillis: Long) {
        // No-op when nothing is current, for example after stop.
        stateFlow.value.playlists.currentPlaylistKey?.let {
            setTrackDuration(durationMillis, it)
        }
    }

    /**
     * sets current track elapsed time for the given playlist
     * @param elapsedMillis elapsedTime in milliseconds
     */
    internal fun setTrackElapsed(elapsedMillis: Long, key: PlaylistKey) {
        updateState { it.copy(trackElapsed = it.trackElapsed + (key to elapsedMillis)) }
    }

    /**
     * sets current track elapsed time for the current playlist
     * @param elapsedMillis elapsedTime in milliseconds
     */
    internal fun setTrackElapsed(elapsedMillis: Long) {
        // No-op when nothing is current, so elapsed updates arriving after stop are dropped.
        stateFlow.value.playlists.currentPlaylistKey?.let {
            setTrackElapsed(elapsedMillis, it)
        }
    }

    /**
     * lets the consumer [Flow] observe the latest playlist elapsed time, over time
     *
     * @param source is an id to identify the player
     */
    fun getTrackElapsedFlow(source: String): Flow<Long?> =
        getLastPlaylistKeyOfSourceFlow(source)
            .flatMapLatest { playlistKey ->
                stateFlow.map { state ->
                    playlistKey?.let {
                        // Null when the source has no playlist or no elapsed time has been
                        // recorded for it.
                        state.trackElapsed[playlistKey]
                    }
                }
            }
            .flowOn(coroutineContext)

    fun getTrackElapsedFlow(key: PlaylistKey): Flow<Long?> =
        stateFlow.map { state ->
            state.trackElapsed[key]
        }
            .distinctUntilChanged()
            .flowOn(coroutineContext)

    /**
     * lets the consumer [Flow] observe the latest playlist duration, over time
     *
     * @param source is an id to identify the player
     */
    fun getTrackDurationFlow(source: String): Flow<Long?> =
        getLastPlaylistKeyOfSourceFlow(source)
            .flatMapLatest { playlistKey ->
                stateFlow.map { state ->
                    playlistKey?.let {
                        state.trackDurations[playlistKey]
                    }
                }
            }
            .flowOn(coroutineContext)

    fun getTrackDurationFlow(key: PlaylistKey): Flow<Long?> =
        stateFlow.map { state ->
            state.trackDurations[key]
        }
            .distinctUntilChanged()
            .flowOn(coroutineContext)


    /**
     * Set new repeat mode
     * @param key
     */
    fun toggleRepeat(key: PlaylistKey) {
        // Cycles OFF -> REPEAT_ONE -> REPEAT_ALL -> OFF. An unknown key returns prevState
        // unchanged. The when has no else branch, so a new RepeatMode value must be added here.
        updateState { prevState ->
            prevState.playlists.playlistsByKey[key]?.let {
                val newRepeatMode =
                    when (it.repeatMode) {
                        RepeatMode.OFF -> RepeatMode.REPEAT_ONE
                        RepeatMode.REPEAT_ONE -> RepeatMode.REPEAT_ALL
                        RepeatMode.REPEAT_ALL -> RepeatMode.OFF
                    }
                prevState.copy(
                    playlists = prevState.playlists.copy(
                        playlistsByKey = prevState.playlists.playlistsByKey + (key to it.copy(
                            repeatMode = newRepeatMode
                        ))
                    )
                )
            } ?: prevState
        }
    }

    /**
     * Set new repeat mode
     * @param source id to identify the player
     */
    fun toggleRepeat(source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            toggleRepeat(key = it)
        }
    }

    /**
     * Toggle shuffle mode
     * @param key
     */
    fun toggleShuffle(key: PlaylistKey) {
        // Flips shuffle for a known key only; an unknown key leaves the state unchanged.
        updateState { prevState ->
            prevState.playlists.playlistsByKey[key]?.let {
                prevState.copy(
                    playlists = prevState.playlists.copy(
                        playlistsByKey = prevState.playlists.playlistsByKey + (key to it.copy(
                            isShuffleEnabled = !it.isShuffleEnabled
                        ))
                    )
                )
            } ?: prevState
        }
    }

    /**
     * Toggle shuffle mode
     * @param source id to identify the player
     */
    fun toggleShuffle(source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            toggleShuffle(key = it)
        }
    }

    /**
     * Invoke 'next' action on the player actionFlow
     * @param key
     */
    fun next(key: PlaylistKey) {
        // For the current playlist the player handles Next itself. For any other playlist the
        // elapsed time is reset to 0 and the index moves locally, without making that playlist
        // current or sending anything to the player.
        if (key == stateFlow.value.playlists.currentPlaylistKey) {
            playerAction.trySend(PlayerAction.Next)
        } else {
            updateState { state ->
                state.copy(
                    trackElapsed = state.trackElapsed + (key to 0L)
                )
            }
            performAction(PlayerAction.Next, playlistKey = key)
        }
    }

    /**
     * Invoke 'next' action on the player actionFlow
     * @param source id to identify the player
     */
    fun next(source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            next(key = it)
        }
    }

    /**
     * Invoke 'previous' action on the player actionFlow for a specific playlist
     * @param key
     */
    fun previous(key: PlaylistKey) {
        // Same split as next: the player handles the current playlist, and other playlists are
        // moved locally with elapsed reset to 0.
        if (key == stateFlow.value.playlists.currentPlaylistKey) {
            playerAction.trySend(PlayerAction.Previous)
        } else {
            updateState { state ->
                state.copy(
                    trackElapsed = state.trackElapsed + (key to 0L)
                )
            }
            performAction(PlayerAction.Previous, playlistKey = key)
        }
    }

    /**
     * Invoke 'previous' action on the player actionFlow for a specific source
     * @param source id to identify the player
     */
    fun previous(source: String) {
        getLastPlaylistKeyOfSource(source)?.let {
            previous(key = it)
        }
    }

    /**
     * Moves the index of a playlist that is not current, clamped to the track list. With 5 tracks,
     * Next at index 4 gives minOf(5, 4) = 4 and Previous at 0 gives maxOf(-1, 0) = 0; both leave
     * the state untouched. With an empty track list, lastIndex is -1, so Next passes -1 to
     * setCurrentTrack.
     */
    private fun performAction(action: PlayerAction, playlistKey: PlaylistKey) {

        val playlist = stateFlow.value.playlists.playlistsByKey[playlistKey]
        playlist?.let {
            val index = it.currentIndex
            val newIndex = when(action) {
                PlayerAction.Next -> {
                    minOf(
                        it.currentIndex.plus(1),
                        it.tracks.lastIndex
                    )
                }

                PlayerAction.Previous -> {
                    maxOf(
                        it.currentIndex.minus(1),
                        0
                    )
                }

                else -> {
                    index
                }
            }

            // setAsCurrent = false keeps the current playlist as it is, but setPlaylist still
            // moves this key to the end of allKeys, making it the last key of its source.
            if (newIndex != index) {
                playlist
                    .setCurrentTrack(newIndex)
                    ?.let { newPlaylist ->
                        setPlaylist(newPlaylist, setAsCurrent = false)
                    }
            }
        }
    }

    /**
     * Interface entry point; it never emits a user event.
     */
    override fun pause() {
        pause(emitUserPlayerEvent = false)
    }

    /**
     * Interface entry point; it keeps the playlists.
     */
    override fun stop() {
        stop(false)
    }

    /**
     * Runs on the main looper whatever thread calls it, and isRunning is checked when the post
     * runs, not when it is queued. Any Throwable from start is logged and dropped, so the queued
     * Play action stays in the channel.
     */
    private fun ensureAudioServiceRunning() {
        Handler(Looper.getMainLooper()).post {
            if (!AudioPlayerService.isRunning()) {
                try {
                    AudioPlayerService.start(SpsKoinContext.koin.get<Context>())
                } catch (t: Throwable) {
                    SpsLogger.getLogger()?.log(LogPriority.ERROR, "SmartphoneStationSDK", "Couldn't start AudioPlayerService")
                }
            }
        }
    }

    /**
     * Capacity 1 with DROP_OLDEST: only the latest user event waits for a collector, and trySend
     * never fails.
     */
    private val userPlayerStateFlow: Channel<PlayerState> =
        Channel(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * States other than Playing and Paused are still emitted, as null.
     */
    override fun getPlayerEvents(): Flow<PlayerEvents?> = userPlayerStateFlow
        .receiveAsFlow()
        .map {
            // translates the user-triggered player state into a player event
            when (it) {
                PlayerState.Playing -> PlayerEvents.Play
                PlayerState.Paused -> PlayerEvents.Paused
                else -> null
            }
        }
}
