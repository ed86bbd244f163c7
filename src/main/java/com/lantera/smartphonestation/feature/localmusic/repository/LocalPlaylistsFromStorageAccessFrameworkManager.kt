/*
 * Builds playlists from playlist files found through the Storage Access Framework. Each parsed
 * entry is matched to a song, first by exact path and then by walking the folder tree from the
 * playlist's parent to a file whose MediaStore id is a known song. loadPlaylists awaits the song
 * list once and builds a by-path index and a by-id index before mapping every scanned playlist.
 * Entries that match by neither route are dropped. The tree match needs API Q because it calls
 * MediaStore.getMediaUri.
 */
package com.lantera.smartphonestation.feature.localmusic.repository

import android.content.Context
import android.os.Build
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser
import com.lantera.smartphonestation.feature.localmusic.model.ILocalFolder
import com.lantera.smartphonestation.feature.localmusic.model.LocalFile
import com.lantera.smartphonestation.feature.localmusic.model.LocalFolder
import com.lantera.smartphonestation.feature.localmusic.model.LocalPlaylist
import com.lantera.smartphonestation.feature.localmusic.model.Song
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromStorageAccessFramework

import org.koin.core.component.inject

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalPlaylistsFromStorageAccessFrameworkManager(
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : SpsKoinComponent {
    private val context: Context by inject()
    private val playlistParser: M3uParser by inject()
    val playlistScannerFromStorageAccessFramework: PlaylistScannerFromStorageAccessFramework by inject()

    @RequiresApi(Build.VERSION_CODES.Q)
    suspend fun loadPlaylists(allSongs: Deferred<List<Song>>): List<LocalPlaylist> {
        return withContext(coroutineContext) {
            val songs = allSongs.await()
            val songsByPath = songs.associateBy { it.path }
            val songsById = songs.associateBy { it.id }
            playlistScannerFromStorageAccessFramework.getPlaylists().map { playlistFile ->
                val playlistSongs = playlistParser.parse(playlistFile.uri).mapNotNull { relativePath ->
                    matchSongByFilePath(relativePath, songsByPath)
                        ?: matchSongByFileTree(relativePath, playlistFile, songsById)
                }
                // The playlist's display name keeps the file extension.
                LocalPlaylist(playlistFile.nameWithExtension, playlistSongs, playlistFile.uri)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun matchSongByFileTree(
        relativePath: String,
        file: LocalFile,
        audioFilesWithPath: Map<Long, Song>
    ): Song? {
        // The walk starts at the playlist's own parent folder, so relative entries resolve from
        // where the playlist lives.
        val matchingFile = findFileFromRelativePath(file.parent, relativePath) ?: return null
        // Any exception from the MediaStore lookup, such as for a file it does not index, counts
        // as no match instead of failing the playlist.
        val mediaUri = try {
            MediaStore.getMediaUri(context, matchingFile.uri)
        } catch (e: Exception) {
            null
        } ?: return null

        // The Uri's last segment is read as the media id, so a Uri ending in /42 looks up song 42.
        // A non-numeric segment gives no match.
        val mediaUriId = mediaUri.lastPathSegment?.toLongOrNull() ?: return null
        return audioFilesWithPath[mediaUriId]
    }

    fun matchSongByFilePath(
        path: String,
        audioFilesWithPath: Map<String, Song>
    ): Song? {
        return audioFilesWithPath[path]
    }

    fun findFileFromRelativePath(folder: ILocalFolder, relativePath: String): LocalFile? {
        val parts = relativePath.split(File.separator)
        // For example, "../Rock/song.mp3" gives the folder parts "..", "Rock" and the file name
        // "song.mp3".
        val foldersParts = parts.dropLast(1)
        val fileName = parts.last()

        var currentFolder: ILocalFolder = folder
        foldersParts.forEach {
            currentFolder = when (it) {
                ".", "" -> currentFolder
                // Only a LocalFolder knows its parent
                ".." -> (currentFolder as? LocalFolder)?.parent ?: return null
                else -> currentFolder.subFolders.firstOrNull { subFolder -> subFolder.name == it } ?: return null
            }
        }

        // Only the audio files of the final folder are searched, compared by full name including
        // the extension.
        return currentFolder.audioFiles.firstOrNull { file -> file.nameWithExtension == fileName }
    }
}
