package com.lantera.smartphonestation.feature.localmusic.repository.persistence

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.utils.ContentResolverUtils
import com.lantera.smartphonestation.feature.localmusic.model.ILocalFolder
import com.lantera.smartphonestation.feature.localmusic.model.LocalFile
import com.lantera.smartphonestation.feature.localmusic.model.LocalFolder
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

/**
 * Scans the folder tree this tree URI gives access to: every folder with its audio files, and the
 * playlist files found anywhere in it.
 */
internal suspend fun Uri.scanTreeRoot(scanner: PlaylistScannerFromStorageAccessFramework): LocalTreeRoot {
    val rootDocumentId = DocumentsContract.getTreeDocumentId(this)
    val root = LocalTreeRoot(name = rootDocumentId.substringAfterLast(':').substringAfterLast('/'))
    scanFolder(this, rootDocumentId, root, root.subFolders, root.audioFiles, root, scanner)
    return root
}

/**
 * Lists the folder [documentId] of the tree into [subFolders] and [audioFiles] (playlists go to
 * the root's list instead), then scans each sub-folder the same way.
 */
private suspend fun scanFolder(
    treeUri: Uri,
    documentId: String,
    folder: ILocalFolder,
    subFolders: MutableList<LocalFolder>,
    audioFiles: MutableList<LocalFile>,
    root: LocalTreeRoot,
    scanner: PlaylistScannerFromStorageAccessFramework
) {
    val subFolderIds = mutableListOf<String>()
    scanner.getDocumentsAtUri(DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)) { fileName, childId, mimeType ->
        val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, childId)
        when {
            mimeType == DocumentsContract.Document.MIME_TYPE_DIR -> {
                subFolderIds.add(childId)
                subFolders.add(LocalFolder(fileName, folder))
            }
            LocalPlaylistsRepository.isPlaylist(fileName.substringAfterLast('.', "")) ->
                root.allPlaylists.add(LocalFile(uri, fileName, folder))
            mimeType.startsWith("audio/") -> audioFiles.add(LocalFile(uri, fileName, folder))
        }
    }
    subFolderIds.zip(subFolders.toList()).forEach { (childId, subFolder) ->
        scanFolder(treeUri, childId, subFolder, subFolder.subFolders, subFolder.audioFiles, root, scanner)
    }
}
