package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A record of the vehicle's service history: done by a brand dealer ([fcaService]) or entered by
 * the user, when (epoch milliseconds), at what mileage, where and by whom, and what was done
 * (the ids of its [categories], separated, and a [description]).
 */
@Parcelize
data class ServiceHistoryItem(
    val id: String? = null,
    val date: Long = 0L,
    val fcaService: Boolean = false,
    val odometer: String? = null,
    val dealer: String? = null,
    val location: String? = null,
    val categories: String? = null,
    val description: String? = null
) : Parcelable
