package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** A day offered for an appointment, as the agenda gives it, and its slots. */
data class DateElement(
    val dateString: String?,
    val agendaSlots: List<AgendaSlot>?
)
