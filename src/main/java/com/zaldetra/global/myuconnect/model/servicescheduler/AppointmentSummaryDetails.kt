package com.zaldetra.global.myuconnect.model.servicescheduler

import app.scheduler.appointment.SupervisorList

/**
 * What the review of a new appointment shows: the customer, the vehicle, the prices and whether the mileage may be edited;
 * for LATAM, the dealer's supervisors and important notes.
 */
data class AppointmentSummaryDetails(
    val profile: CustomProfile?,
    val ossVehicle: OssVehicleResponse? = null,
    val summary: AppointmentSummaryResponse? = null,
    val isMileageEditable: Boolean? = null,
    val supervisors: SupervisorList? = null,
    val importantNotes: String? = null
) {
    constructor(supervisors: SupervisorList, importantNotes: String?, summary: AppointmentSummaryResponse?) :
        this(null, null, summary, null, supervisors, importantNotes)
}
