package com.zaldetra.global.myuconnect.model.servicescheduler

/** A free time slot of a dealer, with the advisors and transportation options it allows. */
data class Slot(
    val slotId: Number? = null,
    val time: Number = 0,
    val serviceAdvisors: List<Advisor>? = null,
    val transportationOptions: List<Option>? = null
)
