package com.lantera.smartphonestation.model.config

/**
 * A vehicle the SDK supports, as listed in the supported-vehicle list: its code, the SDK variant
 * ([sdkCode], which picks the use case orchestrator) and that variant's theme, folders and
 * analytics category.
 */
data class VehicleInfo(
    val vehicleCode: String,
    val sdkCode: String,
    val sdkName: String? = null,
    val theme: String? = null,
    val brand: String? = null,
    val bucketFolderName: String,
    val assetsFolderName: String,
    val analyticsEventCategory: String,
    val isTemperatureEnabled: Boolean? = null,
    val vehicleImage: String? = null,
    val vehicleBackgroundImage: String? = null,
)
