/*
 * Builds playlists from playlist files found on external storage by matching each entry to a song
 * with the same resolved path. loadPlaylists waits for the full song list and indexes it by path.
 * It then parses each scanned playlist file and resolves every entry against that file's folder
 * with normalizedRelativePath. Entries that fail to resolve or match no song are dropped. The work
 * runs on the constructor's coroutine context, which is Dispatchers.IO by default.
 */
package com.lantera.smartphonestation.feature.localmusic.repository

import android.net.Uri

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser
import com.lantera.smartphonestation.feature.localmusic.model.LocalPlaylist
import com.lantera.smartphonestation.feature.localmusic.model.Song
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromExternalStorage

import org.koin.core.component.inject

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalPlaylistsFromExternalStorageManager(
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : SpsKoinComponent {
    val playlistParser: M3uParser by inject()
    val playlistScannerFromExternalStorage: PlaylistScannerFromExternalStorage by inject()

    suspend fun loadPlaylists(allSongs: Deferred<List<Song>>): List<LocalPlaylist> {
        return withContext(coroutineContext) {
            // associateBy keeps the last song when two songs share a path, so a duplicate path
            // maps to only one song.
            val songsByPath = allSongs.await().associateBy { it.path }
            playlistScannerFromExternalStorage.getPlaylists().map { playlistFile ->
                val playlistSongs = playlistParser.parse(playlistFile).mapNotNull { relativePath ->
                    normalizedRelativePath(playlistFile, relativePath)?.let { songsByPath[it] }
                }
                LocalPlaylist(playlistFile.nameWithoutExtension, playlistSongs, Uri.fromFile(playlistFile))
            }
        }
    }

    /**
     * Cleans the folderPath of the file, and adds it to the relativePath
     *
     * For example, you have
     * - folderPath = /my/absolute/path/music
     * - relativePath = ../other path/My Song.mp3
     *
     * This function will return /my/absolute/path/other path/My Song.mp3
     */
    fun normalizedRelativePath(file: File, relativePath: String): String? {
        // A playlist file with no parent folder has nothing to resolve against, so the entry is
        // skipped as null.
        var currentFile = file.parentFile ?: return null

        // Empty segments are ignored, so "/a/b.mp3" splits to "", "a", "b.mp3" and resolves under
        // the playlist's folder as folder/a/b.mp3.
        relativePath.split(File.separator).forEach { currentFolderName ->
            when (currentFolderName) {
                ".", "" -> Unit
                ".." -> currentFile = currentFile.parentFile ?: return null
                else -> currentFile = File(currentFile, currentFolderName)
            }
        }

        return currentFile.path
    }
}
