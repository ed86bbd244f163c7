package com.zaldetra.global.myuconnect.model

/** The service-scheduler feature of a vehicle's channel, as its code [value]. */
enum class FeatureCode(val value: String) {
    NONE("NONE"),
    EMEA("EMEA"),
    LATAM("LATAM"),
    NAFTA("NAFTA"),
    MASERATI_EMEA("MASERATI_EMEA"),
    MASERATI_NAFTA("MASERATI_NAFTA")
}
