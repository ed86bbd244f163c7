package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether a phone call is active (ringing or off hook), starting with the current state. The
 * listener is registered on the collector's thread, which needs a Looper.
 */
@Suppress("DEPRECATION")
val TelephonyManager.callStateFlow: Flow<Boolean>
    get() = callbackFlow {
        val listener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                trySend(state != TelephonyManager.CALL_STATE_IDLE)
            }
        }
        listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        awaitClose { listen(listener, PhoneStateListener.LISTEN_NONE) }
    }.distinctUntilChanged()
