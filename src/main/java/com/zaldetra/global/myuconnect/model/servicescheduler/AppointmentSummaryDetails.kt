package com.zaldetra.global.myuconnect.model.servicescheduler

/** What the review of a new appointment shows: the customer, the vehicle, the prices and whether the mileage may be edited. */
data class AppointmentSummaryDetails(
    val profile: CustomProfile?,
    val ossVehicle: OssVehicleResponse? = null,
    val summary: AppointmentSummaryResponse? = null,
    val isMileageEditable: Boolean? = null
)
