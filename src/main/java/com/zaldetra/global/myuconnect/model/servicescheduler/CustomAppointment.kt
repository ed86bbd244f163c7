package com.zaldetra.global.myuconnect.model.servicescheduler

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse

/**
 * An appointment opened for editing: the customer, the vehicle, the appointment's and the
 * dealer's ids, its details (or, for EMEA and Maserati, [maseratiDetails]) and whether the
 * mileage may be edited.
 */
data class CustomAppointment(
    val profile: CustomProfile?,
    val ossVehicle: OssVehicleResponse?,
    val appointmentId: String?,
    val dealerId: String?,
    val details: GetAppointmentDetailsResponse?,
    val isMileageEditable: Boolean,
    val maseratiDetails: GetAppointmentDetailsEmeaMaseResponse? = null
) {
    /** Where an appointment stands for the customer. */
    enum class AppointmentStatus { UPCOMING, ARCHIVED, CANCELLED }
}
