package com.lantera.smartphonestation.core.base.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Runs content resolver queries and walks their rows.
 */
object ContentResolverUtils {

    /**
     * The arguments of one [ContentResolver.query]; null leaves a part out.
     */
    class Query(
        val uri: Uri,
        val projection: Array<String>? = null,
        val selection: String? = null,
        val selectionArgs: Array<String>? = null,
        val sortOrder: String? = null,
    )

    /**
     * Runs [query] on [coroutineContext] and calls [visitor] once for each row, the cursor moved to
     * it. The cursor is closed afterwards; a provider that returns no cursor visits nothing.
     */
    suspend fun visitItems(
        contentResolver: ContentResolver,
        query: Query,
        coroutineContext: CoroutineContext,
        visitor: suspend (Cursor) -> Unit
    ) {
        withContext(coroutineContext) {
            contentResolver.query(query.uri, query.projection, query.selection, query.selectionArgs, query.sortOrder)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        ensureActive()
                        visitor(cursor)
                    }
                }
        }
    }
}
