/*
 * Loads the device's local playlists by starting the audio-list load in a child coroutine and
 * handing its pending result to one of two playlist managers, picked by the running API level. The
 * work runs on the injected coroutine context, which is Dispatchers.IO by default. The companion's
 * extension check is shared with the external-storage scanner.
 */
package com.lantera.smartphonestation.feature.localmusic.repository.persistence

import android.os.Build
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.localmusic.model.LocalPlaylist
import com.lantera.smartphonestation.feature.localmusic.repository.LocalMusicRepository
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromExternalStorageManager
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromStorageAccessFrameworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * The context is both where the loading runs and what the song-loading coroutine is started with;
 * tests can pass another dispatcher.
 */
class LocalPlaylistsRepository(
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : SpsKoinComponent {
    val localMusicRepository: LocalMusicRepository by inject()
    val storageAccessFrameworkManager:
            LocalPlaylistsFromStorageAccessFrameworkManager by inject()
    val externalStorageManager: LocalPlaylistsFromExternalStorageManager by inject()

    /**
     * Loads the audio list in parallel, then delegates the rest to the manager matching the
     * running API level.
     */
    suspend fun loadLocalPlaylists(): List<LocalPlaylist> = withContext(coroutineContext) {
        // Started as a child of the withContext scope, so the function does not return until this
        // load finishes, even if the manager never awaits it.
        val localSongsAsync = async(coroutineContext) {
            localMusicRepository.loadLocalMusic()
        }
        // Q is API 29: devices on it or newer use the Storage Access Framework manager, and older
        // ones use the external-storage manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            storageAccessFrameworkManager.loadPlaylists(localSongsAsync)
        } else {
            externalStorageManager.loadPlaylists(localSongsAsync)
        }
    }

    companion object {
        /**
         * The comparison ignores case and expects the extension without its dot: "Mix.M3u8" gives
         * "M3u8" and passes, "list.m3u.txt" gives "txt" and fails, and an empty extension fails.
         */
        fun isPlaylist(extension: String): Boolean =
            extension.equals("M3U", true) || extension.equals("M3U8", true)
    }
}
