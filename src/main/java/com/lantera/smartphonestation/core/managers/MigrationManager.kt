/*
 * MigrationManager keeps the schema of a table keyed by scope and preference key, builds content
 * URIs from a provider authority, and moves preference values between SharedPreferences and that
 * provider through worker helpers. Each public step hops onto the Default or IO dispatcher before
 * delegating. The bulk read checks a version marker stored under the global scope and, only when
 * the caller's version is higher, syncs the common preferences plus one preference set per prefix,
 * then stores the new version. excludedKeys filters bulk writes, and the uri getter stays null
 * until authority is set.
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MigrationManager {

    const val KEY_MIGRATION_LAST_WRITE = "sps_sdk_migration_last_write"
    /**
     * Version marker kept as a row under GLOBAL_SCOPE_ID; doBulkReadIfNeeded reads and rewrites
     * it.
     */
    const val KEY_MIGRATION_LAST_READ = "sps_sdk_migration_read_complete"
    const val GLOBAL_SCOPE_ID = "GLOBAL"
    const val TABLE_NAME_SMARTPHONESTATION = "smartphonestation"
    const val COLUMN_NAME_SCOPE_ID = "scope_id"
    const val COLUMN_NAME_PREF_KEY = "pref_key"
    const val COLUMN_NAME_PREF_VALUE = "pref_value"
    const val COLUMN_NAME_VALUE_TYPE = "value_type"
    /**
     * The composite primary key allows one row per scope and key pair, and pref_value is the only
     * nullable column, so a key can hold a null value.
     */
    const val CREATE_TABLE_STATEMENT: String =
        "CREATE TABLE $TABLE_NAME_SMARTPHONESTATION " +
            "($COLUMN_NAME_SCOPE_ID TEXT NOT NULL, " +
            "$COLUMN_NAME_PREF_KEY TEXT NOT NULL, " +
            "$COLUMN_NAME_PREF_VALUE TEXT, " +
            "$COLUMN_NAME_VALUE_TYPE INTEGER NOT NULL, " +
            "PRIMARY KEY ($COLUMN_NAME_SCOPE_ID, $COLUMN_NAME_PREF_KEY));"

    /**
     * SupervisorJob lets one failing job from syncToDbJob fail without cancelling the scope or the
     * other jobs launched on it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Read on every syncAllToDb call, so changes affect later bulk writes; the empty default lets
     * every key through.
     */
    var excludedKeys: Set<String> = setOf()

    /**
     * Builds a fresh Uri on each access from the current authority.
     */
    val uri: Uri? get() = authority?.let { makeUri(it) }

    enum class Type{
        String,
        Int,
        Boolean,
        Float,
        Long,
        StringSet
    }

    var authority: String? = null

    /**
     * Built on first use; the adapter targets MutableSet<String>, which also serves the declared
     * Set<String> type.
     */
    val stringSetAdapter: JsonAdapter<Set<String>> by lazy {
        Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
            .adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java))
    }

    /**
     * The default context comes from Koin when the call is made, so Koin must be started if the
     * argument is omitted.
     */
    suspend fun doBulkWriteIfNeeded(
        authority: String,
        version: Int,
        info: Set<String>,
        context: Context = SpsKoinContext.koin.get<Context>()
    ): Unit = withContext(Dispatchers.Default) {
        writeIfNeeded(authority, context, version, info)
    }

    // Copies every scope from the shared database into local preferences once per version.
    suspend fun doBulkReadIfNeeded(
        authority: String,
        version: Int,
        prefixes: Set<String>,
        context: Context = SpsKoinContext.koin.get<Context>()
    ): Unit = withContext(Dispatchers.Default) {

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkReadIfNeeded | start | version: $version")

        val uri = makeUri(authority)
        // A missing marker becomes -1, so any version of 0 or more triggers the first read. With 3
        // stored, version 4 reads and version 3 skips.
        val persistedKeyValue = readIntFromDb(context, uri, GLOBAL_SCOPE_ID, KEY_MIGRATION_LAST_READ) ?: -1

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkReadIfNeeded | KEY_MIGRATION_LAST_READ on version: $persistedKeyValue")

        if (version > persistedKeyValue) {

            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkReadIfNeeded | preparing read")

            // The global scope is listed first, so it syncs before the prefixed scopes.
            val global = listOf(
                GLOBAL_SCOPE_ID to SharedPreferenceManager.getCommon(context)
            )
            val pairs = prefixes.map { it to SharedPreferenceManager.get(context, it) }
            val scopedPreferences = (global + pairs)

            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkReadIfNeeded | syncing all from db to shared prefs")

            // Scopes sync one after another. The marker is written only after all of them finish,
            // so an exception leaves it unchanged and the next call retries.
            scopedPreferences.forEach { syncAllFromDb(it.second, context, uri, it.first) }
            // Stored as text tagged Type.Int, which is how readIntFromDb can return it as an Int.
            syncToDb(context, uri, GLOBAL_SCOPE_ID, KEY_MIGRATION_LAST_READ, version.toString(), Type.Int)
        } else {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkReadIfNeeded | skipping read")
        }
    }

    suspend fun syncAllToDb(preferences: SharedPreferences, context: Context, uri: Uri, scopeId: String) {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | syncAllToDb | writing: {scopeId: $scopeId}{uri: $uri} started")
        // preferences.all is read on IO because SharedPreferences may still be loading from disk.
        val all = withContext(Dispatchers.IO) { preferences.all }
        val filteredMap = all.filterKeys { it !in excludedKeys }
        withContext(Dispatchers.Default) { writeAllToDb(filteredMap, context, uri, scopeId) }
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | syncAllToDb | writing: {scopeId: $scopeId}{uri: $uri} completed")
    }

    /**
     * Fire-and-forget on the shared scope; the returned Job lets callers join or cancel it.
     */
    fun syncToDbJob(context: Context, scopeId: String, key: String, value: String?, type: Type): Job = scope.launch { runSyncToDb(context, scopeId, key, value, type) }

    suspend fun syncToDb(context: Context, uri: Uri, scopeId: String, key: String, value: String?, type: Type) = withContext(Dispatchers.IO) { writeValueToDb(key, scopeId, uri, type, value, context) }

    suspend fun syncAllFromDb(preferences: SharedPreferences, context: Context, uri: Uri, scopeId: String): Unit = withContext(Dispatchers.IO) { loadAllFromDb(scopeId, context, uri, preferences) }

    suspend fun readIntFromDb(context: Context, uri: Uri, scopeId: String, key: String): Int? = withContext(Dispatchers.Default) { readIntWorker(context, uri, scopeId, key) }

    suspend fun readFromDb(context: Context, uri: Uri, scopeId: String, key: String) = withContext(Dispatchers.IO) { readFromDbWorker(scopeId, uri, key, context) }

    fun makeUri(authority: String): Uri = Uri.Builder().scheme("content").authority(authority).appendPath("smartphonestation").build()
}
