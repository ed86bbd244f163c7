/*
 * Registers the web radio player's dependencies in Koin and starts its background work. init loads
 * a module built around the supplied engine, startRoutines launches analytics tracking and an
 * initial station load, and clear unloads the module. The station load depends on init having run,
 * because it fetches RadioPlayerRepository from Koin.
 */
package com.lantera.smartphonestation.feature.radioplayerweb

import android.content.Context

import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.repository.AudioPlayerRepository
import com.lantera.smartphonestation.feature.audioplayer.repository.model.AudioAnalyticsInfo
import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerPlaylistManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.core.module.Module
import org.koin.dsl.module

class RadioPlayerWebFacade(
    private val engine: IRadioPlayerEngine
): ISubModuleFacade, SpsKoinComponent {

    /**
     * Holds the loaded module so that clear can unload exactly that module; it is null before init
     * and after clear.
     */
    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        // Koin creates each single on first request, so the playlist manager's handlers are
        // resolved from the other loaded modules only at that point.
        currentKoinModule = module {
            single { this@RadioPlayerWebFacade }
            // Bound to the application context so that the singleton does not keep the caller's
            // context.
            single { RadioPreferences(context.applicationContext) }
            single { RadioPlayerRepository(engine) }
            single {
                RadioPlayerPlaylistManager(
                    get<RadioPlayerRepository>(),
                    get<AudioPlayerHandler>(),
                    get<AppStateHandler>(),
                    get<LoadingHandler>()
                )
            }
        }
        loadKoinModules(currentKoinModule!!)
    }

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        // Runs for as long as both the scope and the analytics flow are active, and tracks one
        // event for each emitted info.
        coroutineScope.launch {
            SpsKoinContext.koin.get<AudioPlayerRepository>().getAudioAnalyticsInfoFlow().collect(
                ::audioAnalyticsInfoCollector
            )
        }
        
        // Loads the station list once at startup; failures are ignored.
        coroutineScope.launch {
            runCatching {
                SpsKoinContext.koin.get<RadioPlayerRepository>().getStationsFlow().first()
            }
        }
    }

    /**
     * Tracks how long a station was listened to.
     */
    private fun audioAnalyticsInfoCollector(info: AudioAnalyticsInfo) {
        // The label joins the track id and the seconds, so trackId abc after 42 seconds gives
        // abc::42.
        AnalyticsTracker.track(
            AnalyticsEvent.action(info.source, "time::StopListening", "${info.trackId}::${info.seconds}")
        )
    }

    override fun clear() {
        currentKoinModule?.let { unloadKoinModules(it) }
        // Reset so that a repeated clear does nothing and a later init can load a fresh module.
        currentKoinModule = null
    }

}
