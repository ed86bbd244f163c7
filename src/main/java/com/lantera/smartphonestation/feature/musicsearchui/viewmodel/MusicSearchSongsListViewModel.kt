/*
 * Lists every song of the selected provider. Each list from songsWithHeadersFlow is cached twice:
 * as songs, for the letter chooser, and as the rows shown, for getHeaderPosition. Both stay empty
 * until the flow is collected. Header rows are built only when the provider is not paginated.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import java.util.Locale

/**
 * All the songs of the selected content provider, under letter headers unless the provider gives
 * them a page at a time, and the playing of one of them.
 */
class MusicSearchSongsListViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchSongsListViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var locale: Locale = Locale.getDefault()
    private var songs: List<Song<*>> = emptyList()
    private var rows: List<HeaderListItem<Song<*>>> = emptyList()

    val isContentPaginated: Boolean
        get() = contentProvider?.isContentPaginated ?: false

    /**
     * The provider is read once at construction, but isContentPaginated and locale are read on
     * every emission. When the provider is paginated, the rows hold no headers, so
     * getHeaderPosition gives -1 for every letter.
     */
    val songsWithHeadersFlow: Flow<List<HeaderListItem<Song<*>>>> =
        (contentProvider?.musicProvider?.getAllSongs() ?: emptyFlow()).map { songs ->
            this.songs = songs
            (if (isContentPaginated) songs.map { HeaderListItem.Item(it) } else songs.withLetterHeaders(locale) { it.title })
                .also { rows = it }
        }

    /** The letters the songs shown stand under. */
    val letterChooserContent: List<String>
        get() = songs.letters(locale) { it.title }

    fun setCurrentLocale(locale: Locale) {
        this.locale = locale
    }

    /** The row of [letter]'s header, or -1. */
    fun getHeaderPosition(letter: String): Int = rows.indexOf(HeaderListItem.Header(letter))

    /**
     * The call's result is not used here.
     */
    fun loadNextPage() {
        contentProvider?.musicProvider?.getAllSongsNextPage()
    }

    /**
     * Plays from the list the caller passes, which need not be the cached songs, and under no
     * playlist name.
     */
    fun playSong(songs: List<Song<*>>, songToPlay: Song<*>) {
        contentProvider?.player?.playSong(songs, songToPlay, null)
    }
}
