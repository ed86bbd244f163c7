/*
 * Wires the radio tuner feature into Koin and drives its lifecycle. init builds one module of
 * singletons from the given Context and the K9 flag, then loads it globally.
 * getNetworkGlobalResourceList and startRoutines resolve beans from that module, so they depend on
 * init having run. clear unloads the module again. Definitions fetch their dependencies from
 * SpsKoinContext when first requested, so beans from other modules, such as IPimsRepository, must
 * be loaded by then.
 */
package com.lantera.smartphonestation.feature.radiotuner

import android.content.Context
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerLogosRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.K9AudioSpeakerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerConfigurationApi
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerLogosFetcherRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerTunerApi
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerVolumeRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.network.RadioTunerNetworkProvider
import com.lantera.smartphonestation.feature.radiotuner.repository.network.RadioTunerStationInfoNetworkResources
import com.lantera.smartphonestation.feature.radiotuner.usecase.GetRadoTunerBandSelectorStateUseCase
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerVolumeManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * isK9 decides both how the tuner repository is built and whether a speaker repository is
 * registered at all.
 */
class RadioTunerFacade(private val isK9: Boolean) : ISubModuleFacade, SpsKoinComponent {

    /**
     * Holds the loaded module so clear can unload exactly what init loaded. It is null before init
     * and after clear.
     */
    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        currentKoinModule = module {
            // Registers the facade itself, so other beans can resolve this same instance.
            single { this@RadioTunerFacade }

            single<IRadioTunerRepository> {
                // A missing or failing availability lookup leaves the value null
                val isRadioTunerAvailable = runCatching {
                    SpsKoinContext.getKoin().getOrNull<Boolean>(named("IS_RADIO_TUNER_AVAILABLE"))
                }.getOrNull()
                // The nullable availability flag is passed through unchanged, so the repository
                // sees null whenever the lookup above found nothing or threw.
                RadioTunerRepository(isK9 = isK9, isRadioTunerAvailable = isRadioTunerAvailable)
            }
            single<IRadioTunerLogosRepository> { RadioTunerLogosFetcherRepository() }
            single { GetRadoTunerBandSelectorStateUseCase() }
            single { RadioTunerPreferences() }
            // Resolved lazily on first request. RadioTunerPreferences comes from this same module,
            // so it is available whenever this runs.
            single { RadioTunerConfigurationApi(SpsKoinContext.getKoin().get<RadioTunerPreferences>()) }
            // IPimsRepository is not defined here. Another loaded module must supply it before
            // this bean is first requested.
            single { RadioTunerTunerApi(SpsKoinContext.getKoin().get<IPimsRepository>()) }
            // The Context captured here is the one passed to init, and the singleton keeps it.
            single { RadioTunerNetworkProvider(context) }
            single { RadioTunerStationInfoNetworkResources() }
            single { RadioTunerErrorHandler() }
            single<IVolumeRepository> { RadioTunerVolumeRepository(context) }
            single {
                // Receives the same tuner and volume singletons that every other consumer gets.
                RadioTunerVolumeManager(
                    SpsKoinContext.getKoin().get<IRadioTunerRepository>(),
                    SpsKoinContext.getKoin().get<IVolumeRepository>()
                )
            }
            // Evaluated once while the module is built. A non-K9 facade leaves ISpeakerRepository
            // undefined here.
            if (isK9) {
                single<ISpeakerRepository> { K9AudioSpeakerRepository(SpsKoinContext.getKoin().get<IPimsRepository>()) }
            }
        }
        loadKoinModules(currentKoinModule!!)
    }

    /**
     * Returns a one-element list holding the singleton station-info resource. This throws if init
     * has not loaded the module.
     */
    override fun getNetworkGlobalResourceList(): List<IStartupNetworkResource<*>> =
        listOf(SpsKoinContext.getKoin().get<RadioTunerStationInfoNetworkResources>())

    override fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        // The parent behaviour runs first, then the tuner repository starts its routines in the
        // caller's coroutine scope.
        super.startRoutines(context, coroutineScope)
        SpsKoinContext.getKoin().get<IRadioTunerRepository>().startRoutines(coroutineScope)
    }

    override fun clear() {
        // Removing the definitions drops these singletons from the global context. A later init
        // rebuilds and reloads a fresh module.
        currentKoinModule?.let { unloadKoinModules(it) }
        // Resetting the field makes a second clear a no-op.
        currentKoinModule = null
    }
}
