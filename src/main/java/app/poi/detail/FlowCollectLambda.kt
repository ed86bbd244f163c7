package app.poi.detail

internal suspend fun VehicleDetailFragment.collectStartDestinationFlow() {
    settingsViewModelOf(this).startDestinationFlow().collect(StartDestinationCollector(this))
}
