/*
 * Turns each provider the selector emits into menu entries, as LiveData that collects only while
 * it is observed.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.ActionModelView
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.toModelView
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The music search menu: the entries of the selected content provider's actions; a change of
 * provider changes them.
 */
class MusicSearchViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchViewModelContentProviderSelectorInjector(this, null, null)
    )

    /**
     * Actions whose toModelView gives null are left out of the menu; with no selector the LiveData
     * never gets a value.
     */
    val musicSearchActions: LiveData<List<ActionModelView>> =
        (contentProviderSelector?.selectedContentProviderFlow ?: emptyFlow())
            .map { provider -> provider.actions.mapNotNull { it.toModelView() } }
            .asLiveData()
}
