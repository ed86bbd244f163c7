/*
 * Shows one playlist's songs with a letter filter. loadSongsOfPlaylist puts the provider's entry
 * flow into entriesFlow, and filteredPlaylistEntriesFlow switches to it. That flow caches each
 * list in entries and filters it by the current headerFilter, and letterChooserContent and
 * playSong read the cache. A new letter refilters the cached list without loading again.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import java.util.Locale

/**
 * A playlist's songs, from the selected content provider, filtered to the letter chosen, and the
 * playing of one of them.
 */
class MusicSearchPlaylistDetailsViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchPlaylistDetailsViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var locale: Locale = Locale.getDefault()
    private var playlist: Playlist<*>? = null
    private var entries: List<Song<*>> = emptyList()
    /**
     * Holds a flow rather than a list, so flatMapLatest can drop the previous playlist's flow when
     * another playlist is loaded.
     */
    private val entriesFlow = MutableStateFlow<Flow<List<Song<*>>>>(emptyFlow())
    private val headerFilter = MutableStateFlow<String?>(null)

    /**
     * entries is only filled while this flow is collected; before that the letter chooser is empty
     * and playSong passes an empty list. locale is read when combine runs, so setCurrentLocale on
     * its own emits nothing.
     */
    val filteredPlaylistEntriesFlow: Flow<List<HeaderListItem<Song<*>>>> =
        combine(entriesFlow.flatMapLatest { it }.onEach { entries = it }, headerFilter) { entries, letter ->
            entries.filteredByLetter(letter, locale) { it.title }
        }

    val isContentPaginated: Boolean
        get() = contentProvider?.isContentPaginated ?: false

    /** The letters the playlist's songs stand under. */
    val letterChooserContent: List<String>
        get() = entries.letters(locale) { it.title }

    fun setCurrentLocale(locale: Locale) {
        this.locale = locale
    }

    fun loadSongsOfPlaylist(playlist: Playlist<*>) {
        this.playlist = playlist
        entriesFlow.value = contentProvider?.playlistsProvider?.getPlaylistEntries(playlist) ?: emptyFlow()
    }

    /**
     * Does nothing before a playlist is loaded; the call's result is not used.
     */
    fun loadNextPage() {
        playlist?.let { contentProvider?.playlistsProvider?.getPlaylistEntriesNextPage(it) }
    }

    /** Shows the songs of [letter] alone; null shows them all again. */
    fun setHeaderFilter(letter: String?) {
        headerFilter.value = letter
    }

    /** Plays [songToPlay] out of the playlist, under the playlist's name. */
    fun playSong(songToPlay: Song<*>) {
        // Passes the whole unfiltered cached list, not only the songs of the chosen letter.
        contentProvider?.player?.playSong(entries, songToPlay, playlist?.getName())
    }
}
