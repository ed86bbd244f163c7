/*
 * Registers this facade and six local music components as singletons in Koin's root scope when
 * init runs, and removes them again in clear. Each registration is built by hand: a BeanDefinition
 * with its constructor lambda goes into a SingleInstanceFactory, which is indexed under its class,
 * queued for eager creation only if the module asks for it, and wrapped in a KoinDefinition. The
 * built module is kept in currentKoinModule, so clear unloads whatever module that field points to
 * at the time. The suppression lets this file call Koin members that are not public, such as
 * indexPrimaryType, prepareForCreationAtStart and _createdAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lantera.smartphonestation.feature.musicsearchui

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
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
import org.koin.dsl.binds

/**
 * Local-only variant: uses only local providers/connectors.
 */
class LocalOnlyMusicSearchFacade : ISubModuleFacade, SpsKoinComponent {

    /**
     * Exposed to Java as a plain field. It is null before init and after clear, and it holds the
     * loaded module in between.
     */
    @JvmField
    var currentKoinModule: org.koin.core.module.Module? = null

    override fun init(context: Context) {
        // Passing false as createdAtStart means every _createdAtStart check below is false. No
        // instance is built until something first asks Koin for it.
        currentKoinModule = org.koin.dsl.module(false) {
            // Inside the module lambda, this is the Module. Naming it keeps it apart from
            // this@LocalOnlyMusicSearchFacade, which the facade definition returns.
            val module = this
            // Facade itself
            val facadeFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalOnlyMusicSearchFacade::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> this@LocalOnlyMusicSearchFacade },
                    Kind.Singleton,
                    emptyList()
                )
            )
            // Indexing stores the factory under its class with no qualifier in the root scope.
            // Without this step, a get for that class would not find the definition.
            module.indexPrimaryType(facadeFactory)
            // This check and the matching checks after it are skipped here because of the false
            // passed to module().
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(facadeFactory)
            }
            // The KoinDefinition is built and then dropped, so the facade is reachable only by its
            // own class.
            org.koin.core.definition.KoinDefinition(module, facadeFactory)

            // Selector
            val selectorFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalOnlyContentProviderSelector::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalOnlyContentProviderSelector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.indexPrimaryType(selectorFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(selectorFactory)
            }
            // binds indexes the same singleton under each listed class. A request for
            // IContentProviderSelector therefore returns the one LocalOnlyContentProviderSelector
            // instance. Listing the concrete class again points at the same factory.
            org.koin.core.definition.KoinDefinition(module, selectorFactory).binds(
                arrayOf<KClass<*>>(
                    IContentProviderSelector::class,
                    LocalOnlyContentProviderSelector::class
                )
            )

            // Providers / connectors
            val contentProviderFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalMusicContentProvider::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalMusicContentProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            // Each provider and connector from here on is indexed only under its concrete class. A
            // lookup by any interface they implement is not served by this module.
            module.indexPrimaryType(contentProviderFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(contentProviderFactory)
            }
            org.koin.core.definition.KoinDefinition(module, contentProviderFactory)

            // Uses the same pattern as above: one shared LocalMusicProvider, created on first
            // request.
            val musicProviderFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalMusicProvider::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalMusicProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.indexPrimaryType(musicProviderFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(musicProviderFactory)
            }
            org.koin.core.definition.KoinDefinition(module, musicProviderFactory)

            // Holds one shared LocalPlaylistsProvider.
            val playlistsProviderFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalPlaylistsProvider::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalPlaylistsProvider() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.indexPrimaryType(playlistsProviderFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(playlistsProviderFactory)
            }
            org.koin.core.definition.KoinDefinition(module, playlistsProviderFactory)

            // Holds one shared LocalMusicPlayerConnector.
            val playerConnectorFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalMusicPlayerConnector::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalMusicPlayerConnector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.indexPrimaryType(playerConnectorFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(playerConnectorFactory)
            }
            org.koin.core.definition.KoinDefinition(module, playerConnectorFactory)

            // Holds one shared LocalMusicPlayerControllerConnector, kept separate from the player
            // connector above.
            val playerControllerConnectorFactory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalMusicPlayerControllerConnector::class,
                    null,
                    { _: org.koin.core.parameter.ParametersHolder -> LocalMusicPlayerControllerConnector() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.indexPrimaryType(playerControllerConnectorFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(playerControllerConnectorFactory)
            }
            org.koin.core.definition.KoinDefinition(module, playerControllerConnectorFactory)
        }

        // The !! cannot fail because the field was assigned just above. Loading adds every indexed
        // definition to the global Koin instance reached through SpsKoinComponent.
        loadKoinModules(currentKoinModule!!)
    }

    override fun clear() {
        // Unloading removes this module's definitions from Koin. Calling clear before init, or
        // twice, does nothing because the field is null.
        currentKoinModule?.let { unloadKoinModules(it) }
        // Dropping the reference keeps a later clear from unloading the same module again.
        currentKoinModule = null
    }
}
