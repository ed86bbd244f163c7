/*
 * Turns Android and Play Services callbacks into hot flows of location state. The enabled flow
 * wraps a receiver for provider-change broadcasts. The location flow chains two flatMapLatest
 * stages, going from permission state to the enabled flow and then to a fused-location callback
 * flow. Whenever the permission is revoked or location is turned off, the active update
 * subscription is cancelled and null is emitted instead. Both flows are shared in the supplied
 * scope. The country code is read from the telephony manager on every access rather than stored.
 */
package com.lantera.smartphonestation.core.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import kotlinx.coroutines.tasks.await
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * Repository to manage location information on the smartphone.
 */
class LocationRepository(
    private val context: Context,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val telephonyManager: TelephonyManager,
    private val permissionManager: SpsPermissionManager,
    private val sdkManager: SpsSdkManager,
    private val locationManager: LocationManager,
    private val coroutineScope: CoroutineScope = InternalCoroutine.SCOPE_IO
) : SpsKoinComponent {

    /**
     * The ISO 3166-1 alpha-2 country code of the current registered network.
     * @return the current country code
     */
    val currentCountryIso: String?
        get() = telephonyManager.networkCountryIso

    /**
     * Whether the location services on the smartphone are enabled or not.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private val locationEnabledFlow: StateFlow<Boolean> =
        callbackFlow {
            // Each broadcast re-reads the enabled state instead of reading the intent's extras,
            // and trySend never suspends inside the receiver callback.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    trySend(isLocationEnabled())
                }
            }

            // Only provider-change broadcasts are received, so a location toggle reaches
            // collectors without polling.
            val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

            context.registerReceiver(receiver, intentFilter)

            // Sent right after registering, so a value arrives even if no broadcast ever comes.
            trySend(isLocationEnabled())

            // Unregisters the receiver when the producer is cancelled. With SharingStarted.Lazily,
            // the first subscriber starts the producer and it then runs until the scope is
            // cancelled.
            awaitClose { context.unregisterReceiver(receiver) }
        }.stateIn(coroutineScope, SharingStarted.Lazily, isLocationEnabled())

    /**
     * The current location, or null when it isn't available.
     */
    @SuppressLint("MissingPermission")
    @OptIn(ExperimentalCoroutinesApi::class)
    val locationFlow: StateFlow<Location?> =
        permissionManager.isGrantedFlow(*PERMISSIONS)
            .flatMapLatest { isGranted ->
                if (isGranted) locationEnabledFlow else flow { emit(false) }
            }
            .flatMapLatest { canLocate ->
                if (canLocate) locationUpdatesFlow() else flow { emit(null) }
            }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Last known location followed by every location update, while collected.
     */
    @SuppressLint("MissingPermission")
    private fun locationUpdatesFlow() = callbackFlow<Location?> {
        // Seeds collectors with the cached fix before any callback fires, or with null when that
        // lookup fails.
        trySend(getLastKnownLocation())
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                trySend(result.lastLocation)
            }
        }
        // Passive priority with a 0 ms interval asks for no fixes of its own and only passes on
        // locations that other requests produce.
        fusedLocationProviderClient.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_PASSIVE, 0L).build(),
            callback,
            Looper.getMainLooper()
        )
        // Runs when flatMapLatest switches away or collection ends, so updates stop as soon as
        // permission or location services go away.
        awaitClose { fusedLocationProviderClient.removeLocationUpdates(callback) }
    }

    /**
     * Flow telling whether the location services are enabled or not.
     */
    fun isLocationEnabledFlow(): StateFlow<Boolean> = locationEnabledFlow

    /**
     * Whether the location services are enabled or not.
     */
    fun isLocationEnabled(): Boolean =
        locationManager.isLocationEnabled

    /**
     * Last known location, or null if it couldn't be retrieved.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(): Location? = runCatching {
        // runCatching turns any exception thrown by the task or by await into a null result.
        fusedLocationProviderClient.lastLocation.await()
    }.getOrNull()

    /**
     * PERMISSIONS is spread into isGrantedFlow, so locationFlow can only produce fixes while that
     * flow reports true.
     */
    companion object {

        /**
         * Tag used in logs.
         */
        const val TAG = "LocationRepository"

        /**
         * Permissions needed to get the location.
         */
        val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
