package com.zaldetra.global.myuconnect.model.servicescheduler

import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

/** A booked appointment with all its choices, as the scheduler gives it back. */
data class GetAppointmentDetailsResponse(
    val serviceId: String? = null,
    val scheduledTime: Long? = null,
    val reminders: List<Long>? = null,
    val advisor: Advisor? = null,
    val transportationOption: Option? = null,
    val mileage: Mileage? = null,
    val services: Services? = null,
    val licensePlate: String? = null,
    val slotId: Number? = null,
    val dealerInfo: GetMyDealerResponse? = null
) {
    /** The booked services by group, and their prices. */
    data class Services(
        val summary: AppointmentSummaryResponse? = null,
        val drs: List<BookedService>? = null,
        val frs: List<BookedService>? = null,
        val repair: List<BookedService>? = null
    )

    /** A booked service and the customer's comment on it. */
    data class BookedService(
        val id: String? = null,
        val name: String? = null,
        val price: Number? = null,
        val comment: String? = null
    )
}
