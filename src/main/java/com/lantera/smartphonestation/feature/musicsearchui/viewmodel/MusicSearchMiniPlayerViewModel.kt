package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The mini player's view of the selected provider's player.
 */
class MusicSearchMiniPlayerViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchMiniPlayerViewModelContentProviderSelectorInjector(this, null, null)
    )

    private val forceHidden = MutableStateFlow(false)

    /**
     * Shown while the selected provider's player wants it and it is not forced hidden; it follows a
     * change of provider.
     */
    val isMiniPlayerVisible: Flow<Boolean>
        get() = combine(
            forceHidden,
            contentProviderSelector?.selectedContentProviderFlow
                ?.flatMapLatest { it.player.isMiniPlayerVisibleFlow() }
                ?: flowOf(false)
        ) { hidden, visible -> !hidden && visible }

    /** True hides the mini player whatever the player says, e.g. while the full player shows. */
    fun setForceHiddenVisibility(hidden: Boolean) {
        forceHidden.value = hidden
    }
}
