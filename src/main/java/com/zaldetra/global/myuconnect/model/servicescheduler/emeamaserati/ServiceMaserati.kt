package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A service of the EMEA and Maserati schedulers: its code and the text that describes it. */
@Parcelize
data class ServiceMaserati(
    val code: String? = null,
    val description: String? = null
) : Parcelable
