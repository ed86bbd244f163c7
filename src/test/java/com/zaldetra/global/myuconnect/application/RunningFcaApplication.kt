package com.zaldetra.global.myuconnect.application

import android.content.Context
import app.framework.base.application.BaseApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * For code that reads the running FcaApplication, whose onCreate stops on this host (README): [start] puts an
 * FcaApplication on the test's context in its place, [stop] takes it away.
 */
object RunningFcaApplication {
    private val current = BaseApplication::class.java.getDeclaredField("current").apply { isAccessible = true }

    fun start() {
        val app = FcaApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
        current.set(null, app)
    }

    fun stop() = current.set(null, null)
}
