package com.zaldetra.global.myuconnect.model.dynamicRangeMap

/** What the dynamic range map setting shows for the vehicle: its state per drive kind, or why none. */
enum class DrmVehicleStatus {
    PRIVACY_MODE,
    LOADING,
    SNA,
    ICE_ON,
    ICE_OFF,
    BEV_100,
    BEV_80,
    BEV_OFF,
    PHEV_COMBINED,
    PHEV_GAS,
    PHEV_EV,
    PHEV_OFF
}
