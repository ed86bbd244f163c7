package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow

/**
 * The music search host's view of the content provider selection.
 */
class MusicSearchNavHostViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchNavHostViewModelContentProviderSelectorInjector(this, null, null)
    )

    /**
     * Emits the new provider each time the selection changes after collection started; the
     * provider selected at that time is not emitted.
     */
    val onProviderChanged: Flow<IContentProvider>
        get() = contentProviderSelector?.selectedContentProviderFlow
            ?.distinctUntilChanged()
            ?.drop(1)
            ?: emptyFlow()
}
