package com.lantera.smartphonestation.feature.localmusic

import android.content.Context
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.localmusic.repository.LocalMusicRepository
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromExternalStorageManager
import com.lantera.smartphonestation.feature.localmusic.repository.LocalPlaylistsFromStorageAccessFrameworkManager
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.LocalPlaylistsRepository
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromExternalStorage
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.PlaylistScannerFromStorageAccessFramework
import com.lantera.smartphonestation.feature.localmusic.repository.persistence.StorageAccessFrameworkTreeRepository
import e.a.a.c.c_2
import e.a.a.d.e_2
import e.a.a.f.b_2
import e.a.f.a_2
import org.koin.core.definition.Kind

/**
 * init registers this feature's definitions, and clear removes them again.
 */
class LocalMusicFacade : ISubModuleFacade {

    /**
     * This holds the module that init loaded, so clear unloads that same instance. It is null
     * before init and after clear.
     */
    var currentKoinModule: b_2? = null

    override fun init(context: Context) {
        // Every definition is Kind.Singleton with no secondary types. Each new definition should
        // follow the same s / a-u / c_2 sequence as the others.
        val currentModule = a_2.b {
            // Each definition is registered as a singleton in the root scope
            val facadeFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), LocalMusicFacade::class, null,
                    { this@LocalMusicFacade }, Kind.Singleton, emptyList()
                )
            )
            s(facadeFactory)
            if (a()) {
                u(facadeFactory)
            }
            c_2(this, facadeFactory)

            // The remaining definitions are built with no-argument constructors. Under
            // Kind.Singleton, all lookups share one instance of each.
            val localMusicRepositoryFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), LocalMusicRepository::class, null,
                    { LocalMusicRepository() }, Kind.Singleton, emptyList()
                )
            )
            s(localMusicRepositoryFactory)
            if (a()) {
                u(localMusicRepositoryFactory)
            }
            c_2(this, localMusicRepositoryFactory)

            val localPlaylistsRepositoryFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), LocalPlaylistsRepository::class, null,
                    { LocalPlaylistsRepository() }, Kind.Singleton, emptyList()
                )
            )
            s(localPlaylistsRepositoryFactory)
            if (a()) {
                u(localPlaylistsRepositoryFactory)
            }
            c_2(this, localPlaylistsRepositoryFactory)
            val treeRepositoryFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), StorageAccessFrameworkTreeRepository::class, null,
                    { StorageAccessFrameworkTreeRepository() }, Kind.Singleton, emptyList()
                )
            )
            s(treeRepositoryFactory)
            if (a()) {
                u(treeRepositoryFactory)
            }
            c_2(this, treeRepositoryFactory)
            val storageAccessFrameworkManagerFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), LocalPlaylistsFromStorageAccessFrameworkManager::class, null,
                    { LocalPlaylistsFromStorageAccessFrameworkManager() }, Kind.Singleton, emptyList()
                )
            )
            s(storageAccessFrameworkManagerFactory)
            if (a()) {
                u(storageAccessFrameworkManagerFactory)
            }
            c_2(this, storageAccessFrameworkManagerFactory)
            val externalStorageManagerFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), LocalPlaylistsFromExternalStorageManager::class, null,
                    { LocalPlaylistsFromExternalStorageManager() }, Kind.Singleton, emptyList()
                )
            )
            s(externalStorageManagerFactory)
            if (a()) {
                u(externalStorageManagerFactory)
            }
            c_2(this, externalStorageManagerFactory)

            val storageAccessFrameworkScannerFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), PlaylistScannerFromStorageAccessFramework::class, null,
                    { PlaylistScannerFromStorageAccessFramework() }, Kind.Singleton, emptyList()
                )
            )
            s(storageAccessFrameworkScannerFactory)
            if (a()) {
                u(storageAccessFrameworkScannerFactory)
            }
            c_2(this, storageAccessFrameworkScannerFactory)
            val externalStorageScannerFactory = e_2(
                e.a.a.c.a_2(
                    e.a.a.b.a_2.a.a(), PlaylistScannerFromExternalStorage::class, null,
                    { PlaylistScannerFromExternalStorage() }, Kind.Singleton, emptyList()
                )
            )
            s(externalStorageScannerFactory)
            if (a()) {
                u(externalStorageScannerFactory)
            }
            c_2(this, externalStorageScannerFactory)
        }

        // Calling init twice overwrites this reference, so clear can only unload the most recently
        // loaded module.
        currentKoinModule = currentModule
        loadKoinModules(currentModule)
    }

    override fun clear() {
        // The safe call makes clear do nothing before init. Together with the reset below, a
        // second clear does not unload again.
        currentKoinModule?.let { unloadKoinModules(it) }
        currentKoinModule = null
    }
}
