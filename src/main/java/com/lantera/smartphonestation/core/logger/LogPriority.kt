package com.lantera.smartphonestation.core.logger

import android.util.Log

/**
 * Priority of an SDK log line; [androidPriority] is the matching android.util.Log level.
 */
enum class LogPriority(val androidPriority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
}
