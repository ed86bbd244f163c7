/*
 * Collects the start-destination flow only while the fragment's view is at least STARTED.
 */
package app.poi.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun VehicleDetailFragment.collectWhenStarted() {
    // The collection is cancelled when the view falls below STARTED and restarted when it returns.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectStartDestinationFlow()
    }
}
