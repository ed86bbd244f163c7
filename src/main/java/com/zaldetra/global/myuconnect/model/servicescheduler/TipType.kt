package com.zaldetra.global.myuconnect.model.servicescheduler

/** A line of the maintenance tips list: a service's title or one of its tips. */
enum class TipType {
    TITLE,
    ITEM
}
