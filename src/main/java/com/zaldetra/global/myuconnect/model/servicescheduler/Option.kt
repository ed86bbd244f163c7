package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A transportation option a dealer offers while the vehicle is serviced. */
@Parcelize
data class Option(
    val code: String = "",
    val description: String = ""
) : Parcelable
