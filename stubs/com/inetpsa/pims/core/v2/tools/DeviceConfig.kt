// Stand-in for the vendor PIMS core SDK (not served by any registry): the phone's system and model, as the device reports them.
package com.inetpsa.pims.core.v2.tools

import android.os.Build

object DeviceConfig {
    fun getOs(): String = "Android"

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    fun getPhoneBrand(): String = Build.BRAND ?: ""
}
