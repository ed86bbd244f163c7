package com.lantera.smartphonestation.core.managers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.StringRes
import com.lantera.smartphonestation.core.handlers.StartActivityResult
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Follows the activities of the host app to tell whether the app and the SDK's activity
 * ([sdkActivityClass]) are in the foreground, and opens the SDK's routes.
 */
class SpsSdkManager(
    val application: Application,
    private val sdkActivityClass: Class<out Activity>,
) {

    private val startedActivities = mutableListOf<Activity>()
    private var topActivity: WeakReference<Activity>? = null
    private val isAppForegroundState = MutableStateFlow(false)
    private val isSdkForegroundState = MutableStateFlow(false)

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivities.add(activity)
                updateForegroundStates()
            }

            override fun onActivityResumed(activity: Activity) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedActivities.remove(activity)
                updateForegroundStates()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (topActivity?.get() === activity) {
                    topActivity = null
                }
            }
        })
    }

    private fun updateForegroundStates() {
        isAppForegroundState.value = startedActivities.isNotEmpty()
        isSdkForegroundState.value = startedActivities.any { sdkActivityClass.isInstance(it) }
    }

    /**
     * True while an activity of the host app (the SDK's included) is visible.
     */
    fun isAppForeground(): Boolean = isAppForegroundState.value

    /**
     * The current foreground state of the host app, then each change.
     */
    fun isAppForegroundFlow(): Flow<Boolean> = isAppForegroundState.asStateFlow()

    /**
     * True while the SDK's activity is visible.
     */
    fun isSdkForeground(): Boolean = isSdkForegroundState.value

    fun isSdkForegroundFlow(): Flow<Boolean> = isSdkForegroundState.asStateFlow()

    /**
     * Suspends until the SDK's activity is visible.
     */
    suspend fun waitSdkForeground() {
        isSdkForegroundState.first { it }
    }

    /**
     * The last activity created or resumed that is not destroyed yet.
     */
    fun getTopActivity(): Activity? = topActivity?.get()

    /**
     * Starts [intent] from the top activity, or from the application in a new task. From the
     * background it fails on Android 10 and later unless the app may draw over other apps.
     */
    fun startActivity(intent: Intent): StartActivityResult {
        val activity = getTopActivity()?.takeIf { isAppForeground() && !it.isFinishing }
        if (activity == null && !canStartFromBackground()) {
            return StartActivityResult.Failure(IllegalStateException("The app is in the background"))
        }
        return runCatching {
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                application.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }.fold(
            onSuccess = { StartActivityResult.Success },
            onFailure = { throwable ->
                SpsLogger.logger?.log(
                    LogPriority.ERROR,
                    "SmartphoneStationSDK",
                    "SpsSdkManager: startActivity ${throwable.stackTraceToString()}",
                )
                StartActivityResult.Failure(throwable)
            },
        )
    }

    /**
     * Opens the SDK's activity on the route named by [routeRes] (an internal_lantera URI).
     */
    fun openRoute(@StringRes routeRes: Int): StartActivityResult {
        val intent = getSdkActivityIntent()
            .setData(Uri.parse(application.getString(routeRes)))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return startActivity(intent)
    }

    /**
     * An intent for the SDK's activity.
     */
    fun getSdkActivityIntent(): Intent = Intent(application, sdkActivityClass)

    private fun canStartFromBackground(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(application)
}
