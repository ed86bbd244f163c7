/*
 * Suspends while collecting the settings view model's destinations, passing each emission to a
 * StartDestinationCollector bound to this fragment.
 */
package app.poi.detail

internal suspend fun VehicleDetailFragment.collectStartDestinationFlow() {
    settingsViewModel.destinations.collect(StartDestinationCollector(this))
}
