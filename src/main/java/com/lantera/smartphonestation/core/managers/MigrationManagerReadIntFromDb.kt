package com.lantera.smartphonestation.core.managers

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads an integer value from the content provider database.
 *
 * Retrieves a value from the database and converts it to an integer.
 *
 * @param context Android context for accessing the content resolver
 * @param providerUri The content provider URI to query
 * @param scopeId The data collection scope ID (either "GLOBAL" or a user prefix)
 * @param key The key to retrieve
 * @return The integer value if found and parseable, null otherwise
 */
internal suspend fun MigrationManager.readIntWorker(
    context: Context,
    providerUri: Uri,
    scopeId: String,
    key: String
): Int? = withContext(Dispatchers.IO) {
    // The stored type is ignored and only the text is parsed, so "42" gives 42 while "4.2", a
    // missing key or a read error give null.
    readFromDb(context, providerUri, scopeId, key)?.let {
        it.first.toIntOrNull()
    }
}
