package com.lantera.smartphonestation.core.managers

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The answer to a runtime permission request.
 */
enum class PermissionResult {
    Granted,

    /**
     * Refused; asking again may show the system dialog.
     */
    Denied,

    /**
     * Refused with "don't ask again": only the app's settings screen can grant it.
     */
    DeniedPermanently,
}

fun PermissionResult.isGranted(): Boolean = this == PermissionResult.Granted

/**
 * True when every permission of the request was granted.
 */
fun Map<String, PermissionResult>.isAllGranted(): Boolean = values.all { it.isGranted() }

/**
 * Checks and requests runtime permissions through the activity the SDK shows.
 */
class SpsPermissionManager(private val sdkManager: SpsSdkManager) {

    private val permissionGrantedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits each time a request grants a permission.
     */
    val onPermissionGrantedFlow: Flow<Unit> = permissionGrantedEvents.asSharedFlow()

    fun isGranted(vararg permissions: String): Boolean = permissions.all { permission ->
        ContextCompat.checkSelfPermission(sdkManager.application, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isGranted(permissions: List<String>): Boolean = isGranted(*permissions.toTypedArray())

    fun isAllGranted(permissions: List<String>): Boolean = isGranted(permissions)

    /**
     * Whether all [permissions] are granted, checked again when the app comes back to the
     * foreground (the user may have changed them in the settings) and after each grant.
     */
    fun isGrantedFlow(vararg permissions: String): Flow<Boolean> =
        combine(sdkManager.isAppForegroundFlow(), onPermissionGrantedFlow.onStart { emit(Unit) }) { _, _ ->
            isGranted(*permissions)
        }.distinctUntilChanged()

    fun isGrantedFlow(permissions: List<String>): Flow<Boolean> = isGrantedFlow(*permissions.toTypedArray())

    suspend fun requestPermission(permission: String): PermissionResult =
        requestPermissions(permission).getValue(permission)

    /**
     * Asks for the [permissions] not granted yet from the top activity and suspends until the user
     * answers. Without an activity to ask from, the missing ones come back as [PermissionResult.Denied].
     */
    suspend fun requestPermissions(vararg permissions: String): Map<String, PermissionResult> =
        withContext(Dispatchers.Main) {
            val missing = permissions.filterNot { isGranted(it) }
            val activity = sdkManager.getTopActivity() as? ComponentActivity
            val answers: Map<String, Boolean> = if (missing.isEmpty() || activity == null) {
                emptyMap()
            } else {
                suspendCancellableCoroutine { continuation ->
                    var launcher: ActivityResultLauncher<Array<String>>? = null
                    launcher = activity.activityResultRegistry.register(
                        "sps_permissions_${UUID.randomUUID()}",
                        ActivityResultContracts.RequestMultiplePermissions(),
                    ) { result ->
                        launcher?.unregister()
                        if (continuation.isActive) continuation.resume(result)
                    }
                    continuation.invokeOnCancellation { launcher?.unregister() }
                    launcher.launch(missing.toTypedArray())
                }
            }
            val results = permissions.associateWith { permission ->
                when {
                    isGranted(permission) -> PermissionResult.Granted
                    answers[permission] == false && activity != null &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                        PermissionResult.DeniedPermanently
                    else -> PermissionResult.Denied
                }
            }
            if (missing.any { results[it] == PermissionResult.Granted }) {
                permissionGrantedEvents.tryEmit(Unit)
            }
            results
        }
}
