package com.lantera.smartphonestation.core.managers

/** Whether the permission was granted; false for a permission not asked. */
val PermissionResult?.isGranted: Boolean
    get() = this == PermissionResult.Granted
