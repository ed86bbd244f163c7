/*
 * Gives O2xService's properties and Session's start flag getter and setter call forms; each
 * function only reads or writes the underlying member, so values pass through exactly as stored.
 */
package app.o2x

import android.content.Context
import app.command.coroutine.analytics.AnalyticsModule
import app.timeout.ActivityTimeout
import app.vehicle.session2.Session

// O2xService's properties in the call form its commands use.

fun O2xService.getContext(): Context = context

fun O2xService.getState(): Session = state

fun O2xService.getController(): ActivityTimeout? = controller

fun O2xService.getAnalyticsModule(): AnalyticsModule = analytics()

fun O2xService.getScanTimeout(): Long = scanTimeout

/**
 * The timeout is stored as given; no range is checked here.
 */
fun O2xService.setScanTimeout(timeout: Long) {
    scanTimeout = timeout
}

fun O2xService.getLooseConnectionTimeout(): Long = looseConnectionTimeout

fun O2xService.setLooseConnectionTimeout(timeout: Long) {
    looseConnectionTimeout = timeout
}

fun O2xService.getChangeStatusDelay(): Long = changeStatusDelay

fun O2xService.setChangeStatusDelay(delay: Long) {
    changeStatusDelay = delay
}

/**
 * Both this and getStarted return hasStarted(), so the two names always agree.
 */
fun Session.isStarted(): Boolean = hasStarted()

fun Session.getStarted(): Boolean = hasStarted()
