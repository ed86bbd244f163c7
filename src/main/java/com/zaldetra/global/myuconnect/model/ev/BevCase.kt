package com.zaldetra.global.myuconnect.model.ev

/** The charge state of a battery electric vehicle as the screens show it. */
enum class BevCase {
    SignalNotAvailable,
    Charging,
    ChargeFault,
    ChargeComplete,
    NotPluggedAllGood,
    NotPluggedLowFuel,
    PluggedNotChargingAllGood,
    PluggedNotChargingLowFuel
}
