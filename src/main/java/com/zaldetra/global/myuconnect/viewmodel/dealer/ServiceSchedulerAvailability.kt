package com.zaldetra.global.myuconnect.viewmodel.dealer

/** What the dealer screen offers for booking service: nothing, the dealer's details, or booking online. */
enum class ServiceSchedulerAvailability {
    NONE,
    VIEW_DEALER_INFORMATION,
    AVAILABLE,
    NOT_AVAILABLE
}
