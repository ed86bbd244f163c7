/*
 * Builds and loads a Koin module of main-module singletons when init runs, and unloads it again in
 * clear. Both constructor folder names and the Context passed to init are captured by the
 * definitions. currentKoinModule is the state shared by init and clear, so init must come before
 * clear, and clear only unloads the module from the latest init. The companion exposes Android
 * permission lists as functions and as properties.
 */
package com.lantera.smartphonestation

import android.Manifest
import android.content.Context
import android.os.Build

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.INetworkUtils
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.common.InternalCache
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import com.lantera.smartphonestation.persistence.ContactPreferences
import com.lantera.smartphonestation.persistence.FavoritePreferences
import com.lantera.smartphonestation.persistence.VehiclePreferences
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.repository.ExternalAppRepository
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import com.lantera.smartphonestation.repository.NfcAutoLaunchRepository
import com.lantera.smartphonestation.repository.NfcStartupRepository
import com.lantera.smartphonestation.repository.NfcUpdateRepository
import com.lantera.smartphonestation.repository.StartupRepository
import com.lantera.smartphonestation.repository.handler.AppManager
import com.lantera.smartphonestation.repository.network.VehicleNetworkProvider
import com.lantera.smartphonestation.repository.network.utils.NetworkUtils
import com.lantera.smartphonestation.usecase.SetNfcTagUpdatedUseCase
import com.lantera.smartphonestation.usecase.SetNfcTagUpdatedUseCaseImpl

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * assetsFolderName goes to ExternalAppRepository and bucketFolderName to VehicleNetworkProvider.
 */
abstract class AMainModuleFacade(
    @JvmField val assetsFolderName: String,
    @JvmField val bucketFolderName: String,
) : ISubModuleFacade, SpsKoinComponent {

    /**
     * Null before init and after clear; otherwise the module that init last loaded.
     */
    @JvmField
    var currentKoinModule: Module? = null

    override fun init(context: Context) {
        // Koin creates each single lazily, on its first get, and then reuses it. ContactRepository
        // takes the given context's content resolver, while the preferences and
        // ExternalAppRepository take its application context.
        currentKoinModule = module {
            // facade
            single { this@AMainModuleFacade }

            // Common
            single { LoadingHandler() }
            single { InternalCache() }
            single { VehicleNetworkProvider(bucketFolderName) }
            single { VehiclePreferences(context) }
            single { StartupRepository() }
            single { NfcStartupRepository(context) }
            // NfcUpdateRepository and GlobalStartupRepository are not defined in this module, so
            // another loaded module must provide them before this use case is first resolved.
            single<SetNfcTagUpdatedUseCase> {
                SetNfcTagUpdatedUseCaseImpl(
                    get<NfcUpdateRepository>(),
                    get<GlobalStartupRepository>(),
                )
            }
            single { ContactRepository(context.contentResolver) }
            single { ContactPreferences(context.applicationContext) }
            single { FavoritePreferences(context.applicationContext) }
            single { FavoriteAppRepository() }
            single { ExternalAppRepository(context.applicationContext, assetsFolderName) }
            // Bound only as IAppManager, so lookups must ask for the interface type.
            single<IAppManager> { AppManager() }
            // Resolved from the shared root scope rather than from this definition's scope
            single { NfcAutoLaunchRepository(SpsKoinContext.koin.get<GlobalStartupRepository>()) }
            // NetworkUtils is an object, so every lookup returns that same instance.
            single<INetworkUtils> { NetworkUtils }
        }
        // The non-null assertion cannot fail, because the field was assigned just above.
        loadKoinModules(currentKoinModule!!)
    }

    override fun getPermissionRequiredList(): List<String> {
        // Yields five entries with CALL_PHONE twice: CALL_PHONE, READ_CONTACTS, CALL_PHONE,
        // READ_PHONE_STATE, ANSWER_PHONE_CALLS. The notification permission is not included.
        return Companion.getPermissionRequiredList() + Companion.getPhonePermissionRequiredList()
    }

    /**
     * Empty body; it is an override, so subclasses may still override it.
     */
    override fun onActivityFinished() {
    }

    override fun clear() {
        // Skipped when the field is null, so clear before init or a second clear does nothing.
        currentKoinModule?.let(::unloadKoinModules)
        currentKoinModule = null
    }

    companion object {
        // region PermissionRequired

        fun getPhonePermissionRequiredList(): List<String> {
            // Every element is a non-null constant, so this always returns three entries.
            return listOfNotNull(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS
            )

        }

        fun getPermissionRequiredList(): List<String> {
            return listOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS
            )
        }

        /**
         * One entry on API 33 and above, an empty list below.
         */
        fun getNotificationsPermission(): List<String> {
            return listOfNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null
            )
        }

        /**
         * The same lists, read as properties.
         */
        @get:JvmName("phonePermissionRequiredListProperty")
        val phonePermissionRequiredList: List<String>
            get() = getPhonePermissionRequiredList()

        /**
         * The JvmName avoids a clash with getNotificationsPermission(), the same JVM signature as
         * the function. Each read builds a new list.
         */
        @get:JvmName("notificationsPermissionProperty")
        val notificationsPermission: List<String>
            get() = getNotificationsPermission()

        // endregion
    }
}
