package com.zaldetra.global.myuconnect.activity

/** Which part of the service and maintenance screen opens first; sent to the screen as its ordinal. */
enum class ServiceAndMaintenanceEntryPoint {
    EMPTY_ACCESS,
    MAINTENANCE_ACCESS,
    RECALL_ACCESS,
    JEEP_WAVE_ACCOUNT_STATUS
}
