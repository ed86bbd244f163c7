/*
 * Lists the selected provider's playlists and maps a chosen letter to a list position.
 * playlistsListFlow caches each emitted list in playlists, which the letter chooser and
 * getHeaderPosition then read. Until that flow has been collected, the chooser is empty and every
 * position is -1.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import java.util.Locale

/** The playlists of the selected content provider, in a list that the letter chooser scrolls. */
class MusicSearchPlaylistsListViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchPlaylistsListViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var locale: Locale = Locale.getDefault()
    private var playlists: List<Playlist<*>> = emptyList()

    /**
     * The provider is read once, when the view model is built; a later change of provider does not
     * switch this flow, and with no provider it emits nothing.
     */
    val playlistsListFlow: Flow<List<Playlist<*>>> =
        (contentProvider?.playlistsProvider?.getAllPlaylists() ?: emptyFlow()).onEach { playlists = it }

    fun setCurrentLocale(locale: Locale) {
        this.locale = locale
    }

    /**
     * Read again on every call, unlike the playlist flow.
     */
    fun isContentPaginated(): Boolean = contentProvider?.isContentPaginated ?: false

    /** The letters the playlists shown stand under. */
    fun getLetterChooserContent(): List<String> = playlists.letters(locale) { it.getName() }

    /** The position of the first playlist of [letter], or -1. */
    fun getHeaderPosition(letter: String): Int = playlists.indexOfFirst { letterOf(it.getName(), locale) == letter }
}
