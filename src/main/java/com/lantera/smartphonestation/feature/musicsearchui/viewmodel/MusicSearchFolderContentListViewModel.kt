package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.FolderContent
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
 * The content of a folder (the root one when none is given) of the selected content provider,
 * filtered to the letter chosen, and the playing of one of its songs.
 */
class MusicSearchFolderContentListViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchFolderContentListViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val contentProvider: IContentProvider?
        get() = contentProviderSelector?.selectedContentProvider

    private var locale: Locale = Locale.getDefault()
    private var folder: Folder<*>? = null
    private var content: List<FolderContent> = emptyList()
    private val contentFlow = MutableStateFlow<Flow<List<FolderContent>>>(emptyFlow())
    private val headerFilter = MutableStateFlow<String?>(null)

    val filteredFolderContentFlow: Flow<List<HeaderListItem<FolderContent>>> =
        combine(contentFlow.flatMapLatest { it }.onEach { content = it }, headerFilter) { content, letter ->
            content.filteredByLetter(letter, locale, ::nameOf)
        }

    fun setCurrentLocale(locale: Locale) {
        this.locale = locale
    }

    fun isContentPaginated(): Boolean = contentProvider?.isContentPaginated ?: false

    /** Lists [folder]'s content, the root folder's when null. */
    fun loadContentOfFolder(folder: Folder<*>?) {
        this.folder = folder
        val foldersProvider = contentProvider?.foldersProvider ?: return
        contentFlow.value = folder?.let(foldersProvider::getSubFolderContent) ?: foldersProvider.getRootFolderContent()
    }

    fun loadNextPage() {
        val foldersProvider = contentProvider?.foldersProvider ?: return
        val folder = folder
        if (folder != null) foldersProvider.getSubFolderContentNextPage(folder) else foldersProvider.getRootFolderContentNextPage()
    }

    /** The letters the folder's entries stand under. */
    fun getLetterChooserContent(): List<String> = content.letters(locale, ::nameOf)

    /** Shows the entries of [letter] alone; null shows them all again. */
    fun setHeaderFilter(letter: String?) {
        headerFilter.value = letter
    }

    /** Plays [songToPlay] out of the folder's songs, the playlist named after the folder. */
    fun playSong(songToPlay: Song<*>) {
        contentProvider?.player?.playSong(content.filterIsInstance<Song<*>>(), songToPlay, folder?.name)
    }

    private fun nameOf(entry: FolderContent): String? = when (entry) {
        is Folder<*> -> entry.name
        is Song<*> -> entry.title
    }
}
