/*
 * Finds M3U and M3U8 playlist files on every external storage volume the app can see. getPlaylists
 * turns each app-specific files directory into its volume's root and scans each root. Each scan
 * walks the whole tree from that root and keeps the playlist files. All of this work runs on the
 * scanner's coroutine context.
 */
package com.lantera.smartphonestation.feature.localmusic.repository.persistence

import android.content.Context
import androidx.core.content.ContextCompat
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.parallelMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import java.io.File
import kotlin.coroutines.CoroutineContext

class PlaylistScannerFromExternalStorage(
    internal val coroutineContext: CoroutineContext = Dispatchers.IO
) : SpsKoinComponent {

    private val context: Context by inject()

    /**
     * Passes itself so that scanDirectory reuses this scanner's coroutine context.
     */
    suspend fun scanForPlaylists(startDir: File): List<File> = withContext(coroutineContext) {
        scanDirectory(startDir, this@PlaylistScannerFromExternalStorage)
    }

    internal suspend fun getPlaylists(): List<File> = withContext(coroutineContext) {
        // Walks up four levels from each app-specific files directory to its storage root
        val externalStorageDirs = ContextCompat
            .getExternalFilesDirs(context, null).mapNotNull {
                // For example, /storage/emulated/0/Android/data/<pkg>/files becomes
                // /storage/emulated/0; null entries and paths with fewer than four parents are
                // dropped.
                it?.parentFile?.parentFile?.parentFile?.parentFile
            }
        // Each root's results are joined into one list in root order, so a file seen under two
        // roots appears twice.
        externalStorageDirs.parallelMap { scanForPlaylists(it) }.flatten()
    }
}

/**
 * The playlist files ([LocalPlaylistsRepository.isPlaylist]) in [startDir] and all its
 * sub-folders; folders that can't be read are skipped.
 */
internal suspend fun scanDirectory(startDir: File, scanner: PlaylistScannerFromExternalStorage): List<File> =
    withContext(scanner.coroutineContext) {
        // The walk includes startDir itself and visits each folder before its contents, and the
        // isFile check drops folders whose names end in .m3u.
        startDir.walkTopDown()
            .filter { it.isFile && LocalPlaylistsRepository.isPlaylist(it.extension) }
            .toList()
    }
