/*
 * Forwards album requests to the music provider of whichever content provider the selector holds
 * at call time, and hands playback to that provider's player; if the selector, provider or player
 * is missing, the list is an empty flow and the other calls do nothing.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** An album's songs, from the selected content provider, and the playing of one of them. */
class MusicSearchAlbumDetailsViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchAlbumDetailsViewModelContentProviderSelectorInjector(this, null, null)
    )

    /**
     * Re-read on every use, so after a provider switch later requests go to the new provider.
     */
    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    /**
     * The empty flow completes without emitting, so no songs are shown.
     */
    fun getSongsOfAlbum(album: Album<*>): Flow<List<Song<*>>> =
        contentProvider?.musicProvider?.getAlbumSongs(album) ?: emptyFlow()

    fun loadMoreItems(album: Album<*>) {
        contentProvider?.musicProvider?.getAlbumSongsNextPage(album)
    }

    /** Plays [songToPlay] out of the album's [songs], the playlist named after the album. */
    fun playSong(songs: List<Song<*>>, songToPlay: Song<*>, album: Album<*>) {
        contentProvider?.player?.playSong(songs, songToPlay, album.name)
    }
}
