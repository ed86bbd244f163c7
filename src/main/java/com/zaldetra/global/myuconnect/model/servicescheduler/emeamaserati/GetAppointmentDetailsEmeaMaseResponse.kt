package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

/** An EMEA or Maserati appointment as the scheduler gives it back. */
data class GetAppointmentDetailsEmeaMaseResponse(
    val appointmentId: String? = null,
    val serviceId: String? = null,
    val scheduledTime: String? = null,
    val status: Status? = null,
    val summary: String? = null,
    val vehicle: Vehicle? = null,
    val vehicleKm: Number? = null,
    val telephone: String? = null,
    val servicesList: List<ServiceMaserati>? = null,
    val reminders: List<String>? = null,
    val dealerInfo: GetMyDealerResponse? = null
) {
    /** Where the appointment stands. */
    enum class Status { BOOKED, CANCELLED }

    /** The vehicle the appointment is for. */
    data class Vehicle(
        val vin: String? = null,
        val registrationNumber: String? = null
    )
}
