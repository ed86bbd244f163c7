package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The body that books or updates an EMEA or Maserati appointment. */
data class BookOrUpdateAppointmentRequestEmeaMase(
    val date: String?,
    val timeSmapmp: String?,
    val vehicleKm: Number?,
    val codNation: String?,
    val faultDescription: String?,
    val vin: String,
    val modelYear: String?,
    val market: String?,
    val serviceList: ArrayList<String?>?,
    val telephone: String?,
    val reminders: ArrayList<String>?
)
