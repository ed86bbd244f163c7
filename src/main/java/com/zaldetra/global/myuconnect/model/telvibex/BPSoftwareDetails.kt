package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The pairing steps on the phone's operating system. */
@Parcelize
data class BPSoftwareDetails(
    @SerializedName("details")
    val details: List<String>? = null
) : Parcelable
