package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.StorageAccessFrameworkTreeRepository

/**
 * The playlist folder chosen through the Storage Access Framework, as the local playlists read it.
 */
class LocalPlaylistsPermissionRequestViewModel : ViewModel(), SpsKoinComponent {

    private val storageAccessFrameworkTreeRepository: StorageAccessFrameworkTreeRepository? by lazy(
        LocalPlaylistsPermissionRequestViewModelStorageAccessFrameworkTreeRepositoryInjector(this, null, null)
    )

    fun hasPlaylistUri(): Boolean = getPlaylistUri() != null

    fun getPlaylistUri(): Uri? = storageAccessFrameworkTreeRepository?.getPlaylistTreeUri()

    /**
     * Keeps the read permission on the picked tree across restarts, then stores it as the playlist
     * folder.
     */
    fun setPlaylistFolderTreeUri(context: Context, uri: Uri) {
        context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        storageAccessFrameworkTreeRepository?.setPlaylistTreeUri(uri)
    }
}
