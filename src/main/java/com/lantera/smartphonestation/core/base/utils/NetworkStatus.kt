/*
 * Wraps the system default-network callback in a cold flow. Each collection registers its own
 * callback and re-reads the active network on every callback event. It unregisters when collection
 * stops, and repeated equal states are dropped.
 */
package com.lantera.smartphonestation.core.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/**
 * Whether the phone has a network with internet access: the current state, then each change while
 * collected. Without a connectivity service it is false.
 */
fun networkStatusFlow(context: Context): Flow<Boolean> {
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        ?: return flowOf(false)

    // Checks the currently active network, not the callback's argument. A null active network or
    // null capabilities gives false.
    fun isOnline(): Boolean = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    return callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isOnline())
            }

            override fun onLost(network: Network) {
                trySend(isOnline())
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(isOnline())
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // The first value is sent after registering, so no change can slip between the read and
        // the registration. distinctUntilChanged drops the repeat if a callback reports the same
        // state.
        trySend(isOnline())
        // Keeps the producer open until the collector cancels.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}

/**
 * [networkStatusFlow] of this context.
 */
@JvmName("networkStatusFlowOfContext")
fun Context.networkStatusFlow(): Flow<Boolean> = networkStatusFlow(this)
