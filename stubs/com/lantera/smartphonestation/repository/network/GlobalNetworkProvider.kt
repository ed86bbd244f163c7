// Stand-in for the Smartphone Station SDK's client of its backend for the data shared by all vehicles (supported vehicles, labels, their versions): see SdkBackendUnavailable.kt; GlobalStartupRepository falls back to its bundled vehicle list and label asset.
package com.lantera.smartphonestation.repository.network

import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.model.config.VehiclesSupported

class GlobalNetworkProvider {

    suspend fun getVehicles(): VehiclesSupported = sdkBackendUnavailable("vehicles")

    suspend fun getLabels(): LabelBundle = sdkBackendUnavailable("labels")

    suspend fun getGlobalTimestamp(): Map<String, Long>? = sdkBackendUnavailable("global timestamps")
}
