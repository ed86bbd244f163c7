package app.mobile.main.core.helper

import android.content.Context

object ContextUtils {
    /**
     * Whether the app starts Smartphone Station on this device. Neither the station's configuration nor its
     * callers name a device requirement (its NFC rows check NFC on their own), so every device the app
     * installs on supports it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isSmartphoneStationSupported(context: Context): Boolean = true
}
