package com.lantera.smartphonestation.core.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Repository for the phone's NFC adapter.
 *
 * @param nfcAdapter the default adapter, null on a phone without NFC
 */
class NfcRepository(private val nfcAdapter: NfcAdapter?) {

    val isNfcSupported: Boolean
        get() = nfcAdapter != null

    fun isNfcEnabled(): Boolean = nfcAdapter?.isEnabled == true

    /**
     * Emits the current NFC state, then each change the adapter broadcasts while collected.
     */
    fun isNfcEnabledFlow(context: Context): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                trySend(isNfcEnabled())
            }
        }
        context.registerReceiver(receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        trySend(isNfcEnabled())
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
