package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** One time slot of an agenda day: its start, as epoch milliseconds ([time]) or as text ([timeString]). */
data class AgendaSlot(
    val time: String = "",
    val timeString: String? = null
)

/**
 * A day of a dealer's agenda. The EMEA scheduler gives the day as epoch milliseconds ([date]) and
 * its [availableSlot]s; the Maserati one as text ([dateString]) and its [slots].
 */
data class Agenda(
    val date: String? = null,
    val availableSlot: List<AgendaSlot>? = null,
    val dateString: String? = null,
    val slots: List<AgendaSlot>? = null
)
