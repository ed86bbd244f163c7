package com.lantera.smartphonestation.model.config

/**
 * The supported-vehicle list, as bundled and as served.
 */
data class VehiclesSupported(
    val vehicleInfoList: List<VehicleInfo>? = null,
)
