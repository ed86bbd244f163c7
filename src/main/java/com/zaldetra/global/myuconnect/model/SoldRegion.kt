package com.zaldetra.global.myuconnect.model

/** The sales region a vehicle was sold in. */
enum class SoldRegion {
    NAFTA,
    EMEA,
    APAC,
    LATAM;

    companion object {
        /** The region a vehicle's stored soldRegion names, null when it names none. */
        fun from(name: String?): SoldRegion? = entries.firstOrNull { it.name == name }
    }
}
