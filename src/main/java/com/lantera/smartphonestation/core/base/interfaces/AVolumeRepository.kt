/*
 * Reads and sets the music stream volume as a fraction of its maximum through the system
 * AudioManager, and reports whether any current output device is one of the listed Bluetooth
 * types. The volume flow emits the current fraction once when collection starts and again on every
 * volume-changed broadcast, and it unregisters its receiver when collection stops. If the
 * AudioManager service is unavailable, reads return 0 or false and the setter does nothing. A
 * separate dragging flag is held in a StateFlow that has nothing to do with audio.
 */
package com.lantera.smartphonestation.core.base.interfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.channels.awaitClose
import kotlin.math.roundToInt

abstract class AVolumeRepository(val context: Context) : IVolumeRepository {

    companion object {
        /**
         * The BLE device types only exist from Android 12 (API S), so older versions match only
         * A2DP and SCO outputs.
         */
        private val external_speaker_types = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLE_HEADSET,
                AudioDeviceInfo.TYPE_BLE_SPEAKER
            )
        } else {
            arrayOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            )
        }
    }

    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)

    /**
     * True as soon as one output device's type is in the list; a missing AudioManager yields
     * false.
     */
    override fun isExternalSpeakerConnected(): Boolean =
        audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.any { external_speaker_types.contains(it.type) }
            ?: return false

    @FloatRange(from = 0.0, to = 1.0)
    override fun getSystemVolumePercentage(): Float {
        audioManager ?: return 0f
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Example: a volume of 7 with a maximum of 15 gives 7 / 15 = 0.4667.
        return currentVolume / maxVolume.toFloat()
    }

    override fun getSystemVolumePercentageFlow(): Flow<Float> {
        audioManager ?: return flowOf(0f)
        return callbackFlow {
            // Hidden AudioManager broadcast sent whenever a stream volume changes
            val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
            val volumeChangeReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.action == volumeChangedAction) {
                        // The broadcast fires for changes on any stream, so the music volume is
                        // re-read here and the same value may be sent more than once; trySend does
                        // not suspend, and a failed send is ignored.
                        trySend(getSystemVolumePercentage())
                    }
                }
            }
            val intentFilter = IntentFilter(volumeChangedAction)
            context.registerReceiver(volumeChangeReceiver, intentFilter)

            // Sends the current value right away, so collectors do not wait for the first change.
            trySend(getSystemVolumePercentage())

            // Keeps the flow open until the collector cancels, then removes the receiver;
            // callbackFlow requires this call.
            awaitClose {
                context.unregisterReceiver(volumeChangeReceiver)
            }
        }
    }
    override fun setSystemVolumePercentage(@FloatRange(from = 0.0, to = 1.0) percentage: Float) {
        audioManager ?: return
        // Example: a maximum of 15 and a percentage of 0.5 give 7.5, which rounds to 8; flag 0
        // shows no system volume UI.
        val volume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percentage).roundToInt()
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            volume,
            0
        )
    }

    /**
     * Starts false; because it is a StateFlow, setting the same value again emits nothing new.
     */
    private val draggingFlow = MutableStateFlow(false)
    override val isDraggingFlow: Flow<Boolean>
        get() = draggingFlow

    override fun setIsDragging(value: Boolean) {
        draggingFlow.value = value
    }
}
