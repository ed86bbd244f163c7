/*
 * Relays configuration changes to collectors through a shared flow without replay, so a late
 * subscriber sees only the changes that follow its subscription.
 */
package com.lantera.smartphonestation.core.managers

import android.content.res.Configuration
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Passes the application's configuration changes (language, orientation...) on to the SDK's
 * repositories.
 */
object ConfigurationChangedManager {

    /**
     * One buffered slot that drops the oldest lets tryEmit never fail, so a slow collector skips
     * ahead to the newest configuration.
     */
    private val mutableFlow = MutableSharedFlow<Configuration>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val onConfigurationChangedFlow: SharedFlow<Configuration> = mutableFlow.asSharedFlow()

    fun notify(configuration: Configuration) {
        mutableFlow.tryEmit(configuration)
    }
}
