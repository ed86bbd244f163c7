package com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils

object SmartAudioUtils {

    /**
     * Bluetooth name prefix of the head units that carry the smart audio link.
     */
    const val BT_DEVICE_NAME_PREFIX = "Uconnect_"

    fun checkBTDeviceName(name: String?): Boolean = name?.startsWith(BT_DEVICE_NAME_PREFIX) == true
}
