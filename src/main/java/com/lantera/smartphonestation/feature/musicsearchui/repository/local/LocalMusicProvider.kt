/*
 * Adapts the local music repository to the music-search UI's provider interfaces by turning local
 * song, artist, album and folder models into search models that keep the local object as their
 * data payload. Each list method returns a cold flow that emits one list and then completes.
 * Nothing is loaded until that flow is collected. Drill-down methods read the local object back
 * from the model passed in and emit an empty list when it is not the expected local type. Both
 * permission requests use the same read-storage prompt.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.local

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.localmusic.model.MusicFolder
import com.lantera.smartphonestation.feature.localmusic.repository.LocalMusicRepository
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.FolderContent
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicFolderProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicProvider
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.AskForReadStoragePermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject
import com.lantera.smartphonestation.feature.localmusic.model.Album as LocalAlbum
import com.lantera.smartphonestation.feature.localmusic.model.Artist as LocalArtist
import com.lantera.smartphonestation.feature.localmusic.model.Song as LocalSong

class LocalMusicProvider : IMusicProvider, IMusicFolderProvider, SpsKoinComponent {

    /**
     * Stateless mappers. Each one passes the source object as the last constructor argument, which
     * is what lets getArtistAlbums, getAlbumSongs and getSubFolderContent recover it later.
     */
    companion object Mappers {
        fun localSongMapper(localSong: LocalSong): Song<LocalSong> = Song(
            localSong.id.toString(),
            localSong.title,
            localSong.artist,
            localSong.album,
            localSong.displayedTrack,
            localSong.duration,
            localSong.coverUri.toString(),
            localSong
        )

        /**
         * Extension form of localSongMapper for callers holding a local song.
         */
        fun LocalSong.mapToSearchSong(): Song<LocalSong> = localSongMapper(this)

        /**
         * The album count is the size of the artist's album list, while the song count is copied
         * from songsCount as it is.
         */
        fun localArtistMapper(localArtist: LocalArtist): Artist<LocalArtist> = Artist(
            localArtist.id.toString(),
            localArtist.name,
            localArtist.coverUri.toString(),
            localArtist.albums.size,
            localArtist.songsCount,
            localArtist
        )

        fun localAlbumMapper(localAlbum: LocalAlbum): Album<LocalAlbum> = Album(
            localAlbum.id.toString(),
            localAlbum.name,
            localAlbum.artist,
            localAlbum.coverUri.toString(),
            localAlbum
        )

        /**
         * Maps only the folder's immediate children, in their original order. Subfolders become
         * Folder entries that wrap the MusicFolder so they can be expanded later, files become
         * songs, and any other entry kind is dropped. For example, 2 subfolders and 3 files give 5
         * entries.
         */
        fun localFolderContentMapper(localFolder: MusicFolder): List<FolderContent> =
            localFolder.content.mapNotNull {
                when (it) {
                    is MusicFolder -> Folder(it.path, it.name, null, it)
                    is MusicFolder.File -> localSongMapper(it.song)
                    else -> null
                }
            }
    }

    /**
     * Resolved through Koin on first access, so constructing the provider does not touch the
     * repository.
     */
    private val localMusicRepository: LocalMusicRepository by inject()

    fun askForReadStoragePermission(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)? = null
    ) {
        // The prompt reports a single granted flag. A denial with no callback supplied is ignored.
        AskForReadStoragePermission(activity) { granted ->
            if (granted) {
                onPermissionGranted()
            } else {
                onPermissionDenied?.invoke()
            }
        }
    }

    /**
     * Music and folder permissions share the same read-storage request.
     */
    override fun askForMusicPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    ) {
        askForReadStoragePermission(activity, onPermissionGranted, onPermissionDenied)
    }

    override fun askForFoldersPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    ) {
        askForReadStoragePermission(activity, onPermissionGranted, onPermissionDenied)
    }

    /**
     * The load runs inside the flow block, so every collection reloads the songs from the
     * repository.
     */
    override fun getAllSongs(): Flow<List<Song<*>>> =
        flow { emit(localMusicRepository.loadLocalMusic().map { localSongMapper(it) }) }

    override fun getAllArtists(): Flow<List<Artist<*>>> =
        flow { emit(localMusicRepository.loadLocalMusicArtists().map { localArtistMapper(it) }) }

    override fun getArtistAlbums(artist: Artist<*>): Flow<List<Album<*>>> = flow {
        // Only artists produced by localArtistMapper carry a local artist here. Artists from any
        // other provider fall through to an empty result.
        val localArtist = artist.data
        if (localArtist !is LocalArtist) {
            emit(emptyList())
            return@flow
        }

        // Albums come from the artist object itself, with no further repository call.
        val artistAlbums = localArtist.albums.map { localAlbumMapper(it) }
        emit(artistAlbums)
    }

    override fun getAllAlbums(): Flow<List<Album<*>>> =
        flow { emit(localMusicRepository.loadLocalMusicAlbums().map { localAlbumMapper(it) }) }

    override fun getAlbumSongs(album: Album<*>): Flow<List<Song<*>>> = flow {
        // Same guard as for artists: only albums from localAlbumMapper hold their local album and
        // its songs.
        val localAlbum = album.data
        if (localAlbum !is LocalAlbum) {
            emit(emptyList())
            return@flow
        }

        val songs = localAlbum.songs.map { localSongMapper(it) }
        emit(songs)
    }

    /**
     * Loads the whole folder tree but returns only its top level. Deeper levels are served from
     * the tree held in each Folder's data.
     */
    override fun getRootFolderContent(): Flow<List<FolderContent>> =
        flow { emit(localFolderContentMapper(localMusicRepository.loadLocalMusicFolderTree())) }

    override fun getSubFolderContent(folder: Folder<*>): Flow<List<FolderContent>> = flow {
        // Folders not created by localFolderContentMapper cannot be expanded and yield an empty
        // list.
        if (folder.data !is MusicFolder) {
            emit(emptyList())
            return@flow
        }

        emit(localFolderContentMapper(folder.data))
    }

    /**
     * Each flow already emits its full result at once, so every next-page request has nothing left
     * to load.
     */
    override fun getSubFolderContentNextPage(folder: Folder<*>) {
        // nothing
    }

    override fun getRootFolderContentNextPage() {
        // nothing
    }

    override fun getAllSongsNextPage() {
        // nothing
    }

    override fun getArtistAlbumsNextPage(artist: Artist<*>) {
        // nothing
    }

    override fun getAllAlbumsNextPage() {
        // nothing
    }

    override fun getAllArtistsNextPage() {
        // nothing
    }

    override fun getAlbumSongsNextPage(album: Album<*>) {
        // nothing
    }
}
