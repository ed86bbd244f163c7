/*
 * Turns a Bluetooth ACL broadcast into a repository notification. It fetches SmartAudioRepository
 * from the Koin container, reads the device from the intent extra with the getter that suits the
 * OS version, and keeps its name only if SmartAudioUtils.checkBTDeviceName accepts it and the
 * action is ACL_CONNECTED. It then logs the name and calls notifySmartAudioBTConnected; a null or
 * failed step ends the broadcast silently.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.service.receivers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.SmartAudioUtils

class SmartAudioConnectedBluetoothReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "SmartAudioConnectedBluetoothReceiver"
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent) {

        // If the Koin lookup throws, getOrNull yields null and the broadcast is ignored instead of
        // crashing the receiver.
        runCatching { SpsKoinContext.koin.get<SmartAudioRepository>() }.getOrNull()?.also { repository ->

            when {

                // From Android 13 the typed getParcelableExtra overload is used; older versions
                // fall back to the deprecated untyped call.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {

                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)?.run { name }

                }

                else -> {

                    (@Suppress("DEPRECATION") intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE))?.name

                }

            }?.takeIf { name -> SmartAudioUtils.checkBTDeviceName(name) }?.takeIf {
                // The action is checked only after the name filter, so any other action drops out
                // here.
                intent.action == BluetoothDevice.ACTION_ACL_CONNECTED
            }?.also { name ->
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$TAG: $name connected")
            }?.run { repository.notifySmartAudioBTConnected() }

        }

    }

}
