package com.zaldetra.global.myuconnect.model

/** Charging power level the user prefers; stored in vehicle_info by ordinal. */
enum class ChargePowerPreference {
    LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE
}
