package com.zaldetra.global.myuconnect.model.dealer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A place's opening hours for each day of the week. */
@Parcelize
data class OpeningDays(
    val sunday: OpeningHours? = null,
    val monday: OpeningHours? = null,
    val tuesday: OpeningHours? = null,
    val wednesday: OpeningHours? = null,
    val thursday: OpeningHours? = null,
    val friday: OpeningHours? = null,
    val saturday: OpeningHours? = null
) : Parcelable, java.io.Serializable
