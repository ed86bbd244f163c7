package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A service that a dealer offers for an appointment: its ids, name, price and description. */
@Parcelize
data class Service(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val price: Number? = null,
    val description: String? = null
) : Parcelable
