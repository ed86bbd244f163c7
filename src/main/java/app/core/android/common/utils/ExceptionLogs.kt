package app.core.android.common.utils

import app.util.AppLog

/** Writes [throwable] to the app's log ([AppLog.logException]). */
fun logException(throwable: Throwable?) = AppLog.logException(throwable)
