package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A group of quick guides. */
@Parcelize
data class BPQuickPairingGuidesOverview(
    @SerializedName("quickGuides")
    val quickGuides: List<BPQuickGuide>? = null
) : Parcelable
