package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The infotainment systems the vehicle may have, and the id of its rear-seat system. */
@Parcelize
data class BPSystemsResponse(
    @SerializedName("systems")
    val systems: List<BPSystem>? = null,
    @SerializedName("rseSystemId")
    val rseSystemId: String? = null
) : Parcelable
