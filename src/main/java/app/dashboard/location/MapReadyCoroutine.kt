/*
 * Suspends until the map fragment delivers its GoogleMap through the async callback, then passes
 * that map to the owner's setup method.
 */
package app.dashboard.location

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class MapReadyCoroutine(
    private val fragment: SupportMapFragment,
    private val owner: DashboardLocationFragment
) {

    suspend fun run() {
        // If the calling coroutine is cancelled first, this wait ends early and setup never runs.
        val googleMap = suspendCancellableCoroutine<com.google.android.gms.maps.GoogleMap> { continuation ->
            fragment.getMapAsync { map ->
                continuation.resume(map)
            }
        }
        owner.launchSetupGoogleMap(googleMap)
    }
}
