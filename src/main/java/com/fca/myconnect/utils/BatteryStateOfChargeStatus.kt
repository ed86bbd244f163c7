package com.fca.myconnect.utils

/** 12V battery charge level as the vehicle reports it; stored by name in vehicle_info. */
enum class BatteryStateOfChargeStatus {
    NORMAL, LOW, CRITICAL
}
