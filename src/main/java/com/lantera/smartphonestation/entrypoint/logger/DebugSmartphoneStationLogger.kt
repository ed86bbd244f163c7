package com.lantera.smartphonestation.entrypoint.logger

import android.util.Log

/**
 * Logger that writes the SDK's logs to logcat.
 */
object DebugSmartphoneStationLogger : ISmartphoneStationLogger {
    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
