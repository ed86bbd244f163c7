package com.zaldetra.global.myuconnect.model.ev

/** The charge and fuel state of a plug-in hybrid as the screens show it; NonPhev for other vehicles. */
enum class PhevCase {
    SignalNotAvailable,
    FuelNotAvailable,
    BatteryNotAvailable,
    Charging,
    ChargeFault,
    ChargeComplete,
    NotPluggedAllGood,
    NotPluggedLowFuel,
    PluggedNotChargingAllGood,
    PluggedNotChargingLowFuel,
    NonPhev
}
