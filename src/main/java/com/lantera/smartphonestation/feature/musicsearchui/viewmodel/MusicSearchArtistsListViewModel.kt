package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import java.util.Locale

/**
 * All the artists of the selected content provider, under letter headers unless the provider
 * gives them a page at a time.
 */
class MusicSearchArtistsListViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchArtistsListViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var locale: Locale = Locale.getDefault()
    private var artists: List<Artist<*>> = emptyList()
    private var rows: List<HeaderListItem<Artist<*>>> = emptyList()

    val isContentPaginated: Boolean
        get() = contentProvider?.isContentPaginated ?: false

    val artistsWithHeadersFlow: Flow<List<HeaderListItem<Artist<*>>>> =
        (contentProvider?.musicProvider?.getAllArtists() ?: emptyFlow()).map { artists ->
            this.artists = artists
            (if (isContentPaginated) artists.map { HeaderListItem.Item(it) } else artists.withLetterHeaders(locale) { it.name })
                .also { rows = it }
        }

    fun setCurrentLocale(locale: Locale) {
        this.locale = locale
    }

    /** The letters the artists shown stand under. */
    fun getLetterChooserContent(): List<String> = artists.letters(locale) { it.name }

    /** The row of [letter]'s header, or -1. */
    fun getHeaderPosition(letter: String): Int = rows.indexOf(HeaderListItem.Header(letter))

    /** The end of the list came into view: the next page, for a provider that pages. */
    fun onEndReached() {
        contentProvider?.musicProvider?.getAllArtistsNextPage()
    }
}
