package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A dealer's service advisor that an appointment can be booked with. */
@Parcelize
data class Advisor(
    val id: Number = 0,
    val name: String = "",
    val departmentId: String? = null,
    val memberId: Number = 0
) : Parcelable
