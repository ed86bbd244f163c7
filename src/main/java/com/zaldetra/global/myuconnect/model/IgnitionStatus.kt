package com.zaldetra.global.myuconnect.model

/** Ignition state of the vehicle; stored in vehicle_info by ordinal. */
enum class IgnitionStatus {
    ON, OFF
}
