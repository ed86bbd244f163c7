/*
 * Turns the smart audio connection state and the selector's current provider into LiveData for the
 * settings screen, and switches the selector between its two providers on the user's choice; a
 * missing dependency gives fallback values and no-op handlers.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * The library source settings: which provider the music search uses, local music or the car's
 * smart audio, which can only be chosen while smart audio is connected.
 */
class LibraryDraleLixSettingsSubsectionViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Declared above the LiveData fields, whose initializers read both delegates during
     * construction; a delegate declared below them would not exist yet.
     */
    private val contentProviderSelector: DraleLixContentProviderSelector? by lazy(
        LibraryDraleLixSettingsSubsectionViewModelDraleLixContentProviderSelectorInjector(this, null, null)
    )

    private val smartAudioRepository: SmartAudioRepository? by lazy(
        LibraryDraleLixSettingsSubsectionViewModelSmartAudioRepositoryInjector(this, null, null)
    )

    /**
     * Without a repository this is a constant false, so smart audio cannot be chosen.
     */
    val smartAudioSelectionAvailable: LiveData<Boolean> =
        (smartAudioRepository?.isConnectedFlow() ?: flowOf(false)).asLiveData()

    /**
     * With no selector it never emits, so no provider shows as selected.
     */
    val selectedProvider: LiveData<IContentProvider> =
        (contentProviderSelector?.selectedContentProviderFlow ?: emptyFlow()).asLiveData()

    /**
     * Assigns the selector's own smart audio provider; both handlers do nothing when no selector
     * was resolved.
     */
    fun onSmartAudioSelected() {
        contentProviderSelector?.let { it.selectedContentProvider = it.smartAudioContentProvider }
    }

    fun onLocalMusicSelected() {
        contentProviderSelector?.let { it.selectedContentProvider = it.localMusicContentProvider }
    }
}
