/*
 * Connects a media service's player to a shared playback handler, in both directions. On
 * construction it builds an AudioPlayer from the service's application context and registers
 * itself as its listener. It then starts coroutines that push the handler's playlist and actions
 * into the player, poll elapsed time and resume playback after a phone call. Player callbacks flow
 * back, writing state, track index, duration, position and the playing flag into the handler. All
 * coroutines share one scope whose dispatcher posts to the constructing thread's looper, and
 * release tears everything down once.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager

import androidx.media3.session.MediaSession

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlayerAction
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Track
import com.lantera.smartphonestation.feature.audioplayer.repository.AudioPlayerRepository
import com.lantera.smartphonestation.feature.audioplayer.repository.model.AudioAnalyticsInfo
import com.lantera.smartphonestation.feature.audioplayer.service.AudioPlayerService

import org.koin.core.component.inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class AudioPlayerController(
    private val audioPlayerService: AudioPlayerService,
) : AudioPlayer.Listener, SpsKoinComponent {

    private val audioPlayerHandler: AudioPlayerHandler by inject()
    private val audioPlayerRepository: AudioPlayerRepository by inject()

    /**
     * The not-null assertion throws if the constructing thread has no looper. SupervisorJob keeps
     * one failed observer from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Handler(Looper.myLooper()!!).asCoroutineDispatcher())

    /**
     * release can be reached from onStop, a Stop action or a null playlist, and stopping the
     * player can call onStop again, so this flag makes every later call a no-op.
     */
    private var released = false
    private val audioPlayer: AudioPlayer
    val mediaSession: MediaSession
        get() = audioPlayer.mediaSession

    init {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "AudioPlayerController: init")

        val context = audioPlayerService.applicationContext
        audioPlayer = AudioPlayer(context)
        // The listener is attached before the observers start, so callbacks caused by the first
        // setPlaylist already reach the handler.
        audioPlayer.listener = this

        observePlayList()
        observePlayerState()
        observePlayerActions()
        observeCallState(context)
    }

    fun release() {
        if (released) return

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "AudioPlayerController: release")
        released = true

        // Cancelling first keeps observers from driving the player during shutdown. When release
        // runs inside one of this scope's collectors, the statements below still run, because
        // cancel only marks the jobs.
        scope.cancel()
        if (!audioPlayer.isReleased) {
            // Callbacks raised by stop reach onStop, which returns at once because released is
            // already true.
            audioPlayer.stop()
            audioPlayer.listener = null
        }
        audioPlayerHandler.stop()

        audioPlayerService.stopSelf()
    }

    /**
     * Applies the [AudioPlayerHandler.currentPlaylistFlow] and its quality to the player
     * * The player is stopped when there is no playlist
     */
    private fun observePlayList() {
        scope.launch {
            // Both inputs derive from the same playlist flow. The pair-level distinctUntilChanged
            // drops equal re-emissions, so the player is not reset needlessly. collectLatest
            // abandons applying an older playlist when a newer one arrives.
            combine(
                audioPlayerHandler.getCurrentPlaylistFlow(),
                audioPlayerHandler.getCurrentPlaylistFlow().flatMapLatest { playlist ->
                    flowOf(playlist?.downloadQuality)
                }.distinctUntilChanged()
            ) { playlist, downloadQuality ->
                return@combine playlist to downloadQuality
            }.distinctUntilChanged().collectLatest { (playlist, downloadQuality) ->
                if(playlist != null) {
                    audioPlayer.setPlaylist(playlist, downloadQuality ?: playlist.downloadQuality)
                    audioPlayer.setShuffleEnabled(playlist.isShuffleEnabled)
                    audioPlayer.setRepeatMode(playlist.repeatMode)
                } else {
                    // A null playlist ends the whole session, including the service, rather than
                    // just clearing the player.
                    onStop()
                }

            }
        }
    }

    private fun observePlayerActions() {
        scope.launch {
            audioPlayerHandler.getPlayerActionFlow().collect { playerAction ->
                when (playerAction) {
                    is PlayerAction.Seek -> {
                        audioPlayer.seek(playerAction.millis)
                    }
                    PlayerAction.Next -> audioPlayer.next()
                    PlayerAction.Previous -> audioPlayer.previous()
                    PlayerAction.Pause -> audioPlayer.pause()
                    PlayerAction.Play -> audioPlayer.play()
                    // Stop releases from inside this collector, and the scope cancellation ends
                    // this collection as well.
                    PlayerAction.Stop -> release()
                }
            }
        }
    }

    /**
     * Refreshes the elapsed time of the current track in the [AudioPlayerHandler]
     * for every value of the [AudioPlayerHandler.isPlayingFlow]
     */
    private fun observePlayerState() {
        scope.launch {
            audioPlayerHandler.getIsPlayingFlow().flatMapLatest { isPlaying ->
                flow {
                    // The do-while always emits at least once. For example, true emits at 0, 500
                    // and 1000 ms until flatMapLatest cancels it on the next value. A following
                    // false then emits a single final update and completes.
                    var tick = 0
                    do {
                        emit(tick++)
                        delay(500)
                    } while (isPlaying)
                }.map {
                    //Update Track Elapsed Time:
                    //The track elapsed time must be regularly refreshed
                    audioPlayerHandler.setTrackElapsed(audioPlayer.getTrackElapsedMillis())
                }
            }.collect()
        }
    }

    /**
     * Listen for call events in order to resume the player after a call
     */
    @SuppressLint("MissingPermission")
    private fun observeCallState(context: Context) {
        scope.launch {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // This flag is shared across flatMapLatest branches and records whether playback was
            // seen not playing during the call.
            var didPause = false
            telephonyManager.callStateFlow.flatMapLatest { isCallActive ->
                if (isCallActive) {
                    // A playing value of false during a call marks the session for resuming. A
                    // later true clears the mark, so a user who resumed mid-call is not resumed
                    // again.
                    audioPlayerHandler.getIsPlayingFlow().onEach {
                        if (!it) {
                            didPause = true
                        } else if (didPause){
                            //the user resumed the playback during the call, it is not resumed again afterwards
                            didPause = false
                        }
                    }
                } else {
                    // After the call, the player is asked to play every 500 ms until it plays, the
                    // player reports an error or the coroutine is cancelled. A new call state
                    // cancels this loop through flatMapLatest.
                    if (didPause) {
                        didPause = false
                        val player = audioPlayer.mediaSession.player

                        //keep asking the player to play until it actually plays
                        while (isActive
                            && !player.isPlaying
                            && audioPlayer.playbackError == null
                        ){
                            player.play()
                            delay(500)
                        }
                    }

                    // When idle there is nothing further to observe until the next call state.
                    emptyFlow()
                }
            }.collect()
        }
    }

    /**
     * Errors are not forwarded. The call-resume loop reads playbackError directly instead.
     */
    override fun onError(error: Throwable?) {}

    override fun onPlaybackStateChanged(playbackState: PlaybackState) {
        audioPlayerHandler.setPlaybackState(playbackState)
    }

    override fun onSeek(positionMills: Long) {
        audioPlayerHandler.setTrackElapsed(positionMills)
    }

    override fun onDurationChanged(durationMills: Long) {
        audioPlayerHandler.setTrackDuration(durationMills)
    }

    override fun onTrackChanged(index: Int) {
        audioPlayerHandler.setTrack(index)
    }

    override fun onPlay() {
        audioPlayerHandler.setIsPlayingFlow(true)
    }

    override fun onStop() {
        release()
    }

    override fun onPause() {
        audioPlayerHandler.setIsPlayingFlow(false)
    }

    /**
     * On playlist end, the controller pauses and rewinds through the handler instead of the
     * player, so the handler's state and actions stay the single source.
     */
    override fun onPlaylistEnd() {
        audioPlayerHandler.pause()
        audioPlayerHandler.setPlaybackSeek(0)
    }

    override fun onPlaybackTimeAnalytics(source: String, track: Track, seekTimeMills: Long) {
        // Only the track id is kept, together with the source and the seek time in milliseconds.
        audioPlayerRepository.sendAudioAnalyticsInfo(
            AudioAnalyticsInfo(source, track.id, seekTimeMills)
        )
    }
}
