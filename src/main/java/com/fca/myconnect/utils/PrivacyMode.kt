package com.fca.myconnect.utils

/** Privacy state a vehicle reports; the location is shown only while it is INACTIVE. */
enum class PrivacyMode {
    ACTIVE, INACTIVE, FLIGHT_MODE
}
