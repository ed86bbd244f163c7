/*
 * Wraps one ExoPlayer and a MediaSession built over it, and turns playlist commands into queue
 * edits and player events into calls on a single `listener`. Construction builds the player,
 * registers a player listener and an analytics listener, and prepares it. `setPlaylist` compares
 * the new playlist with the loaded queue so an unchanged current item keeps playing. `playlist`
 * and `quality` are shared state read by both listeners and the forwarding player. `stop()` tears
 * everything down once, and the object cannot be used afterwards.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.audioplayer.handler.model.RepeatMode
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Track
import com.lantera.smartphonestation.feature.audioplayer.handler.model.toMediaItem
import com.lantera.smartphonestation.feature.audioplayer.handler.model.toMediaItems
import com.lantera.smartphonestation.feature.audioplayer.service.notification.SpsMediaNotificationActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * The lint suppression lets the class call Media3 APIs that require an opt-in without annotating
 * each use.
 */
@SuppressLint("UnsafeOptInUsageError")
class AudioPlayer(
    context: Context,
    private val coroutineContext: CoroutineContext = Dispatchers.Default,
) {
    /**
     * The one player instance; every command here and every command arriving through the session's
     * forwarding wrapper ends up on it.
     */
    private val player: ExoPlayer
    /**
     * Held so `stop()` can unregister exactly the listener that was added; it is cleared to null
     * after removal.
     */
    private var exoPlayerListener: Player.Listener? = null
    private var exoPlayerAnalyticsListener: AnalyticsListener? = null
    /**
     * Built over a forwarding wrapper rather than over `player`, so session controllers get the
     * live-stream and play/stop overrides defined below.
     */
    val mediaSession: MediaSession
    /**
     * Receives every translated event; while null, events are dropped.
     */
    var listener: Listener? = null
    /**
     * Set only at the end of `setPlaylist`; while null, live-stream checks take their non-live or
     * no-op branch.
     */
    private var playlist: Playlist? = null
    /**
     * While null, `goNextUrlOnCurrentTrack` asks for fallback URLs at `Quality.LOW` but still
     * passes null into `toMediaItem`.
     */
    private var quality: Quality? = null
    /**
     * Holds the last player error; it is reset to null as soon as the player reaches READY again.
     */
    var playbackError: Throwable? = null
        private set
    private var released: Boolean = false

    val isReleased: Boolean
        get() = released

    /**
     * The player must exist before the session wraps it, and both listeners are added before
     * `prepare()` so the first state changes are observed.
     */
    init {
        player = createExoPlayer(context)

        mediaSession =
            createMediaSession(
                context = context,
                player = player,
            )

        SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Player --> init")
        // Passing true makes the player request and abandon audio focus itself, so it pauses or
        // ducks when another app takes focus.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(),
            true,
        )
        addPlayerListener(player)
        addAnalyticsListener(player)
        player.prepare()
    }

    suspend fun setPlaylist(
        playlist: Playlist,
        quality: Quality,
    ) {
        val mediaItemIndex = player.currentMediaItemIndex
        val playlistIndex = playlist.currentIndex
        // On an empty queue `getMediaItemAt` throws; the null result never matches in
        // `isSameMediaItem`, so the full-replacement branch is taken.
        val currentMediaItem =
            try {
                player.getMediaItemAt(mediaItemIndex)
            } catch (_: Throwable) {
                null
            }
        val mediaItems = playlist.toMediaItems(quality)
        val newMediaItem = mediaItems[playlistIndex]
        val currentMediaItems = player.getCurrentMediaItems()
        val isSamePlaylist =
            withContext(coroutineContext) { currentMediaItems.isSamePlaylist(mediaItems) }
        if (isSamePlaylist) {
            // A live stream is re-seeked even at the same index, so it restarts at its default
            // position.
            if (mediaItemIndex != playlistIndex || playlist.isLiveStream) {
                listener?.onPlaybackStateChanged(PlaybackState.Buffering)
                player.seekToDefaultPosition(playlistIndex)
            }
        } else if (currentMediaItem.isSameMediaItem(newMediaItem)) {
            // Keep the playing item and rebuild the queue around it
            if (mediaItemIndex < currentMediaItems.size - 1) {
                // The end index is exclusive. Trailing items are removed first so `mediaItemIndex`
                // still points at the kept item for the leading removal.
                player.removeMediaItems(mediaItemIndex + 1, currentMediaItems.size)
            }
            if (mediaItemIndex > 0) {
                player.removeMediaItems(0, mediaItemIndex)
            }
            // After the removals the kept item sits at 0. Inserting the preceding items moves it
            // to `playlistIndex`, so the next insert lands directly after it.
            player.addMediaItems(
                0,
                mediaItems.subList(0, playlistIndex),
            )
            player.addMediaItems(
                playlistIndex + 1,
                mediaItems.subList(playlistIndex + 1, mediaItems.size),
            )
        } else {
            listener?.onPlaybackStateChanged(PlaybackState.Buffering)
            // `C.TIME_UNSET` starts the chosen item at its default position.
            player.setMediaItems(
                mediaItems,
                playlistIndex,
                C.TIME_UNSET,
            )
        }
        // The playlist and quality are stored only after the queue is updated; both listeners read
        // these fields.
        this.playlist = playlist
        this.quality = quality
    }

    /**
     * Re-prepares an idle player, for example one left idle by an error. Resuming a live stream
     * from pause first jumps to its default position instead of continuing from where it stopped.
     */
    fun play() {
        when (player.playbackState) {
            Player.STATE_IDLE -> {
                player.prepare()
            }

            else -> Unit
        }
        when (player.playWhenReady) {
            true -> Unit
            else ->
                if (playlist?.isLiveStream == true) {
                    player.seekToDefaultPosition()
                }
        }
        player.play()
    }

    fun pause() {
        player.pause()
    }

    fun stop() {
        // `released` makes repeated calls harmless. The player listener is removed before `stop()`
        // so the final idle transition does not reach `listener`; the analytics listener is
        // removed after it so an open listening session is still reported.
        if (!released) {
            SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Player --> released")
            released = true
            player.removePlayerListener()
            player.stop()
            player.removeAnalyticsListener()
            player.release()
            // After release neither the player nor the session can be used again; callers can
            // check `isReleased`.
            mediaSession.release()
        }
    }

    fun seek(position: Long) {
        player.seekTo(position)
    }

    /**
     * Position within the current item, in milliseconds.
     */
    fun getTrackElapsedMillis(): Long = player.currentPosition

    /**
     * Live streams report `C.TIME_UNSET` so no length is shown. Otherwise the value is the
     * player's duration, which may itself be unset while loading.
     */
    fun getTrackDurationMillis(): Long =
        if (playlist?.isLiveStream == true) {
            C.TIME_UNSET
        } else {
            player.duration
        }

    fun next() {
        player.seekToNextMediaItem()
    }

    /**
     * For live streams this always moves to the previous item. Otherwise `seekToPrevious` may
     * restart the current item instead, depending on how far it has played.
     */
    fun previous() {
        when (playlist?.isLiveStream) {
            true -> player.seekToPreviousMediaItem()
            else -> player.seekToPrevious()
        }
    }

    fun setShuffleEnabled(shuffleEnabled: Boolean) {
        player.shuffleModeEnabled = shuffleEnabled
    }

    /**
     * The `when` is exhaustive over `RepeatMode`, so adding a mode forces a mapping here.
     */
    fun setRepeatMode(repeatMode: RepeatMode) {
        val nativeRepeatMode =
            when (repeatMode) {
                RepeatMode.OFF -> Player.REPEAT_MODE_OFF
                RepeatMode.REPEAT_ONE -> Player.REPEAT_MODE_ONE
                RepeatMode.REPEAT_ALL -> Player.REPEAT_MODE_ALL
            }
        player.repeatMode = nativeRepeatMode
    }

    /**
     * Maps ExoPlayer callbacks onto `Listener` calls and keeps a reference for later removal.
     */
    private fun addPlayerListener(player: Player) {
        val playerListener =
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // IDLE is reported as Buffering, so callers see no separate idle state,
                        // for instance after an error.
                        Player.STATE_IDLE -> {
                            SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer: Track --> idle")
                            listener?.onPlaybackStateChanged(PlaybackState.Buffering)
                        }

                        Player.STATE_BUFFERING -> {
                            SpsLogger.logger?.log(
                                LogPriority.DEBUG,
                                TAG,
                                "AudioPlayer: Track --> buffering",
                            )
                            listener?.onPlaybackStateChanged(PlaybackState.Buffering)
                        }

                        Player.STATE_READY -> {
                            // Reaching READY counts as recovery, so the stored error is dropped.
                            playbackError = null
                            SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer: Track --> ready")
                            listener?.onPlaybackStateChanged(PlaybackState.Ready)
                        }

                        // The end of the playlist is reported only for a known non-live playlist;
                        // for a live or null playlist the end is ignored.
                        Player.STATE_ENDED ->
                            when (playlist?.isLiveStream) {
                                false -> {
                                    SpsLogger.logger?.log(
                                        LogPriority.DEBUG,
                                        TAG,
                                        "AudioPlayer: Playlist --> end",
                                    )
                                    listener?.onPlaylistEnd()
                                }

                                else -> Unit
                            }
                    }
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int,
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    // Every discontinuity is reported as a seek to the new position, including
                    // automatic moves to another item.
                    listener?.onSeek(newPosition.positionMs)
                }

                override fun onPlayWhenReadyChanged(
                    playWhenReady: Boolean,
                    reason: Int,
                ) {
                    super.onPlayWhenReadyChanged(playWhenReady, reason)
                    // This callback and the suppression callback below apply the same rule to the
                    // combined state. For example, when play is requested during a transient focus
                    // loss, `onPause` is called; once the suppression clears, `onPlay` is called.
                    if (
                        playWhenReady.not() ||
                        this@AudioPlayer.player.playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE
                    ) {
                        listener?.onPause()
                    } else {
                        listener?.onPlay()
                    }
                }

                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                    super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)

                    if (
                        this@AudioPlayer.player.playWhenReady.not() ||
                        playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE
                    ) {
                        listener?.onPause()
                    } else {
                        listener?.onPlay()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    playbackError = error
                    listener?.onError(error)
                    // An error leaves the player idle. When the track has a next URL, the current
                    // item is swapped for it and prepared again so playback retries by itself;
                    // otherwise the player stays idle.
                    val previousUri = player.currentMediaItem?.localConfiguration?.uri
                    goNextUrlOnCurrentTrack(player.currentMediaItemIndex)
                    if (player.currentMediaItem?.localConfiguration?.uri != previousUri) {
                        player.prepare()
                    }
                    // The URL is read after any swap, so after a fallback it shows the new URL.
                    // The ERROR line omits the URL, which appears only at DEBUG level.
                    val source = playlist?.source
                    val title = playlist?.currentTrack?.title
                    val url = try {
                        player.getMediaItemAt(player.currentMediaItemIndex).localConfiguration?.uri
                    } catch (_: Throwable) {
                        null
                    }
                    val errorCode = error.errorCode
                    SpsLogger.logger?.log(LogPriority.ERROR, TAG, "AudioPlayer: Track --> error - source: $source - title: ${title} - errorCode: $errorCode")
                    SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer: Track --> error - source: $source - title: ${title} - errorCode: $errorCode - url: $url")
                }

                override fun onMediaItemTransition(
                    mediaItem: MediaItem?,
                    reason: Int,
                ) {
                    super.onMediaItemTransition(mediaItem, reason)
                    // A null item means the queue became empty; that case is not reported.
                    if (mediaItem != null) {
                        val index = player.currentMediaItemIndex
                        listener?.onTrackChanged(index)
                    }
                }

                // Logs the item whose tracks changed. For a known non-live playlist it reports the
                // duration once it is non-negative; `C.TIME_UNSET` is negative and is skipped.
                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)
                    val index = player.currentMediaItemIndex
                    val mediaItem = try {
                        player.getMediaItemAt(index)
                    } catch (_: Throwable) {
                        null
                    }
                    if (mediaItem != null) {
                        val title = mediaItem.mediaMetadata.title
                        val url = try {
                            mediaItem.localConfiguration?.uri
                        } catch (_: Throwable) {
                            null
                        }
                        SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Track --> #${index} - title: $title")
                        SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer: Track --> #${index} - title: $title - url: $url")
                        if (playlist != null) {
                            if (playlist?.isLiveStream == false && player.duration >= 0L) {
                                SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Track --> duration: ${player.duration}")
                                listener?.onDurationChanged(player.duration)
                            }
                        }
                    }
                }
            }
        exoPlayerListener = playerListener
        player.addListener(playerListener)
    }

    /**
     * Asks the playlist's current track for the URL that follows the playing one, at the stored
     * quality or LOW. On a null answer the queue is left as is. The caller detects a swap by
     * comparing URIs before and after this call.
     */
    private fun goNextUrlOnCurrentTrack(mediaItemIndex: Int) {
        playlist?.let { playlist ->
            playlist.currentTrack?.let { currentTrack ->
                player.currentMediaItem?.localConfiguration?.uri?.let { uri ->
                    val url = uri.toString()
                    SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer::goNextUrlOnCurrentTrack -> current url $url")
                    val nextUrl = currentTrack.getNextUrl(url, quality ?: Quality.LOW)
                    if (nextUrl != null) {
                        SpsLogger.logger?.log(LogPriority.DEBUG, TAG, "AudioPlayer::goNextUrlOnCurrentTrack -> next url $nextUrl")
                        val mediaItem = currentTrack.toMediaItem(
                            isLiveStream = playlist.isLiveStream,
                            isAutoSwitchEnabled = playlist.isControlsEnabled,
                            quality = quality,
                            url = nextUrl,
                        )
                        player.replaceMediaItem(mediaItemIndex, mediaItem)
                    }
                }
            }
        }
    }

    /**
     * Measures listening time per track and source and reports it through
     * `onPlaybackTimeAnalytics`. A `time` of 0 means no session is open.
     */
    private fun addAnalyticsListener(player: ExoPlayer) {
        val analyticsListener =
            object : AnalyticsListener {
                private var time: Long = 0
                private var track: Track? = null
                private var source: String? = null

                override fun onIsPlayingChanged(
                    eventTime: AnalyticsListener.EventTime,
                    isPlaying: Boolean,
                ) {
                    super.onIsPlayingChanged(eventTime, isPlaying)
                    // Without a playlist, current track and source, no session is started or
                    // closed.
                    val track = playlist?.currentTrack ?: return
                    val source = playlist?.source ?: return
                    if (isPlaying) {
                        SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Player --> play")
                        startTracking(track, source)
                    } else {
                        SpsLogger.logger?.log(LogPriority.INFO, TAG, "AudioPlayer: Player --> pause")
                        // Pausing closes a session only if one is open.
                        if (time != 0L) {
                            stopTracking()
                        }
                    }
                }

                override fun onTracksChanged(
                    eventTime: AnalyticsListener.EventTime,
                    tracks: Tracks,
                ) {
                    super.onTracksChanged(eventTime, tracks)
                    // Example: a session is open for track 1 and the tracks of track 2 arrive.
                    // Track 1's session is reported and a new one starts for track 2. If no
                    // session is open, or the id is the same, nothing changes.
                    if (tracks.isEmpty.not()) {
                        val track = playlist?.currentTrack ?: return
                        val source = playlist?.source ?: return
                        if (time != 0L &&
                            this.track?.id != null &&
                            track.id != this.track?.id
                        ) {
                            stopTracking()
                            startTracking(track, source)
                        }
                    }
                }

                private fun startTracking(
                    track: Track,
                    source: String,
                ) {
                    // Wall-clock time, so the measured span includes any time spent buffering
                    // while `isPlaying` stayed true.
                    time = System.currentTimeMillis()
                    this.track = track
                    this.source = source
                }

                private fun stopTracking() {
                    // Milliseconds are truncated to whole seconds, so 1999 ms is reported as 1
                    // second. A report is sent only when both source and track are set, and the
                    // state is reset either way.
                    val listenedTime = System.currentTimeMillis() - time
                    source
                        ?.takeIf { track != null }
                        ?.let {
                            listener?.onPlaybackTimeAnalytics(
                                source = it,
                                track = checkNotNull(track),
                                seconds = TimeUnit.MILLISECONDS.toSeconds(listenedTime),
                            )
                        }
                    time = 0
                    track = null
                    source = null
                }
            }
        exoPlayerAnalyticsListener = analyticsListener
        player.addAnalyticsListener(analyticsListener)
    }

    /**
     * Removes the stored listener and clears it, so a second call does nothing.
     */
    private fun Player.removePlayerListener() {
        exoPlayerListener?.let { removeListener(it) }
        exoPlayerListener = null
    }

    /**
     * Same pattern as above for the analytics listener.
     */
    private fun ExoPlayer.removeAnalyticsListener() {
        exoPlayerAnalyticsListener?.let { removeAnalyticsListener(it) }
        exoPlayerAnalyticsListener = null
    }

    /**
     * Redirects between http and https are followed. `DefaultDataSource` wraps the HTTP factory so
     * non-network URIs can still be read. Becoming noisy, such as unplugged headphones, pauses
     * playback.
     */
    private fun createExoPlayer(context: Context): ExoPlayer {
        val httpDataSourceFactory =
            DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
        val mediaSourceFactory =
            SpsDefaultMediaSourceFactory(context)
                .setDataSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory))
        return ExoPlayer.Builder(context)
            .setHandleAudioBecomingNoisy(true)
            .setMediaSourceFactory(mediaSourceFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }

    /**
     * The session controls the forwarding wrapper, not the raw player.
     */
    private fun createMediaSession(
        context: Context,
        player: Player,
    ): MediaSession {
        return createForwardingPlayer(player).let {
            MediaSession.Builder(context, it)
                .addCloseButton()
                .build()
        }
    }

    /**
     * Shows a close button and installs the callback that accepts its command.
     */
    private fun MediaSession.Builder.addCloseButton(): MediaSession.Builder {
        setCustomLayout(
            ImmutableList.of(
                SpsMediaNotificationActions.CLOSE.commandButton,
            ),
        )
        setCallback(
            object : MediaSession.Callback {
                override fun onConnect(
                    session: MediaSession,
                    controller: MediaSession.ControllerInfo,
                ): MediaSession.ConnectionResult {
                    // The close command is added to the default set; without it, controllers could
                    // not send the button's custom action.
                    val availableSessionCommands =
                        MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS
                            .buildUpon()
                            .add(
                                SessionCommand(
                                    SpsMediaNotificationActions.CLOSE.customAction,
                                    Bundle.EMPTY,
                                ),
                            )
                            .build()
                    return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                        .setAvailableSessionCommands(availableSessionCommands)
                        .build()
                }

                override fun onCustomCommand(
                    session: MediaSession,
                    controller: MediaSession.ControllerInfo,
                    customCommand: SessionCommand,
                    args: Bundle,
                ): ListenableFuture<SessionResult> {
                    // Close only notifies `listener.onStop()` and reports success at once. Any
                    // other custom command gets the default handling.
                    return if (customCommand.customAction == SpsMediaNotificationActions.CLOSE.customAction) {
                        listener?.onStop()
                        Futures.immediateFuture(
                            SessionResult(SessionResult.RESULT_SUCCESS),
                        )
                    } else {
                        super.onCustomCommand(session, controller, customCommand, args)
                    }
                }
            },
        )
        return this
    }

    /**
     * Session controllers see an unset duration for live streams, and for those streams "previous"
     * always means the previous item. `play` is routed through `AudioPlayer.play()` so idle
     * re-prepare and the live-position jump apply. `stop` stops the player and then notifies
     * `onStop`. `AudioPlayer.stop()` does not go through this wrapper.
     */
    private fun createForwardingPlayer(player: Player): Player {
        return object : ForwardingPlayer(player) {
            override fun getDuration(): Long {
                return if (playlist?.isLiveStream == true) {
                    C.TIME_UNSET
                } else {
                    super.getDuration()
                }
            }

            override fun seekToPrevious() {
                when (playlist?.isLiveStream) {
                    true -> {
                        super.seekToPreviousMediaItem()
                    }

                    else -> {
                        super.seekToPrevious()
                    }
                }
            }

            override fun play() {
                this@AudioPlayer.play()
            }

            override fun stop() {
                super.stop()
                this@AudioPlayer.listener?.onStop()
            }
        }
    }

    /**
     * Snapshot of the whole queue in order, used for comparison in `setPlaylist`.
     */
    private fun Player.getCurrentMediaItems(): List<MediaItem> {
        return buildList {
            repeat(mediaItemCount) { index ->
                add(getMediaItemAt(index))
            }
        }
    }

    private fun List<MediaItem>.isSamePlaylist(list: List<MediaItem>): Boolean {
        // Lists match only when they have equal length and every position matches under
        // `isSameMediaItem`; `getOrNull` keeps the lookup in range.
        return (size == list.size) && list.withIndex().all { getOrNull(it.index).isSameMediaItem(it.value) }
    }

    /**
     * Items match when their media ids are equal and their tags match, where a non-string tag is
     * replaced by the URI. Example: the same id with no tags and different URIs does not match. A
     * null receiver never matches.
     */
    private fun MediaItem?.isSameMediaItem(mediaItem: MediaItem): Boolean {
        if (this == null) {
            return false
        }

        val tag1 = localConfiguration?.tag
        val tagValue1 = (tag1 as? String) ?: localConfiguration?.uri?.toString()

        val tag2 = mediaItem.localConfiguration?.tag
        val tagValue2 = (tag2 as? String) ?: mediaItem.localConfiguration?.uri?.toString()

        return (mediaId == mediaItem.mediaId) && (tagValue1 == tagValue2)
    }

    /**
     * Callbacks driven by the player listener, the analytics listener, the forwarding player and
     * the close command; `onError` is called before any fallback-URL retry starts.
     */
    interface Listener {
        fun onPlaybackStateChanged(state: PlaybackState)

        fun onPlay()

        fun onPause()

        fun onStop()

        fun onPlaylistEnd()

        fun onSeek(positionMs: Long)

        fun onTrackChanged(index: Int)

        fun onPlaybackTimeAnalytics(
            source: String,
            track: Track,
            seconds: Long,
        )

        fun onDurationChanged(durationMs: Long)

        fun onError(error: Throwable?)
    }

    private companion object {
        /**
         * Shared log tag for every message this class writes.
         */
        private const val TAG = "SmartphoneStationSDK"
    }
}
