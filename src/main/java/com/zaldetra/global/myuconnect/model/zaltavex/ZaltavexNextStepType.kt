package com.zaldetra.global.myuconnect.model.zaltavex

/** The screen a user without a connected vehicle is sent to next. */
@Suppress("EnumEntryName")
enum class ZaltavexNextStepType {
    sps_zaltavexBridge,
    zaltavexDashboard,
    latam_iap_addNewVehicleVin,
    addNewVehicleVin,
    noVehicle
}
