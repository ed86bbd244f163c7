package com.lantera.smartphonestation.feature.musicsearchui

import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.musicsearchui.repository.LocalOnlyContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicPlayerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicPlayerControllerConnector
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalPlaylistsProvider
import kotlin.reflect.KClass
import org.koin.core.definition.Kind

/**
 * Local-only variant: uses only local providers/connectors.
 */
class LocalOnlyMusicSearchFacade : ISubModuleFacade {

    /**
     * Holds the module built by init so that clear() unloads that same module. It is null before
     * init and after clear.
     */
    @JvmField
    var currentKoinModule: e.a.a.f.b_2? = null

    /**
     * Declares six singletons. The facade's own factory returns this instance, so resolving
     * LocalOnlyMusicSearchFacade yields the object init was called on, not a new one.
     */
    override fun init(context: Context) {
        currentKoinModule = e.a.f.a_2.b(false) { module ->
            // Facade itself
            val facadeFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalOnlyMusicSearchFacade::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> this@LocalOnlyMusicSearchFacade },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(facadeFactory)
            if (module.a()) {
                module.u(facadeFactory)
            }
            e.a.a.c.c_2(module, facadeFactory)

            // Selector
            val selectorFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalOnlyContentProviderSelector::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalOnlyContentProviderSelector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(selectorFactory)
            if (module.a()) {
                module.u(selectorFactory)
            }
            // Unlike the other definitions, the selector is passed with both
            // IContentProviderSelector and LocalOnlyContentProviderSelector, so either class is
            // listed for it.
            e.a.f.d_2.c(
                e.a.a.c.c_2(module, selectorFactory),
                arrayOf<KClass<*>>(
                    IContentProviderSelector::class,
                    LocalOnlyContentProviderSelector::class
                )
            )

            // Providers / connectors
            val contentProviderFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalMusicContentProvider::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalMusicContentProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            // Each remaining definition repeats the facade's sequence in the same order. Every
            // factory ignores both lambda parameters and calls a no-argument constructor, so no
            // definition here resolves another.
            module.s(contentProviderFactory)
            if (module.a()) {
                module.u(contentProviderFactory)
            }
            e.a.a.c.c_2(module, contentProviderFactory)

            val musicProviderFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalMusicProvider::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalMusicProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(musicProviderFactory)
            if (module.a()) {
                module.u(musicProviderFactory)
            }
            e.a.a.c.c_2(module, musicProviderFactory)

            val playlistsProviderFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalPlaylistsProvider::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalPlaylistsProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(playlistsProviderFactory)
            if (module.a()) {
                module.u(playlistsProviderFactory)
            }
            e.a.a.c.c_2(module, playlistsProviderFactory)

            val playerConnectorFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalMusicPlayerConnector::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalMusicPlayerConnector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(playerConnectorFactory)
            if (module.a()) {
                module.u(playerConnectorFactory)
            }
            e.a.a.c.c_2(module, playerConnectorFactory)

            val playerControllerConnectorFactory = e.a.a.d.e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(),
                    LocalMusicPlayerControllerConnector::class,
                    null,
                    { _: e.a.a.g.b_2, _: e.a.a.l.a_2 -> LocalMusicPlayerControllerConnector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.s(playerControllerConnectorFactory)
            if (module.a()) {
                module.u(playerControllerConnectorFactory)
            }
            e.a.a.c.c_2(module, playerControllerConnectorFactory)
        }

        // Loaded only after all six definitions have been declared in the builder above.
        loadKoinModules(currentKoinModule!!)
    }

    override fun clear() {
        // The safe call makes clear() a no-op when init never ran or clear() already ran.
        currentKoinModule?.let { unloadKoinModules(it) }
        // Reset so that a second clear() does not unload the module again.
        currentKoinModule = null
    }
}
