package com.lantera.smartphonestation.entrypoint.config

import com.lantera.smartphonestation.entrypoint.engine.webradio.WebRadioEngine

/**
 * Configuration handed to SmartphoneStation.init.
 */
abstract class InitConfig {
    abstract val isDebug: Boolean

    /** Allows plain HTTP for the SDK's network calls. */
    open val isHttpEnabled: Boolean get() = isDebug

    /** Web radio source of the host app, or null when it has none. */
    open val webRadioEngine: WebRadioEngine? get() = null
}
