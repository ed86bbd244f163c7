/*
 * Callers first ask for the permission, as the folders menu entry does, then list the root and go
 * down by passing Folder entries back in.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.FolderContent
import kotlinx.coroutines.flow.Flow

/**
 * Lists a content provider's folders, from the root down.
 */
interface IMusicFolderProvider {
    /**
     * The menu entries pass null for onPermissionDenied.
     */
    fun askForFoldersPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    )

    fun getRootFolderContent(): Flow<List<FolderContent>>

    /**
     * Used by paginated providers, per IContentProvider.isContentPaginated, to request the next
     * page of the root listing.
     */
    fun getRootFolderContentNextPage()

    fun getSubFolderContent(folder: Folder<*>): Flow<List<FolderContent>>

    fun getSubFolderContentNextPage(folder: Folder<*>)
}
