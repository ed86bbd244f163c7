package com.lantera.smartphonestation.core.repository

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Repository for the phone's Bluetooth adapter.
 *
 * @param bluetoothManager null on a phone without Bluetooth, which then reads as disabled
 */
class BluetoothRepository(
    private val context: Context,
    private val bluetoothManager: BluetoothManager?
) {

    fun isBluetoothEnabled(): Boolean = bluetoothManager?.adapter?.isEnabled == true

    /**
     * Emits the current state, then each change the adapter broadcasts while collected.
     */
    fun isBluetoothEnabledFlow(): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                trySend(isBluetoothEnabled())
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        trySend(isBluetoothEnabled())
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
