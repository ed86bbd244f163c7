/*
 * Runs audio playback as an Android service. onCreate looks up an AudioPlayerHandler in the Koin
 * root scope and stops the service if it can't find one. Otherwise it installs a notification
 * provider, builds an AudioPlayerController and registers that controller's media session. A
 * companion-level isRunning flag is set in onCreate and cleared in stop and onDestroy, and start
 * reads it to skip a duplicate startService call. The service also stops itself on the first
 * KillerManager.SERVICE_KILL_FLOW emission or when its task is removed.
 */
package com.lantera.smartphonestation.feature.audioplayer.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.annotation.OptIn
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.manager.KillerManager
import com.lantera.smartphonestation.feature.audioplayer.AudioPlayerFacade
import com.lantera.smartphonestation.feature.audioplayer.R
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.repository.player.AudioPlayerController
import com.lantera.smartphonestation.feature.audioplayer.service.notification.SpsMediaNotificationProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

@OptIn(UnstableApi::class)
class AudioPlayerService : AAudioPlayerService() {
    companion object {
        const val AUDIO_PLAYER_CHANNEL_ID = "radio_service_channel_id"
        /**
         * Shared by every instance in the process. stop clears it before the system has destroyed
         * the service, and onDestroy clears it again.
         */
        private var isRunning: Boolean = false

        fun isRunning(): Boolean {
            return isRunning
        }

        fun start(context: Context) {
            // While the flag is true, start does nothing, so repeated calls send no extra start
            // commands.
            if (!isRunning()) {
                val intent = Intent(context, AudioPlayerService::class.java)
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            isRunning = false
            val intent = Intent(context, AudioPlayerService::class.java)
            context.stopService(intent)
        }
    }

    private var audioPlayerController: AudioPlayerController? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        SpsLogger.getLogger()?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "AudioPlayerService: onCreate")
        // runCatching turns any lookup failure, such as a missing definition, into null, and the
        // else branch below treats null as a reason to stop.
        val audioPlayerHandler = runCatching {
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get<AudioPlayerHandler>(AudioPlayerHandler::class, null, null)
        }.getOrNull()

        if (audioPlayerHandler != null) {
            // take(1) means only the first kill signal calls stopSelf. Collection runs in
            // lifecycleScope, so it ends with the service.
            KillerManager.SERVICE_KILL_FLOW.take(1).onEach {
                stopSelf()
            }.launchIn(lifecycleScope)
        } else {
            stopSelf()
            // Returning here skips the notification and controller setup, so audioPlayerController
            // stays null and onDestroy's release call does nothing.
            return
        }

        // A blank label, for example an empty or all-whitespace string, falls back to the string
        // resource.
        val notificationName = LabelManager.getLabel("NO_04").ifBlank {
            getString(R.string.default_notification_channel_name)
        }
        val facade = runCatching {
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get<AudioPlayerFacade>(AudioPlayerFacade::class, null, null)
        }.getOrNull()
        // If the facade lookup fails or facade is null, the media3 default small icon is used.
        val notificationIcon = facade?.notificationIcon ?: R.drawable.media3_notification_small_icon
        setMediaNotificationProvider(SpsMediaNotificationProvider(this, AUDIO_PLAYER_CHANNEL_ID, notificationName, notificationIcon))

        audioPlayerController = AudioPlayerController(this)
        val mediaSession = audioPlayerController?.mediaSession
        // Any exception thrown by addSession is swallowed, and creation continues.
        runCatching {
            mediaSession?.let {
                addSession(it)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // START_NOT_STICKY tells the system not to recreate the service after killing it. The base
        // class result is discarded.
        return START_NOT_STICKY
    }

    /**
     * Returning null refuses every controller that connects through this callback, so the session
     * is reachable only through addSession.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onDestroy() {
        // The controller is released before the base teardown runs. Setting the field to null
        // afterwards keeps a second onDestroy from releasing it again.
        audioPlayerController?.release()
        audioPlayerController = null
        super.onDestroy()
        isRunning = false
        SpsLogger.getLogger()?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "AudioPlayerService: onDestroy")
    }
}
