/*
 * Writes one entry by passing its value as toString text, together with its Type, to
 * MigrationManager.syncToDb. loadAllFromDb parses that text back according to the type.
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.net.Uri

internal suspend fun MigrationManager.syncAllToDbRow(
    context: Context,
    providerUri: Uri,
    scopeId: String,
    key: String,
    value: Any,
    type: MigrationManager.Type
) = MigrationManager.syncToDb(context, providerUri, scopeId, key, value.toString(), type)
