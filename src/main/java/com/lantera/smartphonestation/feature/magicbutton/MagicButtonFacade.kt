/*
 * Wires the magic button feature into the submodule lifecycle. `init` reads the foreground-service
 * notification icon from the theme and loads a Koin module holding the button SDK connection
 * manager, preferences and repository. `startRoutines` then fetches these back from Koin, launches
 * the repository routine and starts or stops the foreground service as the connection state flow
 * emits. `clear` stops the service, clears the repository and unloads the module. `init` must run
 * first; otherwise `notificationIcon` throws and `startRoutines` returns without doing anything.
 */
package com.lantera.smartphonestation.feature.magicbutton

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import button.sdk.connection.ConnectionManager
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.getResourceIdFromThemeAttr
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.feature.magicbutton.persistence.MagicButtonPreferences
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import com.lantera.smartphonestation.feature.magicbutton.service.MagicButtonForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.module.Module
import org.koin.dsl.module

class MagicButtonFacade(@StyleRes val theme: Int) : ISubModuleFacade, SpsKoinComponent {
    @DrawableRes
    private var _notificationIcon: Int? = null
    /**
     * Reading this before `init` throws a NullPointerException because of the `!!`.
     */
    @get:DrawableRes
    val notificationIcon: Int get() = _notificationIcon!!
    /**
     * Kept so that `clear` unloads exactly the module that `init` loaded; it is null while nothing
     * is loaded.
     */
    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        _notificationIcon =
            context.getResourceIdFromThemeAttr(theme, R.attr.sps_iconForegroundService)

        // Koin creates singles lazily, so `bluetoothRepository` and `spsPermissionManager` only
        // need to exist in other modules when the repository is first requested.
        currentKoinModule = module {
            single {
                // The application context and a main-looper Handler keep this singleton
                // independent of whichever context called `init`.
                ConnectionManager.initAndGetInstance(
                    context.applicationContext, Handler(context.mainLooper)
                )
            }
            single { this@MagicButtonFacade }
            single { MagicButtonPreferences(context.applicationContext) }
            single {
                MagicButtonRepository(
                    connectionManager = get(),
                    bluetoothRepository = get(),
                    preferences = get(),
                    spsPermissionManager = get(),
                )
            }
        }.also { loadKoinModules(it) }
    }

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        // If any lookup returns null or throws, the method returns before launching anything, so
        // no routine starts half-configured.
        val sdkManager: SpsSdkManager =
            kotlin.runCatching { SpsKoinContext.koin.getOrNull<SpsSdkManager>() }.getOrNull() ?: return
        val magicButtonRepository =
            kotlin.runCatching { SpsKoinContext.koin.getOrNull<MagicButtonRepository>() }.getOrNull() ?: return
        val useCaseOrchestratorForMmb =
            kotlin.runCatching { SpsKoinContext.koin.getOrNull<AUseCaseOrchestrator>() }.getOrNull() ?: return
        coroutineScope.launch {
            magicButtonRepository.runMagicButtonRoutine()
        }
        // Each emission starts or stops the foreground service, and collection lasts as long as
        // `coroutineScope`.
        magicButtonRepository.isMagicButtonConnectedFlow().onEach {
            sdkManager.onMagicButtonConnected(context, it)
        }.launchIn(coroutineScope)
        useCaseOrchestratorForMmb.openSdkOnDisconnection()
    }

    override fun getPermissionRequiredList(): List<String> = bluetoothPermissionRequiredList

    override fun onActivityFinished() {
        // Unlike the other lookups here, `get` throws when the repository is not registered, for
        // example after `clear`.
        val mmbRepository = SpsKoinContext.koin.get<MagicButtonRepository>()
        mmbRepository.setHasUserSkippedMagicButtonOnboarding(false)
    }

    /**
     * The service stop and the repository clear both depend on Koin lookups, so they run before
     * the module is unloaded; each lookup tolerates a missing definition.
     */
    override fun clear() {
        kotlin.runCatching {
            SpsKoinContext.koin.getOrNull<Context>()
        }.getOrNull()?.also {
            MagicButtonForegroundService.stop(it)
        }
        kotlin.runCatching {
            SpsKoinContext.koin.getOrNull<MagicButtonRepository>()
        }.getOrNull()?.clear()
        currentKoinModule?.also {
            unloadKoinModules(it)
        }
        currentKoinModule = null
    }

    companion object {
        val bluetoothPermissionRequiredList: List<String>
            get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
    }
}

/**
 * The magic button service handles the button's clicks while the app is in the background: it runs
 * while the button is connected.
 */
private fun SpsSdkManager.onMagicButtonConnected(context: Context, isConnected: Boolean) {
    // This runs on every flow emission, so repeated `true` values call `start` again.
    if (isConnected) {
        MagicButtonForegroundService.start(context)
    } else {
        MagicButtonForegroundService.stop(context)
    }
}
