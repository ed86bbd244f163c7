/*
 * Forwards a value to MigrationManager.syncToDb using MigrationManager.uri, and does nothing while
 * that Uri is null.
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context

internal suspend fun runSyncToDb(
    context: Context,
    scopeId: String,
    key: String,
    data: String?,
    type: MigrationManager.Type
) {
    val authority = MigrationManager.uri ?: return
    MigrationManager.syncToDb(context, authority, scopeId, key, data, type)
}
