package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import java.util.Locale

/** All the albums of the selected content provider, in a grid that the letter chooser scrolls. */
class MusicSearchAlbumsListViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchAlbumsListViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var albums: List<Album<*>> = emptyList()

    /** The locale whose alphabet the letters follow. */
    var currentLocale: Locale = Locale.getDefault()

    val isContentPaginated: Boolean
        get() = contentProvider?.isContentPaginated ?: false

    val albumsListFlow: Flow<List<Album<*>>> =
        (contentProvider?.musicProvider?.getAllAlbums() ?: emptyFlow()).onEach { albums = it }

    /** The letters the albums shown stand under. */
    fun getLetterChooserContent(): List<String> = albums.letters(currentLocale) { it.name }

    /** The position of the first album of [letter], or -1. */
    fun getHeaderPosition(letter: String): Int = albums.indexOfFirst { letterOf(it.name, currentLocale) == letter }

    fun loadNextPage() {
        contentProvider?.musicProvider?.getAllAlbumsNextPage()
    }
}
