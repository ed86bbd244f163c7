/*
 * Registers the music search dependencies with Koin. init builds a module of singletons: the
 * content-provider selector and the local and smart-audio providers and connectors. It stores that
 * module and loads it. clear unloads the stored module and forgets it. Calling init twice without
 * clear replaces the stored reference, so a later clear unloads only the newest module.
 */
package com.lantera.smartphonestation.feature.musicsearchui

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import android.content.Context

import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicPlayerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicPlayerControllerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalPlaylistsProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioPlayerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioPlayerControllerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioProvider

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

class DraleLixMusicSearchFacade : ISubModuleFacade, SpsKoinComponent {

    /**
     * Holds the module from the latest init. It is null before init and after clear, and clear
     * does nothing then.
     */
    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        module {
            // Registers this facade instance itself
            single { this@DraleLixMusicSearchFacade }
            // This single instance is bound to both the interface and the concrete class, so
            // injecting either type gives the same object.
            single { DraleLixContentProviderSelector() } binds arrayOf(
                IContentProviderSelector::class,
                DraleLixContentProviderSelector::class,
            )
            // Koin builds each single on first request and shares it while the module stays
            // loaded.
            single { LocalMusicContentProvider() }
            single { LocalMusicProvider() }
            single { LocalPlaylistsProvider() }
            single { LocalMusicPlayerConnector() }
            single { LocalMusicPlayerControllerConnector() }
            single { SmartAudioContentProvider() }
            single { SmartAudioProvider() }
            single { SmartAudioPlayerConnector() }
            single { SmartAudioPlayerControllerConnector() }
        }.also {
            currentKoinModule = it
            loadKoinModules(it)
        }
    }

    override fun clear() {
        currentKoinModule?.let { unloadKoinModules(it) }
        // Reset so that calling clear again does not unload the module a second time.
        currentKoinModule = null
    }
}
