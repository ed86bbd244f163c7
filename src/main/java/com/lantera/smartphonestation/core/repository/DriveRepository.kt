/*
 * Derives a driving flag from LocationRepository. The latest location and the location-enabled
 * state are combined into pairs, repeated pairs are dropped, and each change is logged. Each pair
 * is then reduced to true only when location is enabled, a fix exists, the fix reports a speed,
 * and that speed is above zero. For example, enabled with a speed of 0 gives false. The result is
 * shared eagerly in the given scope with false as its start value, so it keeps collecting location
 * for as long as that scope lives.
 */
package com.lantera.smartphonestation.core.repository

import android.util.Log
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.InternalCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Contains the logic to provide if we are currently driving or not.
 */
class DriveRepository(
    locationRepository: LocationRepository,
    scope: CoroutineScope = InternalCoroutine.SCOPE_IO
) : SpsKoinComponent {

    /**
     * The flow to notify if we are currently driving or not.
     */
    val isDrivingFlow: StateFlow<Boolean> =
        locationRepository.locationFlow
            .combine(
                locationRepository.isLocationEnabledFlow()
            ) { location, isLocationEnabled ->
                location to isLocationEnabled
            }
            .distinctUntilChanged()
            .onEach { (_, isLocationEnabled) ->
                Log.d(TAG, "Location state changed, enabled: $isLocationEnabled")
            }
            .map { (location, isLocationEnabled) ->
                isLocationEnabled && location != null && location.hasSpeed() && location.speed > 0f
            }
            .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * TAG labels the debug line written each time the combined location state changes.
     */
    companion object {

        /**
         * Tag used in logs.
         */
        const val TAG = "DriveRepository"
    }
}
