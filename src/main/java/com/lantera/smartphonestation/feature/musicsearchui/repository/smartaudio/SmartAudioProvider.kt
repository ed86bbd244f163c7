/*
 * Adapts the Smart Audio media repository to the music and folder provider interfaces used by the
 * music search screens. Each getter takes a repository flow of SmartAudioMediaItem lists and maps
 * every emitted list through the Mapper functions. Only id and name are copied, and the source
 * item is kept as the last constructor argument. Each NextPage method forwards to the repository
 * paging call, using the same id as its matching getter. Permission requests succeed at once
 * without asking the user.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioMediaRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioMediaItem
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.FolderContent
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicFolderProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicProvider

import org.koin.core.component.inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SmartAudioProvider : IMusicProvider, IMusicFolderProvider, SpsKoinComponent {
    companion object Mapper {
        /**
         * Fields other than id and name stay null, so song details the UI shows beyond the name
         * are empty for this source.
         */
        fun smartAudioSongMapper(smartAudioSong: SmartAudioMediaItem): Song<SmartAudioMediaItem> =
                Song(smartAudioSong.id, smartAudioSong.name, null, null, null, null, null, smartAudioSong)

        fun smartAudioArtistMapper(smartAudioArtist: SmartAudioMediaItem): Artist<SmartAudioMediaItem> =
                Artist(smartAudioArtist.id, smartAudioArtist.name, null, null, null, smartAudioArtist)

        fun smartAudioAlbumMapper(smartAudioAlbum: SmartAudioMediaItem): Album<SmartAudioMediaItem> =
                Album(smartAudioAlbum.id, smartAudioAlbum.name, null, null, smartAudioAlbum)

        /**
         * An item with isFolder true becomes a Folder and any other item becomes a Song. Folder
         * listings can therefore hold a mix of both types.
         */
        fun smartAudioFolderContentMapper(smartAudioFolderContent: SmartAudioMediaItem): FolderContent =
                when (smartAudioFolderContent.isFolder) {
                    true -> Folder(smartAudioFolderContent.id, smartAudioFolderContent.name, null, smartAudioFolderContent)
                    else -> smartAudioSongMapper(smartAudioFolderContent)
                }
    }

    /**
     * Koin resolves this lazily through inject(), on the first getter or paging call rather than
     * at construction.
     */
    private val smartAudioMediaRepository: SmartAudioMediaRepository by inject()

    /**
     * Calls onPermissionGranted synchronously and never calls onPermissionDenied; the activity is
     * not used. The folder variant below behaves the same way.
     */
    override fun askForMusicPermissions(activity: FragmentActivity, onPermissionGranted: (() -> Unit), onPermissionDenied: (() -> Unit)?) = onPermissionGranted()

    override fun askForFoldersPermissions(activity: FragmentActivity, onPermissionGranted: (() -> Unit), onPermissionDenied: (() -> Unit)?) = onPermissionGranted()

    /**
     * The mapping runs on every emission, so each new list the repository emits yields freshly
     * built Song objects.
     */
    override fun getAllSongs(): Flow<List<Song<*>>> = smartAudioMediaRepository.songs.map { songs -> songs.map { smartAudioSongMapper(it) } }

    override fun getAllSongsNextPage() = smartAudioMediaRepository.getSongsNextPage()

    override fun getAllArtists(): Flow<List<Artist<*>>> = smartAudioMediaRepository.artists.map { artists -> artists.map { smartAudioArtistMapper(it) } }

    override fun getAllArtistsNextPage() = smartAudioMediaRepository.getArtistsNextPage()

    /**
     * Only artist.id reaches the repository. Paging the same artist therefore needs the same id,
     * passed in getArtistAlbumsNextPage.
     */
    override fun getArtistAlbums(artist: Artist<*>): Flow<List<Album<*>>> = smartAudioMediaRepository.getAlbumsOfArtist(artist.id).map { albums -> albums.map { smartAudioAlbumMapper(it) } }

    override fun getArtistAlbumsNextPage(artist: Artist<*>) = smartAudioMediaRepository.getAlbumsOfArtistNextPage(artist.id)

    override fun getAllAlbums(): Flow<List<Album<*>>> = smartAudioMediaRepository.albums.map { albums -> albums.map { smartAudioAlbumMapper(it) } }

    override fun getAllAlbumsNextPage() = smartAudioMediaRepository.getAlbumsNextPage()

    override fun getAlbumSongs(album: Album<*>): Flow<List<Song<*>>> = smartAudioMediaRepository.getSongsOfAlbum(album.id).map { songs -> songs.map { smartAudioSongMapper(it) } }

    override fun getAlbumSongsNextPage(album: Album<*>) = smartAudioMediaRepository.getSongsOfAlbumNextPage(albumId = album.id)

    /**
     * Root content comes from the repository folders flow. It uses the folder/content mapper, so
     * entries may be songs as well as folders.
     */
    override fun getRootFolderContent(): Flow<List<FolderContent>> = smartAudioMediaRepository.folders.map { folders -> folders.map { smartAudioFolderContentMapper(it) } }

    override fun getRootFolderContentNextPage() = smartAudioMediaRepository.getFoldersNextPage()

    override fun getSubFolderContent(folder: Folder<*>): Flow<List<FolderContent>> = smartAudioMediaRepository.getSubFolders(folder.id).map { subFolders -> subFolders.map { smartAudioFolderContentMapper(it) } }

    override fun getSubFolderContentNextPage(folder: Folder<*>) = smartAudioMediaRepository.getSubFoldersNextPage(folder.id)
}
