package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import kotlinx.coroutines.flow.Flow

/**
 * Chooses which [IContentProvider] the music search browses and plays.
 */
interface IContentProviderSelector {
    val providers: List<IContentProvider>
    var selectedContentProvider: IContentProvider
    val selectedContentProviderFlow: Flow<IContentProvider>
}
