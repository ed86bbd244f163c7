/*
 * Copies the rows stored for one scope in a content provider back into a SharedPreferences file.
 * It queries the provider by scope id and reads each row's value_type as an ordinal into
 * MigrationManager.Type to choose the typed put call. All puts go into one editor that is
 * committed once at the end. A null result means no cursor could be obtained; Unit is returned
 * otherwise, even when columns are missing or reading fails midway.
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger

internal suspend fun MigrationManager.loadAllFromDb(
    scopeId: String,
    context: Context,
    providerUri: Uri,
    preferences: SharedPreferences
): Unit? {
    SpsLogger.logger?.log(
        LogPriority.DEBUG, "SmartphoneStationSDK",
        "MigrationManager | syncAllFromDb | reading: {scopeId: $scopeId} started"
    )

    // The try covers only the query, so both a thrown exception and a null cursor end the function
    // with null before anything is written.
    val cursor = try {
        context.contentResolver.query(
            providerUri,
            null,
            "scope_id = ?",
            arrayOf(scopeId),
            null
        )
    } catch (e: Throwable) {
        SpsLogger.logger?.log(
            LogPriority.ERROR, "SmartphoneStationSDK",
            "MigrationManager | syncAllFromDb | error opening cursor: ${e.message}"
        )
        return null
    } ?: run {
        SpsLogger.logger?.log(
            LogPriority.ERROR, "SmartphoneStationSDK",
            "MigrationManager | syncAllFromDb | null cursor"
        )
        return null
    }

    // Failures while reading the cursor as a whole are ignored
    runCatching {
        // use closes the cursor on every exit, including return@use. Exceptions escaping the block
        // are swallowed by runCatching, so the function still returns Unit.
        cursor.use { c ->
            val keyIdx = c.getColumnIndex("pref_key")
            val valueIdx = c.getColumnIndex("pref_value")
            val typeIdx = c.getColumnIndex("value_type")

            // getColumnIndex gives -1 for an absent column. If any of the three is missing,
            // nothing is put or committed.
            if (keyIdx == -1 || valueIdx == -1 || typeIdx == -1) {
                SpsLogger.logger?.log(
                    LogPriority.ERROR, "SmartphoneStationSDK",
                    "MigrationManager | syncAllFromDb | invalid columns in cursor"
                )
                return@use
            }

            val editor = preferences.edit()
            var itemCount = 0

            while (c.moveToNext()) {
                // The per-row try keeps one bad row from stopping the loop, and a row that throws
                // is not counted.
                try {
                    val key = c.getString(keyIdx)
                    val valueStr = c.getString(valueIdx)
                    val typeOrdinal = c.getInt(typeIdx)

                    // Null or blank keys and keys in excludedKeys are skipped and not counted.
                    if (key.isNullOrBlank() || key in excludedKeys) continue

                    // The stored integer indexes Type.entries, so reordering the enum changes how
                    // existing rows are read. An out-of-range ordinal gives null and falls into
                    // the else branch.
                    val type = MigrationManager.Type.entries.getOrNull(typeOrdinal)
                    when (type) {
                        MigrationManager.Type.String  -> editor.putString(key, valueStr)
                        // Unparseable values fall back to defaults: "abc" with type Int stores 0.
                        // String.toBoolean is true only for "true" in any case, so "1" stores
                        // false.
                        MigrationManager.Type.Int     -> editor.putInt(key, valueStr?.toIntOrNull() ?: 0)
                        MigrationManager.Type.Boolean -> editor.putBoolean(key, valueStr?.toBoolean() ?: false)
                        MigrationManager.Type.Float   -> editor.putFloat(key, valueStr?.toFloatOrNull() ?: 0f)
                        MigrationManager.Type.Long    -> editor.putLong(key, valueStr?.toLongOrNull() ?: 0L)
                        MigrationManager.Type.StringSet -> {
                            val set = valueStr?.let {
                                // The text is parsed as JSON through stringSetAdapter. A parse
                                // failure or a null value passes a null set to putStringSet.
                                runCatching { stringSetAdapter.fromJson(it) }.getOrNull()?.toSet()
                            }
                            editor.putStringSet(key, set)
                        }

                        else -> SpsLogger.logger?.log(
                            LogPriority.DEBUG, "SmartphoneStationSDK",
                            "MigrationManager | syncAllFromDb | unknown type $typeOrdinal for key $key"
                        )
                    }
                    // Rows of unknown type reach this line too, so they are counted though nothing
                    // was put.
                    itemCount++
                } catch (e: Throwable) {
                    SpsLogger.logger?.log(
                        LogPriority.ERROR, "SmartphoneStationSDK",
                        "MigrationManager | syncAllFromDb | error fetching row: ${e.message}"
                    )
                }
            }

            // commit writes synchronously and runs even when no row was applied.
            editor.commit()
            SpsLogger.logger?.log(
                LogPriority.DEBUG, "SmartphoneStationSDK",
                "MigrationManager | syncAllFromDb | restored $itemCount items for scope $scopeId"
            )
        }
    }

    SpsLogger.logger?.log(
        LogPriority.DEBUG, "SmartphoneStationSDK",
        "MigrationManager | syncAllFromDb | reading: {scopeId: $scopeId} completed"
    )
    return Unit
}
