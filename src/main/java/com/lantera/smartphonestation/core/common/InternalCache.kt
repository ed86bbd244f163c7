/*
 * Caches the results of suspend producer lambdas under string keys in two layers: an in-process
 * map, and an encrypted preferences file that stores each value as JSON beside an
 * epoch-millisecond entry whose key carries the "timestamp_" prefix. The two apply functions check
 * memory first, then preferences, copying preference hits into memory. They return the stored
 * value while it is younger than the expiration; otherwise they call the fallback and write its
 * result to both layers. runIfExpired keeps only a timestamp, to limit how often a block runs, and
 * the clear functions remove entries from both layers.
 */
package com.lantera.smartphonestation.core.common

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.squareup.moshi.adapter
import com.lantera.smartphonestation.core.base.extensions.subStringSafe
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.time.Clock

/**
 * Each instance owns its memory map, but every instance uses the same preferences file, so one
 * instance sees another's writes only for keys missing from its own map.
 */
class InternalCache {
    /**
     * Pairs a cached list with the epoch-millisecond time it was saved; single values are also
     * held here as lists.
     */
    @PublishedApi
    internal data class CacheBundle(val timestamp: Long, val data: Any?)

    /**
     * A key found here is always used in place of preferences; this plain HashMap has no locking
     * around its reads and writes.
     */
    @PublishedApi
    internal val memoryCacheMap = HashMap<String, CacheBundle>()

    /**
     * expiration is a maximum age in milliseconds, forceFallback allows a stale value when the
     * fallback throws, and disableAutomaticPersistence skips only the cache read, because the
     * fallback result is still saved to both layers.
     */
    suspend inline fun <reified T> applyCacheListFallback(
        context: Context,
        key: String,
        expiration: Long = Long.MAX_VALUE,
        forceFallback: Boolean = false,
        disableAutomaticPersistence: Boolean = false,
        crossinline fallback: suspend () -> List<T>,
    ): List<T> {
        /**
         * Both are lazy, so a fresh memory hit returns without building the adapter or opening the
         * encrypted file.
         */
        val jsonAdapter by lazy { SpsBuilder.moshi.adapter<List<T>>() }
        val preferences by lazy { encryptedPreferences(context) }
        /**
         * Declared outside the read block so the catch below can still return a stale value.
         */
        var localCacheValue: List<T>? = null
        if (!disableAutomaticPersistence) {
            val localCacheTimestamp: Long
            if (memoryCacheMap.containsKey(key)) {
                val cacheBundle = memoryCacheMap[key]!!
                localCacheTimestamp = cacheBundle.timestamp
                // The cast is unchecked, so it relies on each key always being used with the same
                // T.
                localCacheValue = (cacheBundle.data as List<T>)
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from memory"
                )
            } else {
                val localCacheRawValue = preferences.getString(key, null)
                // Yields -1 when no timestamp was stored, which fails the >= 0 check below.
                localCacheTimestamp = preferences.getLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", -1L)
                // A null parse leaves memory untouched and sends the call to the fallback; a
                // parsed value is cached with its stored timestamp, so its age still counts from
                // the original save.
                localCacheValue = localCacheRawValue?.let { jsonAdapter.fromJson(it) }?.also { value ->
                    memoryCacheMap[key] = CacheBundle(
                        timestamp = localCacheTimestamp,
                        data = value
                    )
                }
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from preferences :: ${localCacheRawValue?.subStringSafe(0, 100)}"
                )
            }
            // Example: a value saved at 1_000 is read at 61_000 with expiration 60_000. Its age of
            // 60_000 is not below 60_000, so it counts as expired and the fallback runs.
            if (
                localCacheTimestamp >= 0 &&
                localCacheValue != null &&
                (Clock.System.now().toEpochMilliseconds() - localCacheTimestamp < expiration)
            ) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned"
                )
                return localCacheValue
            }
        }
        /**
         * If the fallback throws, nothing is written and the previous entries in both layers
         * remain.
         */
        return try {
            fallback().also { fallbackValue ->
                // Save new value
                val timestamp = Clock.System.now().toEpochMilliseconds()
                val jsonValue = jsonAdapter.toJson(fallbackValue)
                // The timestamp and the value go into one editor and are applied together; with
                // the androidx default this is apply(), not a blocking commit.
                preferences.edit {
                    putLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", timestamp)
                    putString(key, jsonValue)
                }
                memoryCacheMap[key] =
                    CacheBundle(timestamp = timestamp, data = fallbackValue)
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] saved :: ${jsonValue?.subStringSafe(0, 100)}"
                )
            }
        } catch (t: Throwable) {
            // A stale value is returned only when forceFallback is set and a value was loaded.
            // When disableAutomaticPersistence is set nothing is loaded, so the error is always
            // rethrown.
            if (forceFallback && localCacheValue != null) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned as fallback"
                )
                localCacheValue
            } else {
                throw t
            }
        }
    }

    // Single values are cached as a one-element list.
    suspend inline fun <reified T> applyCacheFallback(
        context: Context,
        key: String,
        expiration: Long = Long.MAX_VALUE,
        forceFallback: Boolean = false,
        disableAutomaticPersistence: Boolean = false,
        crossinline fallback: suspend () -> T,
    ): T {
        val jsonAdapter by lazy { SpsBuilder.moshi.adapter<List<T>>() }
        val preferences by lazy { encryptedPreferences(context) }
        var localCacheValue: List<T>? = null
        if (!disableAutomaticPersistence) {
            val localCacheTimestamp: Long
            if (memoryCacheMap.containsKey(key)) {
                val cacheBundle = memoryCacheMap[key]!!
                localCacheTimestamp = cacheBundle.timestamp
                localCacheValue = (cacheBundle.data as List<T>)
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from memory"
                )
            } else {
                val localCacheRawValue = preferences.getString(key, null)
                localCacheTimestamp = preferences.getLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", -1L)
                localCacheValue = localCacheRawValue?.let { jsonAdapter.fromJson(it) }?.also { value ->
                    memoryCacheMap[key] = CacheBundle(
                        timestamp = localCacheTimestamp,
                        data = value
                    )
                }
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] loaded from preferences :: ${localCacheRawValue?.subStringSafe(0, 100)}"
                )
            }
            if (
                localCacheTimestamp >= 0 &&
                localCacheValue != null &&
                (Clock.System.now().toEpochMilliseconds() - localCacheTimestamp < expiration)
            ) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned"
                )
                // Relies on the stored list holding one element, as the write below guarantees; an
                // empty list stored under this key would make first() throw.
                return localCacheValue.first()
            }
        }
        return try {
            fallback().also { fallbackValue ->
                // Save new value
                val timestamp = Clock.System.now().toEpochMilliseconds()
                // Wrapping the value in a list lets both functions share the List<T> adapter and
                // the same stored format.
                val jsonValue = jsonAdapter.toJson(listOf(fallbackValue))
                preferences.edit {
                    putLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", timestamp)
                    putString(key, jsonValue)
                }
                memoryCacheMap[key] =
                    CacheBundle(timestamp = timestamp, data = listOf(fallbackValue))
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] saved :: ${jsonValue?.subStringSafe(0, 100)}"
                )
            }
        } catch (t: Throwable) {
            if (forceFallback && localCacheValue != null) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "internal cache value for [$key] returned as fallback"
                )
                localCacheValue.first()
            } else {
                throw t
            }
        }
    }

    /**
     * Returns true when the block ran and false when the stored timestamp is still fresh. It reads
     * only preferences, ignores the memory map, and discards the block's result.
     */
    suspend inline fun <reified T> runIfExpired(
        context: Context,
        key: String,
        expiration: Long = Long.MAX_VALUE,
        disableAutomaticPersistence: Boolean = false,
        crossinline block: suspend () -> T,
    ): Boolean {
        val preferences by lazy { encryptedPreferences(context) }
        // With no stored timestamp (-1), the key counts as expired, so the block runs.
        val localCacheTimestamp = preferences.getLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", -1L)
        var timestamp: Long
        if (localCacheTimestamp >= 0 && Clock.System.now().toEpochMilliseconds() - localCacheTimestamp < expiration) {
            return false
        } else {
            // With disableAutomaticPersistence the timestamp is written before the block, so a
            // block that throws still counts as run; otherwise the stamp is written only after the
            // block returns, so a throwing block leaves the key expired for the next call.
            if (disableAutomaticPersistence) {
                timestamp = Clock.System.now().toEpochMilliseconds()
                preferences.edit {
                    putLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", timestamp)
                }
            }
            block()
            if (!disableAutomaticPersistence) {
                timestamp = Clock.System.now().toEpochMilliseconds()
                // Save new value
                preferences.edit {
                    putLong("$CACHE_KEY_TIMESTAMP_PREFIX$key", timestamp)
                }
            }
            return true
        }
    }

    /**
     * Removes the value, its timestamp and the memory entry, so the next apply call for this tag
     * always reaches the fallback.
     */
    fun clearCache(context: Context, tag: String) {
        val sharedPrefs = encryptedPreferences(context)
        sharedPrefs.edit {
            remove("$CACHE_KEY_TIMESTAMP_PREFIX$tag")
            remove(tag)
        }
        memoryCacheMap.remove(tag)
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "internal cache cleared for [$tag]"
        )
    }

    /** The cache's preferences file, encrypted with the app's master key. */
    @PublishedApi
    internal fun encryptedPreferences(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
        context,
        CACHE_PREF_NAME,
        MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun clearAllCache(context: Context) {
        // Opens the same file name without the encryption wrapper; clear() still removes every
        // entry in the file, values and timestamps alike.
        val sharedPrefs = context.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE)!!
        sharedPrefs.edit {
            clear()
        }
        // Empties only this instance's map; other instances keep their memory entries.
        memoryCacheMap.clear()
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "internal cache ALL cleared"
        )
    }

    companion object {
        @PublishedApi
        internal const val CACHE_PREF_NAME = "INTERNAL_CACHE_PREFERENCES"
        @PublishedApi
        internal const val CACHE_KEY_TIMESTAMP_PREFIX = "timestamp_"
    }
}
