package com.zaldetra.global.myuconnect.model.lanrolor

import com.zaldetra.global.myuconnect.model.dealer.OpeningHours

/** A day of a shop's week ([dayId] 0 is Monday), its shown name and its opening hours. */
data class BusinessDay(
    val dayId: Int,
    var dayName: String,
    val openHours: OpeningHours?
)
