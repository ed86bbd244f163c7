package com.zaldetra.global.myuconnect.model.servicescheduler

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse

/**
 * An appointment opened for editing: the customer, the vehicle, the appointment's and the
 * dealer's ids, its details (or, for EMEA and Maserati, [maseratiDetails]) and whether the
 * mileage may be edited.
 */
data class CustomAppointment(
    val profile: CustomProfile? = null,
    val ossVehicle: OssVehicleResponse? = null,
    val appointmentId: String? = null,
    val dealerId: String? = null,
    val details: GetAppointmentDetailsResponse? = null,
    val isMileageEditable: Boolean = false,
    val maseratiDetails: GetAppointmentDetailsEmeaMaseResponse? = null,
    /** EMEA and Maserati: when it starts (epoch milliseconds), where it stands, the plate, the summary, its id and the VIN. */
    val start: Long? = null,
    val status: AppointmentStatus? = null,
    val plateNumber: String? = null,
    val hint: String? = null,
    val id: String? = null,
    val vin: String? = null,
    /** LATAM: the ids of the booked services, when it is (epoch milliseconds), the services and the slot they resolve to. */
    val serviceIds: List<String>? = null,
    val scheduledTime: Long? = null,
    val serviceDetails: List<Service>? = null,
    val bookedSlot: Slot? = null
) {
    /**
     * The form the appointment fetcher builds: the customer [user], the [vehicle], the dealer's [dealerCode], the booked
     * service's id ([serviceId], the appointment's id here), whether the mileage must be entered ([isOdometerNeeded]:
     * it may be edited) and the [details].
     */
    constructor(
        user: CustomProfile?,
        vehicle: OssVehicleResponse?,
        dealerCode: String?,
        serviceId: String?,
        isOdometerNeeded: Boolean,
        details: GetAppointmentDetailsResponse?
    ) : this(
        profile = user,
        ossVehicle = vehicle,
        appointmentId = serviceId,
        dealerId = dealerCode,
        details = details,
        isMileageEditable = isOdometerNeeded
    )

    /** Where an appointment stands for the customer. */
    enum class AppointmentStatus { UPCOMING, ARCHIVED, CANCELLED }
}
