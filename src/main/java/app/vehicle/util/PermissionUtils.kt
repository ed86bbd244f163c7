package app.vehicle.util

import android.content.Context
import app.util.hasPermissions
import app.util.hasRequiredPermissions
import app.util.isLocationEnabled

/** The phone-side checks the vehicle plugins run before they reach for a vehicle. */
object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean = hasPermissions(context, permission)

    /** The Bluetooth permissions the vehicle link needs (they differ before Android 12). */
    fun hasBluetoothPermissions(context: Context): Boolean = hasRequiredPermissions(context)

    fun isLocationEnabled(context: Context): Boolean = context.isLocationEnabled()
}
