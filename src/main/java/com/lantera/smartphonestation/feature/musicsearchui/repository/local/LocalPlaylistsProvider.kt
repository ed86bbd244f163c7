/*
 * Adapts locally stored playlists to the search UI's playlist provider contract. Playlists are
 * loaded from the injected repository and mapped into search Playlist objects that keep the
 * original LocalPlaylist as their source. getPlaylistEntries later reads the entries back from
 * that source, so it expects a Playlist produced by this provider. Permission requests are
 * delegated to PlaylistReadPermission, and the next-page calls do nothing because each list is
 * emitted whole.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.local

import org.koin.core.component.inject
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.localmusic.model.LocalPlaylist
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.LocalPlaylistsRepository
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlaylistProvider
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.PlaylistReadPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * [IMusicPlaylistProvider] implementation with local storage capabilities.
 */
class LocalPlaylistsProvider : IMusicPlaylistProvider, SpsKoinComponent {

    /**
     * Koin resolves this lazily on first access, which is the first collection of getAllPlaylists.
     */
    private val localPlaylistRepository: LocalPlaylistsRepository by inject()

    override fun askForPlaylistsReadPermissions(
        activity: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (() -> Unit)?
    ) = PlaylistReadPermission.invoke(activity) { permissionGranted ->
        if (permissionGranted) {
            onPermissionGranted()
        } else {
            // The denial callback is optional, so with null a refusal is silently ignored.
            onPermissionDenied?.invoke()
        }
    }

    /**
     * Cold flow: nothing loads until collection, and each collection reloads the repository and
     * emits exactly one list.
     */
    override fun getAllPlaylists(): Flow<List<Playlist<*>>> = flow {
        emit(
            localPlaylistRepository.loadLocalPlaylists()
                .map { it.mapToSearchPlaylist() }
        )
    }

    override fun getAllPlaylistsNextPage() { /* no pagination */
    }

    override fun getPlaylistEntries(playlist: Playlist<*>): Flow<List<Song<*>>> = flow {
        // The source must be a LocalPlaylist, as set by mapToSearchPlaylist; any other source
        // makes this cast throw a ClassCastException when the flow is collected.
        val localPlaylist = playlist.source as LocalPlaylist
        emit(localPlaylist.entries.map { it.mapToSearchSong() })
    }

    override fun getPlaylistEntriesNextPage(playlist: Playlist<*>) { /* no pagination */
    }

    companion object Mappers {
        /**
         * The playlist URI string becomes the id, a missing name becomes an empty string, and a
         * missing cover leaves coverUrl null.
         */
        @JvmName("localPlaylistMapper")
        fun LocalPlaylist.mapToSearchPlaylist() = Playlist(
            id = uri.toString(),
            name = name ?: "",
            coverUrl = coverUri?.toString(),
            source = this,
        )

        @JvmName("localPlaylistEntryMapper")
        fun LocalPlaylist.Entry.mapToSearchSong(): Song<*> = LocalMusicProvider.Mappers.run {
            song.mapToSearchSong()
        }
    }
}
