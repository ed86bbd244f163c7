/*
 * Registers the core module's Android system services, repositories and preference stores with
 * Koin so other modules can resolve them. init first writes the persistence prefix into
 * SharedPreferenceManager and calls getUnderflowBucket with the current locale, then builds a Koin
 * module, loads it and keeps a reference in currentKoinModule. clear uses that reference to unload
 * the same module. Every entry except NTAG215Toolkit is a single, built on first resolution and
 * then reused. init must run before startRoutines, because startRoutines resolves DriveRepository
 * from the loaded module.
 */
package com.lantera.smartphonestation.core

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.telephony.TelephonyManager

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationServices
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.base.persistence.GenericSettingsPreferences
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences
import com.lantera.smartphonestation.core.base.persistence.VolumeTutorialPreferences
import com.lantera.smartphonestation.core.common.InternalCache
import com.lantera.smartphonestation.core.common.alphabetic_index.getUnderflowBucket
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.handlers.GpsStatusHandler
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.managers.SpsNotificationManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.core.repository.DriveRepository
import com.lantera.smartphonestation.core.repository.LocationRepository
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.repository.NoExternalVolumeRepository
import com.lantera.smartphonestation.core.repository.NoSpeakerRepository
import com.lantera.smartphonestation.core.repository.WeatherDataRepository
import com.lantera.smartphonestation.core.repository.nfc.NTAG215Toolkit

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * persistencePrefix only takes effect when init copies it into SharedPreferenceManager, and theme
 * is only handed to SpsNotificationManager.
 */
class CoreFacade(private val persistencePrefix: String, val autoLaunchEnabledDefault: Boolean = false, @StyleRes private val theme : Int) : ISubModuleFacade, SpsKoinComponent {
    companion object {
        fun getPermissionRequiredList(): Array<String> {
            return LocationRepository.PERMISSIONS
        }
    }

    override fun init(context: Context) {
        // This is a process-wide static field, so the last CoreFacade to run init sets the prefix
        // for all later SharedPreferenceManager use.
        SharedPreferenceManager._PREFERENCE_PREFIX = persistencePrefix
        getUnderflowBucket(SpsLocaleManager.locale)

        // Longer-lived objects receive context.applicationContext, so the singletons do not keep
        // the passed-in context alive.
        module {
            single { this@CoreFacade }
            single {
                // get() resolves the Context from a Koin definition outside this module, because
                // none is declared here.
                NfcRepository(
                    nfcAdapter = NfcAdapter.getDefaultAdapter(get())
                )
            }

            // Each resolution creates a new toolkit, and the caller must supply the Tag as a
            // parameter, for example via parametersOf(tag).
            factory { params -> NTAG215Toolkit(params.get<Tag>()) }

            single { ContextCompat.getSystemService(context, BluetoothManager::class.java) }
            single { ContextCompat.getSystemService(context, TelephonyManager::class.java) }
            single { ContextCompat.getSystemService(context, LocationManager::class.java) }
            single { LocationServices.getFusedLocationProviderClient(context.applicationContext) }
            single {
                // bluetoothManager is resolved with getOrNull, so a device without a
                // BluetoothManager passes null instead of failing the lookup.
                BluetoothRepository(
                    context = context.applicationContext,
                    bluetoothManager = getOrNull()
                )
            }
            single { InternalCache() }
            single { AppStateHandler() }
            // Drive Service
            single {
                // Resolving DriveRepository also builds the LocationRepository single and
                // everything it depends on.
                DriveRepository(
                    locationRepository = get()
                )
            }

            single {
                // The !! throws at first resolution if getSystemService returns no
                // NotificationManager.
                SpsNotificationManager(
                    context = context.applicationContext,
                    sdkManager = get(),
                    notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)!!,
                    theme = theme
                )
            }
            //RoutineServicePermissionHandler
            single { RoutineServicePermissionHandler(context = context.applicationContext) }

            //UiComponentPreferences
            single { UiComponentPreferences(context = context.applicationContext) }

            // OnboardingCommonPreferences
            single { OnboardingCommonPreferences(context = context.applicationContext) }

            //GenericSettingsPreferences
            single { GenericSettingsPreferences(context = context.applicationContext) }

            //VolumeTutorialPreferences
            single { VolumeTutorialPreferences(context = context.applicationContext) }

            //LocationRepository
            single {
                // permissionManager and sdkManager are not declared in this module, so another
                // loaded module must provide them.
                LocationRepository(
                    context = context.applicationContext,
                    fusedLocationProviderClient = get(),
                    telephonyManager = get(),
                    permissionManager = get(),
                    sdkManager = get(),
                    locationManager = get()
                )
            }

            //GpsStatusHandler
            single { GpsStatusHandler(context = context.applicationContext) }

            // Volume Repository
            single<IVolumeRepository> {
                // Consumers ask for IVolumeRepository, and this module binds that interface to
                // NoExternalVolumeRepository.
                NoExternalVolumeRepository(applicationContext = context.applicationContext)
            }

            // Speaker Repository
            single<ISpeakerRepository> {
                NoSpeakerRepository()
            }

            // Weather Data Repository
            single {
                WeatherDataRepository()
            }
        }.also {
            // The reference is stored so clear can unload exactly this module; a second init
            // overwrites it with the new module.
            currentKoinModule = it
            loadKoinModules(it)
        }
    }

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        // Reading isDrivingFlow forces DriveRepository to be created. Nothing here collects the
        // flow, and the context and scope parameters are not used.
        SpsKoinContext.getKoin().get<DriveRepository>().isDrivingFlow
    }

    override fun getPermissionRequiredList(): List<String> = Companion.getPermissionRequiredList().toList()

    /**
     * Stays null until init runs and is reset by clear.
     */
    private var currentKoinModule: Module? = null

    override fun clear() {
        // If init never ran or clear already ran, this does nothing, so calling clear twice is
        // harmless.
        currentKoinModule?.let { unloadKoinModules(it) }
        currentKoinModule = null
    }

}
