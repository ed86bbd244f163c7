package com.lantera.smartphonestation.entrypoint.logger

import com.lantera.smartphonestation.core.logger.ISpsLogger

/**
 * Logger the host app can hand to SmartphoneStation.init to receive the SDK's logs.
 * [priority] is an android.util.Log level.
 */
interface ISmartphoneStationLogger {
    fun log(priority: Int, tag: String, message: String)
}

/**
 * Wraps the host's logger into the SDK's internal one; null stays null (logging off).
 */
fun ISmartphoneStationLogger?.toSpsLogger(): ISpsLogger? = this?.let { hostLogger ->
    ISpsLogger { priority, tag, message -> hostLogger.log(priority.androidPriority, tag, message) }
}
