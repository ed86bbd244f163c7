package com.zaldetra.global.myuconnect.model.dynamicRangeMap

/** The range a plug-in hybrid shows on the map: combined, fuel only or electric only. */
enum class DrmPhevSettings {
    COMBINED,
    GAS,
    EV
}
