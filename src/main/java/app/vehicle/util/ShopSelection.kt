package app.vehicle.util

import app.vehicle.session.status.VehicleStatusTracker

/**
 * The vehicle information the O2X dongle sent last, as a command result: the VIN, when it was
 * received (milliseconds), the vehicle's status and the data and alert objects with their fields.
 * No information gives an empty result.
 */
fun VehicleStatusTracker?.toShopSelection(): Map<String, Any?> {
    if (this == null) return emptyMap()
    val gson = VehicleStatusTracker.GsonProvider.createGson()
    return mapOf(
        "vin" to vin,
        "lastUpdated" to lastUpdated?.time,
        "vehicleStatus" to vehicleStatus.name,
        "data" to data?.let { gson.fromJson(gson.toJson(it), Map::class.java) },
        "alert" to alert?.let { gson.fromJson(gson.toJson(it), Map::class.java) }
    )
}
