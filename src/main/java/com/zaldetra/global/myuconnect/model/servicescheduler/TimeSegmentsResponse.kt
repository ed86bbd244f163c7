package com.zaldetra.global.myuconnect.model.servicescheduler

/** A dealer's free slots, one segment a day. */
data class TimeSegmentsResponse(
    val segments: List<Segment>? = null
) {
    /** A day ([date], epoch milliseconds) and its slots. */
    data class Segment(
        val date: Number = 0,
        val slots: List<Slot> = emptyList()
    )
}
