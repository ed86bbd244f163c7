package com.lantera.smartphonestation.entrypoint

import com.lantera.smartphonestation.entrypoint.config.LanteraInitConfig
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.exposed.PimsBundle
import com.lantera.smartphonestation.feature.pimswrapper.constants.PimsWrapperFlags
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Main [ASmartphoneStation] implementation for smartphone data purposes.
 * Allows injection of Pims feature and radio tuner settings depending on the associated
 * [LanteraInitConfig] fields
 *
 * */
object SmartphoneStation: ASmartphoneStation(){

    private var koinModule: Module? = null


    /**
     * Overrides the base class implementation for Smartphone Data purposes
     * by adding bean definitions providing the [PimsBundle] and the radio tuner settings
     * when the init config is a [LanteraInitConfig]
     * */
    override fun onBeforeFeatureModulesInit(vehicleConfig: VehicleConfig) {
        super.onBeforeFeatureModulesInit(vehicleConfig)
        // Set before the early return so it applies to every config type; a null flag counts as
        // false.
        PimsWrapperFlags.IS_PIMS_MOCK_ENABLED = vehicleConfig.isPimsMockEnabled == true
        // Configs other than LanteraInitConfig load no extra module.
        val smartphoneStationConfig = initConfig as? LanteraInitConfig ?: return
        val stationModule = module {
            single<PimsBundle> { smartphoneStationConfig.pimsBundle }
            // Consumers must resolve these with the same qualifier names, or Koin will not find
            // the values.
            single<Boolean> (named("IS_RADIO_TUNER_AVAILABLE")){
                vehicleConfig.isRadioTunerAvailable
            }
            single<Int> (named("RADIO_TUNER_CONNECTION_TIMEOUT")){
                smartphoneStationConfig.timeoutVehicleServiceConnection
            }

        }.also {
            // Kept so onAfterFeatureModulesClear can unload exactly this module.
            this.koinModule = it
        }
        koinApplication.loadModules(listOf(stationModule))
    }

    /**
     * Override of the base class implementation to unload the previously registered Koin
     * module containing the injected classes for the Smartphone Data SDK
     * */
    override fun onAfterFeatureModulesClear() {
        super.onAfterFeatureModulesClear()
        koinModule?.let {
            koinApplication.unloadModules(listOf(it))
        }

        // Cleared so a later clear does not unload the same module again.
        koinModule = null
    }

}
