/*
 * Passes the injected selector's provider flow on to the settings row, unchanged and uncollected.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.inject

/**
 * The library settings row: the provider the music search uses now.
 */
class LibraryDraleLixSettingsRowViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Koin resolves this lazily, on the first read of the flow.
     */
    private val contentProviderSelector: DraleLixContentProviderSelector by inject()

    /**
     * A getter, so each access reads the selector's flow anew; collecting it is left to the
     * caller.
     */
    val selectedContentProviderFlow: Flow<IContentProvider>
        get() = contentProviderSelector.selectedContentProviderFlow
}
