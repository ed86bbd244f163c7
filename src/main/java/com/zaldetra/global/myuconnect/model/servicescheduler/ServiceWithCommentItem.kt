package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A service picked for an appointment with the comment the customer adds to it. */
@Parcelize
data class ServiceWithCommentItem(
    val service: Service,
    var comment: String = ""
) : Parcelable
