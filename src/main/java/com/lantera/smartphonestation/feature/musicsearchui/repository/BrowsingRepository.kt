package com.lantera.smartphonestation.feature.musicsearchui.repository

import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the content provider the music search browses, as the selector last passed it on.
 */
object BrowsingRepository {
    private val _contentProvider = MutableStateFlow<IContentProvider?>(null)

    /** Null until a selector passes a provider on. */
    val contentProvider: StateFlow<IContentProvider?>
        get() = _contentProvider

    val selectContentProvider: (IContentProvider) -> Unit = { _contentProvider.value = it }
}
