package com.lantera.smartphonestation.entrypoint.config

import com.lantera.smartphonestation.entrypoint.engine.webradio.WebRadioEngine

/**
 * Configuration for host apps that bring no Pims connection.
 */
data class DefaultInitConfig(
    override val isDebug: Boolean,
    override val webRadioEngine: WebRadioEngine? = null,
) : InitConfig()
