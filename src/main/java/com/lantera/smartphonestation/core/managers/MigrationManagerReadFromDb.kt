package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.net.Uri
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.MigrationManager.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a key-value pair from the content provider database.
 *
 * Queries the database with the specified scope ID and key, returning
 * the stored value along with its type information.
 *
 * @param context Android context for accessing the content resolver
 * @param providerUri The content provider URI to query
 * @param scopeId The data collection scope ID (either "GLOBAL" or a user prefix)
 * @param key The key to retrieve
 * @return A pair of (value as String, Type) if found, null if missing or on error
 */
internal suspend fun MigrationManager.readFromDbWorker(scopeId: String, providerUri: Uri, key: String, context: Context): Pair<String, Type>? =
    withContext(Dispatchers.IO) {

        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "MigrationManager | readFromDb | reading: {scopeId: $scopeId}{uri: $providerUri}[key: $key]"
        )

        // Exceptions from the query are caught, so a failing provider yields null instead of
        // propagating, the same as a missing key.
        val cursorResult =
            runCatching {
                context.contentResolver.query(
                    providerUri,
                    null,
                    "scope_id=? AND pref_key=?",
                    arrayOf(scopeId, key),
                    null
                )
            }

        val cursor = cursorResult.getOrElse { error ->
            SpsLogger.logger?.log(
                LogPriority.ERROR,
                "SmartphoneStationSDK",
                "MigrationManager | readFromDb | error opening cursor: ${error.message}"
            )
            return@withContext null
        }

        // query may return null instead of throwing; this is reported as null like any other
        // failure.
        if (cursor == null) {
            SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "MigrationManager | readFromDb | null cursor")
            return@withContext null
        }

        // use closes the cursor on every path, including the early return; any exception while
        // reading is logged and becomes null.
        runCatching {
            cursor.use { c ->
                if (c.moveToFirst()) {
                    val valueIndex = c.getColumnIndex("pref_value")
                    val typeIndex = c.getColumnIndex("value_type")

                    // getColumnIndex returns -1 for an absent column, and a row lacking either
                    // column gives null.
                    if (valueIndex != -1 && typeIndex != -1) {
                        val value = c.getString(valueIndex)
                        // The type is stored as a Type ordinal, so reordering Type entries changes
                        // how existing rows are read.
                        val typeOrdinal = c.getInt(typeIndex)
                        // Unknown ordinals fall back to the String type
                        val type = Type.entries.getOrNull(typeOrdinal) ?: Type.String
                        return@runCatching value to type
                    }
                }
                null
            }
        }.onFailure { error ->
            SpsLogger.logger?.log(
                LogPriority.ERROR,
                "SmartphoneStationSDK",
                "MigrationManager | readFromDb | error getting key $key: ${error.message}"
            )
        }.getOrNull()
    }
