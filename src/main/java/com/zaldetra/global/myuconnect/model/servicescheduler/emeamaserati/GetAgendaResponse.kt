package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The days of a dealer's agenda with free slots. */
data class GetAgendaResponse(
    val agenda: List<Agenda>? = null
)
