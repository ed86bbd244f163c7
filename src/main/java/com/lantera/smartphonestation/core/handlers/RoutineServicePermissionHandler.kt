package com.lantera.smartphonestation.core.handlers

import org.koin.core.component.inject
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.UiThread
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * RoutineServicePermissionHandler is a class that manages the permissions required to start the
 * routine service.
 *
 * @param context The context.
 */
class RoutineServicePermissionHandler(private val context: Context) : SpsKoinComponent {
    /**
     * sdkManager is a lazy property that gives access to the SpsSdkManager.
     */
    private val sdkManager: SpsSdkManager by inject()

    /**
     * isAndroidSdkRequestingRedirectionPermission is used to check if the Android SDK is requesting
     * the redirection permission.
     *
     * @return true if the Android SDK is requesting the redirection permission.
     */
    fun isAndroidSdkRequestingRedirectionPermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * isRedirectionPermissionGranted is used to check if the redirection permission is granted.
     *
     * @return true if the redirection permission is granted.
     */
    fun isRedirectionPermissionGranted(): Boolean =
        !isAndroidSdkRequestingRedirectionPermission() || Settings.canDrawOverlays(context)

    /**
     * isRedirectionPermissionGrantedFlow is used to get a [Flow] of Boolean that indicates if the
     * permission is granted.
     *
     * @return The [Flow] of Boolean that indicates if the permission is granted.
     */
    fun isRedirectionPermissionGrantedFlow(): Flow<Boolean> = createConditionFlow {
        // Checked again only when the foreground state changes. The user grants overlay permission
        // in system Settings and then returns to the app.
        isRedirectionPermissionGranted()
    }

    /**
     * requestRedirectionPermission is used to request the redirection permission.
     *
     * @return true if the application already has the permission.
     */
    @UiThread
    fun requestRedirectionPermission(): Boolean {
        // Below Q the check always passes, so Settings is never opened there.
        return if (!isRedirectionPermissionGranted()) {
            // The package URI opens this app's own entry on the overlay permission screen.
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.applicationContext.packageName}")
            )
            // Started through the SDK manager rather than the stored context, which may not be an
            // activity.
            sdkManager.startActivity(intent)
            // False only means Settings was opened, not that the user refused. Watch
            // isRedirectionPermissionGrantedFlow for the result.
            false
        } else true
    }

    /**
     * Re-evaluates [condition] on each foreground state change of the host app.
     *
     * @return The [Flow] of distinct results of [condition].
     */
    fun createConditionFlow(condition: () -> Boolean): Flow<Boolean> =
        sdkManager.isAppForegroundFlow()
            .map { condition() }
            .distinctUntilChanged()
}
