package com.zaldetra.global.myuconnect.viewmodel

/** The loyalty program a vehicle's marketplace partners offer, when it is not enrolled yet. */
enum class LoyaltyProgramCase {
    JEEP_WAVE,
    WAGONEER_CLIENT_SERVICES
}
