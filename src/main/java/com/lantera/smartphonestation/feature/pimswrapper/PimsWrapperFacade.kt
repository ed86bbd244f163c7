/*
 * Registers a Koin module that provides this facade and a PIMS repository, choosing the mock or
 * the real one by a flag, then starts or stops the steering wheel control foreground service as
 * the repository's connection flow emits. init must run first: it resolves the notification icon
 * and loads the module that startRoutines, clear and startRoutinesCollector look up. clear stops
 * the service, disconnects the repository without blocking the caller, and unloads the module so a
 * later init can load a new one.
 */
package com.lantera.smartphonestation.feature.pimswrapper

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.getResourceIdFromThemeAttr
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.exposed.PimsBundle
import com.lantera.smartphonestation.feature.pimswrapper.constants.PimsWrapperFlags
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsMockRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.APimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.pimswrapper.service.PimsSteeringWheelControlForegroundService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

class PimsWrapperFacade(
    @StyleRes private val theme: Int,
    private val isK9: Boolean
) : ISubModuleFacade, SpsKoinComponent {

    override fun init(context: Context) {
        // Until this runs, reading notificationIcon throws.
        _notificationIcon =
            context.getResourceIdFromThemeAttr(theme, R.attr.sps_iconForegroundService)
        val koinModule = module {
            // Registers this same instance, so Koin hands out the facade that owns the module.
            single { this@PimsWrapperFacade }

            // On initialise le Mock uniquement si le Flag est à 'true'
            single<IPimsRepository> {
                val isMockEnabled = PimsWrapperFlags.IS_PIMS_MOCK_ENABLED

                if (isMockEnabled) {
                    // Both branches take the PimsBundle from the global Koin context when the
                    // repository is first requested, not when init runs.
                    PimsMockRepository(
                        pimsBundle = SpsKoinContext.getKoin().get<PimsBundle>(),
                        tunerAvailable = runCatching {
                            // Yields null when the named Boolean is absent or its lookup throws,
                            // so the mock still builds without a radio tuner setting.
                            SpsKoinContext.getKoin().getOrNull<Boolean>(named("IS_RADIO_TUNER_AVAILABLE"))
                        }.getOrNull(),
                        dabAvailable = isK9
                    )
                } else {
                    PimsRepository(pimsBundle = SpsKoinContext.getKoin().get<PimsBundle>())
                }
            } binds arrayOf(APimsRepository::class, IPimsRepository::class)
        }
        // Kept so that clear unloads exactly the module this init loaded.
        currentKoinModule = koinModule
        loadKoinModules(koinModule)
    }

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        super.startRoutines(context, coroutineScope)

        // On récupère le SpsSdkManager
        val spsSdkManager = runCatching {
            SpsKoinContext.getKoin().getOrNull<SpsSdkManager>()
        }.getOrNull()

        // If the SDK manager or the repository cannot be resolved, nothing is collected and the
        // orchestrator is never called; no error is logged.
        if (spsSdkManager != null) {
            // On récupère le Repository (Mock ou le réel)
            val pimsRepository = runCatching {
                SpsKoinContext.getKoin().getOrNull<IPimsRepository>()
            }.getOrNull()

            if (pimsRepository != null) {
                // Each emission runs startRoutinesCollector, which reads the first value of a
                // fresh isConnectedFlow() call instead of the emitted value. Collection lasts as
                // long as coroutineScope.
                pimsRepository.isConnectedFlow().onEach {
                    with(spsSdkManager) {
                        startRoutinesCollector(applicationContext = context)
                    }
                }.launchIn(scope = coroutineScope)

                val useCaseOrchestrator = runCatching {
                    SpsKoinContext.getKoin().getOrNull<AUseCaseOrchestrator>()
                }.getOrNull()
                // Called once, after collection is launched, and only if an orchestrator is
                // registered.
                useCaseOrchestrator?.openSdkOnDisconnection()
            }
        }
    }

    override fun getPermissionRequiredList(): List<String> {
        // Same list as the companion's, so it depends only on the API level.
        return bluetoothPermissionRequiredList
    }

    override fun clear() {
        // Arrête le service foreground
        runCatching {
            SpsKoinContext.getKoin().getOrNull<Context>()
        }.getOrNull()?.let {
            PimsSteeringWheelControlForegroundService.stop(context = it)
        }

        // Supprime le Repo, sans bloquer l'UI
        runCatching {
            SpsKoinContext.getKoin().getOrNull<IPimsRepository>()
        }.getOrNull().let {
            // The new scope is not cancelled by clear, so the disconnect can finish after the
            // module is unloaded.
            CoroutineScope(Dispatchers.Main).launch { clearJob(repository = it) }
        }
        // Décharge le module Koin
        currentKoinModule?.let(block = ::unloadKoinModules)
        // Reset so that a second clear does not unload the module again.
        currentKoinModule = null
    }

    /**
     * Runs the steering wheel control service while the car is connected and stops it otherwise.
     */
    private suspend fun startRoutinesCollector(applicationContext: Context) {
        val pimsRepository = runCatching {
            SpsKoinContext.getKoin().getOrNull<IPimsRepository>()
        }.getOrNull() ?: return
        // first() suspends until the flow emits once.
        if (pimsRepository.isConnectedFlow().first()) {
            PimsSteeringWheelControlForegroundService.start(context = applicationContext)
        } else {
            PimsSteeringWheelControlForegroundService.stop(context = applicationContext)
        }
    }

    /**
     * Disconnects [repository] from the car; a failure is only logged.
     */
    private suspend fun clearJob(repository: IPimsRepository?) {
        // A thrown disconnect is caught and logged with the exception's toString, so clear never
        // fails because of it.
        runCatching { repository?.disconnect() }.onFailure {
            SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "PIMS disconnection failed: $it")
        }
    }

    @DrawableRes
    private var _notificationIcon: Int? = null

    /**
     * The getter uses !!, so it throws NullPointerException if read before init.
     */
    @get:DrawableRes
    val notificationIcon: Int
        get() = _notificationIcon!!

    /**
     * Null before init and after clear.
     */
    private var currentKoinModule: Module? = null

    companion object {
        /** [bluetoothPermissionRequiredList] in the call form. */
        @JvmName("bluetoothPermissionRequiredListOf")
        fun getBluetoothPermissionRequiredList(): List<String> = bluetoothPermissionRequiredList

        val bluetoothPermissionRequiredList: List<String>
            get() {
                // Recomputed on every access. BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime
                // permissions only from API 31 (S). On API 30 the list is empty; on API 31 it
                // holds both.
                return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    emptyList()
                } else {
                    listOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN,
                    )
                }
            }
    }
}
