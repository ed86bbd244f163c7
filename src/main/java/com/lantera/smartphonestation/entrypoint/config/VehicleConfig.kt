package com.lantera.smartphonestation.entrypoint.config

import com.lantera.smartphonestation.constants.Brand
import com.lantera.smartphonestation.constants.ContainerApp
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.constants.Region
import com.lantera.smartphonestation.model.DeepLinkVersion

/**
 * Settings of the vehicle handed to SmartphoneStation.setVehicle. It is stored as JSON to restore
 * the last vehicle, and compared with equals to tell whether the vehicle changed.
 */
data class VehicleConfig(
    val isElectroPluginHybrid: Boolean = false,
    val nfcDeepLink: NfcDeepLink? = null,
    val packageName: String? = null,
    val skipMagicButton: Boolean? = null,
    val overrideLanguage: String? = null,
    val overrideCountry: String? = null,
    val isWebRadioEnabled: Boolean? = null,
    val isPimsMockEnabled: Boolean? = null,
    val isRadioTunerAvailable: Boolean = false,
    val isERoadsEnabled: Boolean? = null,
) {

    /**
     * The deep link an NFC tag of this vehicle is written with, in the given format version.
     */
    data class NfcDeepLink(
        val deepLink: String,
        val version: DeepLinkVersion,
    ) {
        companion object {
            /**
             * The link the SDK itself holds for tags of [brand] written by [containerApp] in
             * [region] and [environment], carrying the host's URI-encoded [params]; null when it
             * holds none, and the caller builds its own link. The tree names no link base for any
             * configuration, so every configuration gets null.
             */
            @Suppress("UNUSED_PARAMETER")
            fun fromConfiguration(
                containerApp: ContainerApp,
                environment: Environment,
                brand: Brand,
                region: Region,
                params: String,
            ): NfcDeepLink? = null
        }
    }
}
