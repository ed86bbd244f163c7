package com.zaldetra.global.myuconnect.viewmodel.dealer

/** Whether sending the dealer to the vehicle is offered: alone, beside the service scheduler, or not at all. */
enum class SendAndGoAvailability {
    AVAILABLE,
    BOTH_AVAILABLE,
    NOT_AVAILABLE
}
