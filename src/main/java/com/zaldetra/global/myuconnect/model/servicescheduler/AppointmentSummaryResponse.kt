package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The prices of the services of an appointment. */
@Parcelize
data class AppointmentSummaryResponse(
    val taxes: Number? = null,
    val subTotal: Number? = null,
    val total: Number? = null,
    val currency: String? = null
) : Parcelable
