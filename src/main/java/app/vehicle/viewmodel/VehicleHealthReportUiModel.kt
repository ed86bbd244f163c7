package app.vehicle.viewmodel

/** The vehicle health report as the health screen lists it: when it was made, and its groups with their items. */
data class VehicleHealthReportUiModel(
    val timestamp: Long?,
    val healths: List<HealthUiModel>
)
