package com.zaldetra.global.myuconnect.viewmodel.serviceandmaintenance

/** What the service screen's main button does: find a dealer, book online, or show the dealer. */
enum class ServiceSchedulerAction {
    FIND_DEALER,
    START_SERVICE_SCHEDULER,
    OPEN_DEALER_DETAILS
}
