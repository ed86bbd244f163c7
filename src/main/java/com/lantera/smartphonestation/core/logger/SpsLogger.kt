package com.lantera.smartphonestation.core.logger

/**
 * Receives the SDK's log lines.
 */
fun interface ISpsLogger {
    fun log(priority: LogPriority, tag: String, message: String)
}

/**
 * Holds the logger the host app handed to SmartphoneStation.init; null means logging is off.
 */
object SpsLogger {

    @Volatile
    var logger: ISpsLogger? = null
        private set

    @JvmName("currentLogger")
    fun getLogger(): ISpsLogger? = logger

    fun set(logger: ISpsLogger?) {
        this.logger = logger
    }
}
