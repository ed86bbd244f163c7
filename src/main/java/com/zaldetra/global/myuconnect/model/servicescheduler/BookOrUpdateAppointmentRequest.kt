package com.zaldetra.global.myuconnect.model.servicescheduler

/** The body that books or updates an appointment. */
data class BookOrUpdateAppointmentRequest(
    val customer: SimpleCustomer,
    val customerConcernsInfo: String?,
    val advisorId: Number?,
    val transportationOptionCode: String?,
    val scheduledTime: Number,
    val mileage: Mileage,
    val services: ServicesPostAppointment?,
    val reminders: List<Number>?,
    val slotId: Number?,
    val licensePlate: String?
)
