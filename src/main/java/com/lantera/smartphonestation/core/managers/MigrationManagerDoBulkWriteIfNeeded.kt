package com.lantera.smartphonestation.core.managers

import android.content.Context
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.MigrationManager.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes all shared preferences (both common and per-prefix) to the content provider
 * database, unless the stored migration version is already at least [version].
 *
 * Each preference set is synced in turn; the version is recorded last.
 *
 * @param authority The ContentProvider authority string
 * @param context Android context for accessing shared preferences and content resolver
 * @param version The migration version to record in the "sps_sdk_migration_last_write" key
 * @param prefixes Set of user prefixes to include in the migration
 */
internal suspend fun MigrationManager.writeIfNeeded(authority: String, context: Context, version: Int, prefixes: Set<String>) =
    withContext(Dispatchers.IO) {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkWriteIfNeeded | start | version: $version")

        val persistentUri = makeUri(authority)

        // A missing, unreadable or non-numeric stored version counts as -1, so any version of 0 or
        // more triggers a write.
        val lastUpgradeVersion =
            readIntFromDb(context, persistentUri!!, "GLOBAL", "sps_sdk_migration_last_write") ?: -1
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkWriteIfNeeded | KEY_MIGRATION_LAST_WRITE on version: $lastUpgradeVersion")

        // Equal versions also skip, so a write happens only when version is strictly greater than
        // the stored one.
        if (version <= lastUpgradeVersion) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkWriteIfNeeded | skipping write")
            return@withContext
        } else {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkWriteIfNeeded | preparing write")
        }

        // Common preferences go under the "GLOBAL" scope and are synced before the per-prefix
        // sets.
        val allPrefs = listOf(
            "GLOBAL" to SharedPreferenceManager.getCommon(context)
        ) + prefixes.map { it to SharedPreferenceManager.get(context, it) }

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "MigrationManager | doBulkWriteIfNeeded | syncing all to db from shared prefs")
        allPrefs.forEach { (scope, prefs) -> syncAllToDb(prefs, context, persistentUri!!, scope) }

        // Recorded only after every set is synced, so a run that stops earlier keeps the old
        // version and the next call repeats the whole write.
        syncToDb(context, persistentUri!!, "GLOBAL", "sps_sdk_migration_last_write", version.toString(), Type.Int)
    }
