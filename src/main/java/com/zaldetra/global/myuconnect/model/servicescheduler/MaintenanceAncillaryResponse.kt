package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** An ancillary service group of a maintenance plan: its title and the services it lists (the tips dialog shows them). */
@Keep
@Parcelize
data class MaintenanceAncillaryResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("services")
    val services: List<String>? = null
) : Parcelable
