/*
 * Makes the local music feature's objects available through Koin. init builds one module holding
 * eight root-scope singletons and loads it: the facade itself, plus the repositories, playlist
 * managers and playlist scanners. clear unloads that same module. Each definition is put together
 * by hand from Koin's building blocks rather than with the single DSL call. The file-level
 * suppression lets that code reach Koin module members that are not public. The loaded module is
 * kept in currentKoinModule, which links init to clear, so clear only has an effect after init.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lantera.smartphonestation.feature.localmusic

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.localmusic.repository.LocalMusicRepository
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromExternalStorageManager
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromStorageAccessFrameworkManager
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.LocalPlaylistsRepository
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromExternalStorage
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromStorageAccessFramework
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.StorageAccessFrameworkTreeRepository
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.definition.Kind

/**
 * init also registers this instance, so a root-scope lookup of LocalMusicFacade returns the very
 * object on which init was called.
 */
class LocalMusicFacade : ISubModuleFacade, SpsKoinComponent {

    /**
     * Null before init and after clear. Otherwise it holds the module that init loaded, which
     * clear needs because unloading takes that same module object.
     */
    var currentKoinModule: Module? = null

    override fun init(context: Context) {
        // Every definition is Kind.Singleton with no secondary types. Each new definition should
        // follow the same indexPrimaryType / _createdAtStart-prepareForCreationAtStart / KoinDefinition sequence as the others.
        val currentModule = module {
            // Each definition is registered as a singleton in the root scope
            val facadeFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, LocalMusicFacade::class, null,
                    { this@LocalMusicFacade }, Kind.Singleton, emptyList()
                )
            )
            // Adds the factory to the module's index under LocalMusicFacade with no qualifier.
            // Without this step no lookup would ever find the definition.
            indexPrimaryType(facadeFactory)
            // module is called without createdAtStart, whose default is false. So this branch is
            // skipped, and every singleton here is built on its first lookup rather than when the
            // module loads.
            if (_createdAtStart) {
                prepareForCreationAtStart(facadeFactory)
            }
            KoinDefinition(this, facadeFactory)

            // SingleInstanceFactory runs the lambda once, on the first request, and hands back
            // that same instance afterwards. This lambda, like the others, calls a no-argument
            // constructor and takes nothing from other definitions.
            val localMusicRepositoryFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, LocalMusicRepository::class, null,
                    { LocalMusicRepository() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(localMusicRepositoryFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(localMusicRepositoryFactory)
            }
            KoinDefinition(this, localMusicRepositoryFactory)

            val localPlaylistsRepositoryFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, LocalPlaylistsRepository::class, null,
                    { LocalPlaylistsRepository() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(localPlaylistsRepositoryFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(localPlaylistsRepositoryFactory)
            }
            KoinDefinition(this, localPlaylistsRepositoryFactory)
            val treeRepositoryFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, StorageAccessFrameworkTreeRepository::class, null,
                    { StorageAccessFrameworkTreeRepository() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(treeRepositoryFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(treeRepositoryFactory)
            }
            KoinDefinition(this, treeRepositoryFactory)
            // The two managers, and further down the two scanners, are separate definitions keyed
            // by their own classes. A lookup therefore has to name the exact class it wants.
            val storageAccessFrameworkManagerFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, LocalPlaylistsFromStorageAccessFrameworkManager::class, null,
                    { LocalPlaylistsFromStorageAccessFrameworkManager() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(storageAccessFrameworkManagerFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(storageAccessFrameworkManagerFactory)
            }
            KoinDefinition(this, storageAccessFrameworkManagerFactory)
            val externalStorageManagerFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, LocalPlaylistsFromExternalStorageManager::class, null,
                    { LocalPlaylistsFromExternalStorageManager() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(externalStorageManagerFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(externalStorageManagerFactory)
            }
            KoinDefinition(this, externalStorageManagerFactory)

            val storageAccessFrameworkScannerFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, PlaylistScannerFromStorageAccessFramework::class, null,
                    { PlaylistScannerFromStorageAccessFramework() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(storageAccessFrameworkScannerFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(storageAccessFrameworkScannerFactory)
            }
            KoinDefinition(this, storageAccessFrameworkScannerFactory)
            val externalStorageScannerFactory = SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier, PlaylistScannerFromExternalStorage::class, null,
                    { PlaylistScannerFromExternalStorage() }, Kind.Singleton, emptyList()
                )
            )
            indexPrimaryType(externalStorageScannerFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(externalStorageScannerFactory)
            }
            KoinDefinition(this, externalStorageScannerFactory)
        }

        currentKoinModule = currentModule
        // None of the eight types can be resolved until this runs, and a Koin lookup for a missing
        // definition throws, so any code that uses them must run after init.
        loadKoinModules(currentModule)
    }

    override fun clear() {
        // If init never ran, or clear already ran, the field is null and nothing is unloaded.
        currentKoinModule?.let { unloadKoinModules(it) }
        // The field is reset after unloading, so a repeated clear does nothing and a later init
        // starts from a freshly built module.
        currentKoinModule = null
    }
}
