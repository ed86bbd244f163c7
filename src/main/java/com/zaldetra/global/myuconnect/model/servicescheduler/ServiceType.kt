package com.zaldetra.global.myuconnect.model.servicescheduler

/** The groups services are listed in when booking: the dealer's, the factory's and repairs. */
enum class ServiceType {
    DEALER,
    FACTORY,
    REPAIR
}
