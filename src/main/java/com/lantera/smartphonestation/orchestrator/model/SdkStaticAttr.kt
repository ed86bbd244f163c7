package com.lantera.smartphonestation.orchestrator.model

import androidx.annotation.StyleRes

/**
 * What a use case orchestrator takes from the selected vehicle's entry in the supported list.
 *
 * @property persistencePrefix prefix of the vehicle's preference files
 */
data class SdkStaticAttr(
    val sdkName: String,
    val bucketFolderName: String,
    val assetsFolderName: String,
    @StyleRes val theme: Int,
    val isTemperatureEnabled: Boolean,
    val analyticsEventCategory: String,
    val persistencePrefix: String,
)
