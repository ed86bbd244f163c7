package com.zaldetra.global.myuconnect.model.servicescheduler

/** What the maintenance screen shows: the maintenance recommended for the vehicle and its mileage. */
data class MaintenanceServiceDetail(
    val maintenanceRecommendedResponse: MaintenanceRecommendedResponse? = null,
    val odometer: Odometer? = null
)
