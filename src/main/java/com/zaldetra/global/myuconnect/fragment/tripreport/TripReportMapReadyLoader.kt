/*
 * Turns the callback-based map loading into a suspend call.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun TripReportMapFragment.loadMapReady(fragment: SupportMapFragment) {
    // The coroutine suspends until getMapAsync delivers the GoogleMap, and only then is onMapReady
    // run with it.
    val map = suspendCancellableCoroutine<GoogleMap> { cont ->
        fragment.getMapAsync { cont.resume(it) }
    }
    onMapReady(map)
}
