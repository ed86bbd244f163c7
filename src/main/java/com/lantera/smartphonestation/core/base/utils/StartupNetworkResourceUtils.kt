package com.lantera.smartphonestation.core.base.utils

import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads startup resources by comparing the server's version (timestamp) of each one with the
 * version stored when it was last fetched.
 */
object StartupNetworkResourceUtils {

    /**
     * For each resource: when [remoteTimestamps] names a version for its key that differs from the
     * stored one (or none is stored), the value is fetched from the network and the new version
     * stored; otherwise, or when the fetch fails, it is read from the preferences or the fallback.
     * When the server's versions can't be read, every resource is read locally.
     */
    suspend fun refreshNetworkResources(
        networkResourceList: List<IStartupNetworkResource<*>>,
        remoteTimestamps: suspend () -> Map<String, Long>?,
        localTimestamps: () -> Map<String, Long>?,
        saveLocalTimestamps: (Map<String, Long>?) -> Unit,
    ) {
        val remote = runCatching { remoteTimestamps() }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            log("refreshNetworkResources: timestamps not available ${throwable.stackTraceToString()}")
        }.getOrNull()
        networkResourceList.forEach { resource ->
            val remoteVersion = remote?.get(resource.timestampKey)
            val localVersion = localTimestamps()?.get(resource.timestampKey)
            val fetched = remoteVersion != null && remoteVersion != localVersion &&
                runCatching { resource.loadFromNetwork() }.onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    log("refreshNetworkResources: ${resource.timestampKey} ${throwable.stackTraceToString()}")
                }.isSuccess
            if (fetched) {
                saveLocalTimestamps(localTimestamps().orEmpty() + (resource.timestampKey to remoteVersion!!))
            } else {
                resource.loadFromPreferencesOrFallback()
            }
        }
    }

    /**
     * Forgets the stored version of [timestampKey], so the next refresh fetches it again.
     */
    fun resetTimestamp(
        timestampKey: String,
        localTimestamps: () -> Map<String, Long>?,
        saveLocalTimestamps: (Map<String, Long>?) -> Unit,
    ) {
        localTimestamps()?.let { saveLocalTimestamps(it - timestampKey) }
    }

    private suspend fun <T> IStartupNetworkResource<T>.loadFromNetwork() = onValueLoaded(getValueFromNetwork())

    private suspend fun <T> IStartupNetworkResource<T>.loadFromPreferencesOrFallback() =
        onValueLoaded(getValueFromPreferencesOrFallback())

    private fun log(message: String) {
        SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "StartupNetworkResourceUtils: $message")
    }
}
