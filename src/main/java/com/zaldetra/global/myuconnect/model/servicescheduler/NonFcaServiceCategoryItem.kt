package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A kind of service that the user can pick for a record of their own. */
@Parcelize
data class NonFcaServiceCategoryItem(
    val id: Int = 0,
    val description: String? = null
) : Parcelable
