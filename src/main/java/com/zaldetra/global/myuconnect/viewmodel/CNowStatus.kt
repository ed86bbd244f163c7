package com.zaldetra.global.myuconnect.viewmodel

/** What the charge-now control shows: unavailable, unplugged, ready to charge now, waiting, charging. */
enum class CNowStatus {
    DISABLED,
    UNPLUGGED,
    CHARGE_NOW,
    CHARGE_PENDING,
    CHARGING
}
