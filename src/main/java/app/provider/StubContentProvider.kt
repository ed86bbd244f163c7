/*
 * Gives a ContentProvider base whose data operations and getType all throw. A subclass must still
 * supply onCreate, which ContentProvider leaves abstract, and overrides only the operations it
 * serves.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
Content provider whose operations are not implemented and always throw.
 */
abstract class StubContentProvider : ContentProvider() {
    /**
     * The return types here are narrowed to non-null, so subclass overrides must also return a
     * non-null Uri, Cursor or String.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw Exception("unimplemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        throw Exception("unimplemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw Exception("unimplemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw Exception("unimplemented")
    }

    override fun getType(uri: Uri): String {
        throw Exception("unimplemented")
    }
}
