// Stand-in for the Smartphone Station SDK's client of its backend for one vehicle's data (its [bucketFolderName]: configuration, app list, their versions): see SdkBackendUnavailable.kt; StartupRepository falls back to the configuration and apps assets.
package com.lantera.smartphonestation.repository.network

import com.lantera.smartphonestation.model.app.ExternalAppBundle
import org.json.JSONObject

class VehicleNetworkProvider(private val bucketFolderName: String) {

    suspend fun getConfiguration(): JSONObject = sdkBackendUnavailable("$bucketFolderName configuration")

    suspend fun getApps(): ExternalAppBundle = sdkBackendUnavailable("$bucketFolderName apps")

    suspend fun getTimestamps(): Map<String, Long>? = sdkBackendUnavailable("$bucketFolderName timestamps")
}
