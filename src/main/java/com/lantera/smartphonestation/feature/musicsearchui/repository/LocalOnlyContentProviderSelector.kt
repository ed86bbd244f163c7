/*
 * Content provider selector that offers only the local music provider and keeps it selected
 * permanently.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject

class LocalOnlyContentProviderSelector : IContentProviderSelector, SpsKoinComponent {
    private val localMusicContentProvider: LocalMusicContentProvider by inject()

    override val providers: List<IContentProvider> = listOf(localMusicContentProvider)

    /**
     * The setter discards the given provider, so reads always return the local provider.
     */
    override var selectedContentProvider: IContentProvider
        get() = currentProvider.value
        set(provider) {}

    override val selectedContentProviderFlow: Flow<IContentProvider>
        get() = currentProvider

    /**
     * The value is set once here and nothing in the class updates it. Each collector of the
     * exposed flow therefore receives only the local provider.
     */
    private val currentProvider: StateFlow<IContentProvider> =
        MutableStateFlow(localMusicContentProvider)
}
