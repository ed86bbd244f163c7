package com.zaldetra.global.myuconnect.model

/** The sales region a vehicle was sold in. */
enum class SoldRegion {
    NAFTA,
    EMEA,
    APAC,
    LATAM
}
