package com.lantera.smartphonestation.core.handlers

import org.koin.core.component.inject
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * GpsStatusHandler is a class that handles the GPS status.
 *
 * @param context Context to get the location manager.
 */
class GpsStatusHandler(private val context: Context) :
    SpsKoinComponent {
    /**
     * SpsSdkManager to control the SDK.
     */
    private val sdkManager: SpsSdkManager by inject()

    /**
     * LocationManager to get the GPS status.
     */
    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * MutableStateFlow<Boolean> that holds the GPS status.
     */
    val gpsStatusStateFlow = MutableStateFlow(isGpsEnabled())

    /**
     * Checks if the GPS is enabled.
     *
     * @return `true` if the GPS is enabled, `false` otherwise.
     */
    fun isGpsEnabled(): Boolean {
        return locationManager.isLocationEnabled
    }

    /**
     * Starts the GPS status routine.
     */
    @SuppressLint("MissingPermission")
    suspend fun startGpsStatusRoutine() {
        /**
         * Creates a Flow of Boolean that represents the GPS status.
         *
         * @return Flow of Boolean that represents the GPS status.
         */
        fun createGpsStatusFlow(): Flow<Boolean> = callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Re-reads the location manager instead of the intent extras. Any providers
                    // change triggers a fresh check.
                    trySend(isGpsEnabled())
                }
            }
            context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            // The broadcast only fires on change, so the current state is sent at once. Without
            // it, collectors would see nothing until the next toggle.
            trySend(isGpsEnabled())
            // Runs when collection stops, including when flatMapLatest drops this flow on going to
            // background.
            awaitClose { context.unregisterReceiver(receiver) }
        }

        // The receiver is registered only while in foreground. While in background nothing is
        // emitted, and gpsStatusStateFlow keeps its last value. This call suspends until the
        // caller's coroutine is cancelled.
        sdkManager.isAppForegroundFlow()
            .flatMapLatest { isForeground ->
                if (isForeground) createGpsStatusFlow() else emptyFlow()
            }
            .collect {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "GpsStatus :: $it")
                // tryEmit on a MutableStateFlow always succeeds. An equal value does not notify
                // collectors.
                gpsStatusStateFlow.tryEmit(it)
            }
    }
}
