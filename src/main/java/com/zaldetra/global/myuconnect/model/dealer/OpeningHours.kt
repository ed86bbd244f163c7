package com.zaldetra.global.myuconnect.model.dealer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** When a place opens and closes on a day, or that it is closed or open all day. */
@Parcelize
data class OpeningHours(
    val open: HourIndication? = null,
    val close: HourIndication? = null,
    val closed: Boolean? = null,
    val hour24: Boolean? = null
) : Parcelable, java.io.Serializable
