package com.lantera.smartphonestation.entrypoint.config

import com.lantera.smartphonestation.entrypoint.engine.webradio.WebRadioEngine
import com.lantera.smartphonestation.exposed.PimsBundle

/**
 * Configuration for host apps that hand the SDK their Pims connection ([pimsBundle]);
 * [timeoutVehicleServiceConnection] is the radio tuner's connection timeout in milliseconds.
 */
data class LanteraInitConfig(
    val pimsBundle: PimsBundle,
    override val isDebug: Boolean,
    val timeoutVehicleServiceConnection: Int = DEFAULT_TIMEOUT_VEHICLE_SERVICE_CONNECTION,
    override val webRadioEngine: WebRadioEngine? = null,
) : InitConfig() {

    companion object {
        const val DEFAULT_TIMEOUT_VEHICLE_SERVICE_CONNECTION = 10_000
    }
}
