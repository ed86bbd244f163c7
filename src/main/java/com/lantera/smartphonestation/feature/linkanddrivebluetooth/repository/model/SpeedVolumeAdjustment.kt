package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

/**
 * How much the head unit raises the volume with the speed; [value] is the byte the unit takes.
 */
enum class SpeedVolumeAdjustment(val value: Int) {
    OFF(0),
    ON_1(1),
    ON_2(2);

    companion object {
        /**
         * An unknown value reads as OFF.
         */
        fun fromValue(value: Int): SpeedVolumeAdjustment = entries.firstOrNull { it.value == value } ?: OFF

        /**
         * By name, e.g. "ON_1"; null for any other text.
         */
        fun from(name: String?): SpeedVolumeAdjustment? = entries.firstOrNull { it.name == name }
    }
}
