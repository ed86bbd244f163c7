package com.lantera.smartphonestation.feature.localmusic.repository.persistence

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.utils.ContentResolverUtils
import com.lantera.smartphonestation.feature.localmusic.model.LocalFile
import com.lantera.smartphonestation.feature.localmusic.model.LocalTreeRoot

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

/**
 * Responsible for scanning the playlist folder using StorageAccessFramework.
 */
class PlaylistScannerFromStorageAccessFramework(private val coroutineContext: CoroutineContext = Dispatchers.IO) :
    SpsKoinComponent {

    /**
     * Koin resolves both dependencies lazily on first access, so Koin must be started before a
     * scan, not before construction.
     */
    private val contentResolver: ContentResolver by inject()
    private val safTreeRepository: StorageAccessFrameworkTreeRepository by inject()

    /**
     * Visits documents belonging to the folder identified by [documentUri].
     * For every document, the [visitor] is called with its name, document id and MIME type.
     *
     * @param documentUri The URI of the document to get visited.
     * @param visitor The visitor on the hierarchy.
     */
    suspend fun getDocumentsAtUri(
        documentUri: Uri,
        visitor: (fileName: String, documentId: String, mimeType: String) -> Unit
    ) {
        // Cursor work runs on the injected context, IO by default; the same context is also handed
        // to visitItems.
        withContext(coroutineContext) {
            ContentResolverUtils.visitItems(
                contentResolver = contentResolver,
                query = ContentResolverUtils.Query(
                    uri = documentUri,
                    projection = arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_MIME_TYPE
                    )
                ),
                coroutineContext = coroutineContext,
                // Columns follow the projection order: document id, display name, MIME type
                visitor = { cursor ->
                    visitor(cursor.getString(1), cursor.getString(0), cursor.getString(2))
                }
            )
        }
    }

    /**
     * Visits all documents and folders contained in the root of the folder identified by [uri].
     *
     * @param uri The URI of the folder to get visited.
     * @return Result of the scanned root folder.
     */
    suspend fun scanTree(uri: Uri): LocalTreeRoot = withContext(coroutineContext) {
        // The qualified this passes the scanner itself, because a plain this inside withContext
        // would be the CoroutineScope.
        uri.scanTreeRoot(scanner = this@PlaylistScannerFromStorageAccessFramework)
    }


    /**
     * Retrieves the playlists found in the stored playlist tree,
     * or an empty list if no playlist tree is set.
     */
    internal suspend fun getPlaylists(): List<LocalFile> = withContext(coroutineContext) {
        // An unset or blank stored URI yields an empty list without touching the content resolver.
        safTreeRepository.getPlaylistTreeUri()?.let { pUri ->
            scanTree(uri = pUri).allPlaylists
        } ?: emptyList()
    }
}
