/*
 * Forwards an artist's album list and next-page requests to the selected provider's music source,
 * found afresh on each call; with no selector, provider or music source, the list is an empty flow
 * and paging does nothing.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** An artist's albums, from the selected content provider. */
class MusicSearchArtistDetailsViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchArtistDetailsViewModelContentProviderSelectorInjector(this, null, null)
    )

    /**
     * A getter, not a stored value: switching provider changes where the next call goes.
     */
    private val musicProvider: IMusicProvider?
        get() = contentProviderSelector?.selectedContentProvider?.musicProvider

    fun getAlbumsOfArtist(artist: Artist<*>): Flow<List<Album<*>>> = musicProvider?.getArtistAlbums(artist) ?: emptyFlow()

    fun loadMoreItems(artist: Artist<*>) {
        musicProvider?.getArtistAlbumsNextPage(artist)
    }
}
