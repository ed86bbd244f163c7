package com.lantera.smartphonestation.core.base.interfaces

/**
 * A resource loaded at startup, from the network when the server has a newer version of it than
 * the one stored, else from the preferences or the bundled fallback.
 *
 * @property timestampKey the key of this resource in the version (timestamp) maps
 */
interface IStartupNetworkResource<T> {
    val timestampKey: String

    suspend fun getValueFromPreferencesOrFallback(): T

    suspend fun getValueFromNetwork(): T

    /**
     * Receives the value loaded by either way.
     */
    suspend fun onValueLoaded(value: T)
}
