/*
 * Writes one preference value for a scope into a content provider row. Excluded keys are skipped.
 * Otherwise the current value is read through MigrationManager.readFromDb, and then a new row is
 * inserted if none was found, or the row matching scope_id and pref_key is updated. Every failure
 * is logged and swallowed except coroutine cancellation.
 */
package com.lantera.smartphonestation.core.managers

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun writeValueToDb(
    key: String, scopeId: String, authority: Uri, type: MigrationManager.Type, data: String?, context: Context
) {
    // Excluded keys return here, before any logging or provider access.
    if (MigrationManager.excludedKeys.contains(key)) return

    val logInfo = "MigrationManager | syncToDb | writing: " +
            "{scopeId: $scopeId}" +
            "{uri: $authority}" +
            "[key: $key | type: $type | data: $data]"
    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", logInfo)
    // Any failure while reading or writing is logged; cancellation is passed on
    runCatching {
        val contentValues = ContentValues()
        contentValues.also {
            it.put("scope_id", scopeId)
            it.put("pref_key", key)
            it.put("pref_value", data)
            // The type is stored as its enum ordinal, so reordering the MigrationManager.Type
            // constants would change the number written for each type.
            it.put("value_type", type.ordinal)
        }
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | pre-write check, reading current value")
        val value = MigrationManager.readFromDb(context, authority, scopeId, key)
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | pre-write check, value read: ${value?.first}")
        // A null result means no row exists for this scope and key, so an insert follows; any
        // non-null result leads to an update.
        if (null == value) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | previous value null, making insert statement")
            // Insert and update errors are caught and logged by these inner handlers, so the outer
            // handler only sees failures from building the values or from the read.
            runCatching {
                context.contentResolver.insert(authority, contentValues)
            }.onSuccess {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | insert success")
            }.onFailure {
                SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "$logInfo | insert failed")
                it.printStackTrace()
            }
        } else {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | previous value not null, making update statement")
            // The update matches the same scope and key pair that was read, and binds them as
            // arguments rather than placing them in the SQL text.
            val selection = "scope_id=? AND pref_key=?"
            val selectionArgs = arrayOf(scopeId, key)
            runCatching {
                context.contentResolver.update(authority, contentValues, selection, selectionArgs)
            }.onSuccess {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logInfo | update success")
            }.onFailure {
                SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "$logInfo | update failed")
                it.printStackTrace()
            }
        }
    }.onFailure {
        if (it is CancellationException) throw it
        SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "$logInfo | write failed: ${it.message}")
        it.printStackTrace()
    }
}
