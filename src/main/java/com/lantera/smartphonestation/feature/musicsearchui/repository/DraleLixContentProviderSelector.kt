/*
 * Picks the music content provider for the search UI from the smart audio connection state: while
 * connected the smart audio provider is current, otherwise the local one. That choice lives in a
 * StateFlow, which backs the getter and the exposed flow and, through the init block, is pushed to
 * BrowsingRepository. Setting a provider never writes that StateFlow. It only asks the smart audio
 * source repository to switch the audio source, so the current provider changes only when
 * isConnectedFlow emits.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioSource
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioContentProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

class DraleLixContentProviderSelector: IContentProviderSelector, SpsKoinComponent {
    private val smartAudioRepository: SmartAudioRepository by inject()

    private val smartAudioSourceRepository: SmartAudioSourceRepository by inject()

    private val scope = InternalCoroutine.SCOPE_IO

    val localMusicContentProvider: LocalMusicContentProvider by inject()
    val smartAudioContentProvider: SmartAudioContentProvider by inject()

    override val providers: List<IContentProvider> =
            listOf(localMusicContentProvider, smartAudioContentProvider)

    override var selectedContentProvider: IContentProvider
        get() = currentProvider.value
        set(provider) {
            // Maps the chosen provider to an audio source: local gives AS_A2D and smart audio
            // gives AS_USB. Any other provider gives null, so nothing is launched.
            when (provider) {
                localMusicContentProvider -> SmartAudioSource.AS_A2D
                smartAudioContentProvider -> SmartAudioSource.AS_USB
                else -> null
            }?.let {
                // Runs on the IO scope, so the setter returns at once. The switch happens later,
                // after the first connection value is read.
                scope.launch {
                    // The audio source is only switched while smart audio is connected
                    if (smartAudioRepository.isConnectedFlow().firstOrNull().safe())
                        smartAudioSourceRepository.setAudioSource(it, true)
                }
            }
        }

    override val selectedContentProviderFlow: Flow<IContentProvider>
        get() = currentProvider

    /**
     * Eager sharing starts collecting at construction, with the local provider as the first value.
     * Each connection value then replaces it; for example, true yields the smart audio provider.
     */
    private val currentProvider: StateFlow<IContentProvider> =
            smartAudioRepository.isConnectedFlow()
                    .flatMapLatest {
                        if (it) flowOf(smartAudioContentProvider)
                        else flowOf(localMusicContentProvider)
                    }
                    .stateIn(scope, SharingStarted.Eagerly, localMusicContentProvider)

    /**
     * Must stay after the currentProvider initializer, because init code runs in declaration
     * order. It passes every current provider, starting with the initial one, to
     * BrowsingRepository.selectContentProvider while the scope is active.
     */
    init {
        scope.launch {
            currentProvider
                    .map { BrowsingRepository.selectContentProvider.invoke(it) }
                    .collect()
        }
    }
}
