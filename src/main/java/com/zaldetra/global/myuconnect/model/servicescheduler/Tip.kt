package com.zaldetra.global.myuconnect.model.servicescheduler

/** One line of the maintenance tips list: its text and whether it is a title or a tip. */
data class Tip(
    val value: String,
    val type: TipType
)
