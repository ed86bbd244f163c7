/*
 * Wires the smart audio feature into Koin and runs its background work over a fixed lifecycle.
 * `init` builds a module of singletons (Bluetooth manager, preferences, repositories, handler),
 * remembers it and loads it. `startRoutines` then resolves those singletons from the global Koin
 * context, so it must run after `init`, or `get` has nothing to find. `clear` reverses this: it
 * disables the receiver, clears the repository and unloads exactly the module `init` loaded.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.disableComponent
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.base.persistence.GenericSettingsPreferences
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.persistence.SmartAudioPreferences
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.FiatVolumeRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioMediaRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioPlayerRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRecentCallRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSpeakerRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioTrustedDevicesRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioContainerApi
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandlerImpl
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixSettings
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.service.receivers.SmartAudioConnectedBluetoothReceiver
import com.lantera.smartphonestation.view.SpsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The style resource passed in is stored, but none of the methods here read it.
 */
class SmartAudioModuleFacade(@StyleRes private val theme: Int) : ISubModuleFacade, SpsKoinComponent {
    /**
     * Holds the module loaded by `init` so `clear` can unload that same instance. It is null
     * before `init` and after `clear`.
     */
    private var currentKoinModule: Module? = null

    companion object {
        /**
         * On API 30 (R) and below this returns an empty list. From API 31 it returns
         * `BLUETOOTH_CONNECT`, the runtime permission that exists only from Android 12.
         */
        fun getBluetoothPermissionRequiredList(): List<String> =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) emptyList() else listOf(android.Manifest.permission.BLUETOOTH_CONNECT)
    }

    override fun init(context: Context) {
        module {
            single<SmartAudioModuleFacade> { this@SmartAudioModuleFacade }
            single {
                ContextCompat.getSystemService(context, BluetoothManager::class.java)
            }
            // These singletons receive the application context rather than the context passed to
            // `init`; the volume repository below receives the latter.
            single { SmartAudioPreferences(context.applicationContext) }
            single { DraleLixSettings(context.applicationContext) }
            single<DraleLixHandler> { DraleLixHandlerImpl(context.applicationContext) }

            single { SmartAudioRepository() }
            single { SmartAudioContainerApi() }
            single { SmartAudioSourceRepository() }
            single { SmartAudioMediaRepository() }
            single { SmartAudioTrustedDevicesRepository() }
            single { SmartAudioPlayerRepository() }
            single { SmartAudioRecentCallRepository() }
            single<IVolumeRepository> { FiatVolumeRepository(context) }
            single<ISpeakerRepository> {
                // Resolving the repository from the global context at creation time means the
                // speaker repository shares the one `SmartAudioRepository` instance registered
                // above.
                SmartAudioSpeakerRepository(SpsKoinContext.getKoin().get<SmartAudioRepository>())
            }
        }.also {
            // The module is recorded before it is loaded, so `clear` can unload it.
            currentKoinModule = it
        }.also {
            loadKoinModules(it)
        }
    }

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        // The flow collection suspends for as long as the scope lives. Running it in its own
        // coroutine lets the lines after this block run straight away.
        coroutineScope.launch {
            SpsKoinContext.getKoin().get<GenericSettingsPreferences>().isAutoLaunchEnabledFlow().collect { autoLaunch ->
                if (autoLaunch) {
                    // Every `true` emission starts the activity again. `FLAG_ACTIVITY_NEW_TASK` is
                    // required when `startActivity` is called from a non-Activity context.
                    Intent(context, SpsActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                            context.startActivity(this)
                        }
                }
            }
        }

        // This `get` throws if `init` has not loaded the module first.
        SpsKoinContext.getKoin().get<SmartAudioRepository>().startRoutines(coroutineScope)

        // The orchestrator is optional: a failed lookup is treated as absent
        runCatching { SpsKoinContext.getKoin().getOrNull<AUseCaseOrchestrator>() }.getOrNull()?.apply {
            openSdkOnDisconnection()
        }
    }

    override fun clear() {
        // `runCatching` is inline, so the `return` below exits `clear` itself, not just this
        // block. Other exceptions in this block are swallowed, and clearing continues.
        runCatching {
            // Without a registered Context nothing else is cleared
            val context = runCatching { SpsKoinContext.getKoin().getOrNull<Context>() }.getOrNull() ?: return
            context.disableComponent(ComponentName(context, SmartAudioConnectedBluetoothReceiver::class.java))
        }
        // The repository is cleared while it can still be resolved, which is only possible before
        // its module is unloaded on the next line.
        runCatching { SpsKoinContext.getKoin().getOrNull<SmartAudioRepository>() }.getOrNull()?.clear()
        currentKoinModule?.also(::unloadKoinModules)
        // Resetting the field makes a second `clear` skip the unload. A later `init` registers a
        // fresh module.
        currentKoinModule = null
    }

    /**
     * Delegates to the companion, so code with no instance gets the same list.
     */
    override fun getPermissionRequiredList(): List<String> =
        getBluetoothPermissionRequiredList()
}
