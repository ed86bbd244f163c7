package com.zaldetra.global.myuconnect.utils

/**
 * The steps of a vehicle's provisioning, as VehicleProvisioning reads them from its registration: ONE (no
 * registration yet), TWO, THREE_A, THREE_B, FOUR.
 */
enum class ProvisioningState {
    ONE,
    TWO,
    THREE_A,
    THREE_B,
    FOUR
}
