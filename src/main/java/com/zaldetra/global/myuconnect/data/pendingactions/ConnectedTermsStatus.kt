package com.zaldetra.global.myuconnect.data.pendingactions

/** State of the connected services terms of a vehicle; NA when the vehicle has no connected TCU. */
enum class ConnectedTermsStatus {
    TC_PENDING, TC_ACCEPTED, TC_DECLINED, NA
}
