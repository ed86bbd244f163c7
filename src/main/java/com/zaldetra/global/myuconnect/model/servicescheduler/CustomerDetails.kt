package com.zaldetra.global.myuconnect.model.servicescheduler

/** The customer, the vehicle and its mileage that an appointment is booked with. */
data class CustomerDetails(
    val profile: CustomProfile?,
    val vehicle: OssVehicleResponse?,
    val odometer: Odometer?
)
