/*
 * Pushes a map of preference values to the provider by starting one async syncAllToDbRow per entry
 * inside coroutineScope and waiting for all of them. Null values and any value that is not String,
 * Int, Boolean, Float or Long are skipped, so string sets are not written. Within coroutineScope,
 * one failing row cancels the rest and the failure is rethrown.
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll

internal suspend fun MigrationManager.writeAllToDb(
    data: Map<String, Any?>,
    context: Context,
    providerUri: Uri,
    scopeId: String
) = coroutineScope {
    val deferreds = mutableListOf<Deferred<*>>()

    for ((key, value) in data) {
        value ?: continue
        val type = when (value) {
            is String  -> MigrationManager.Type.String
            is Int     -> MigrationManager.Type.Int
            is Boolean -> MigrationManager.Type.Boolean
            is Float   -> MigrationManager.Type.Float
            is Long    -> MigrationManager.Type.Long
            // Other value types are not synced
            else -> null
        }

        if (type != null) {
            deferreds.add(async {
                syncAllToDbRow(context, providerUri, scopeId, key, value, type)
            })
        }
    }
    deferreds.joinAll()
}
