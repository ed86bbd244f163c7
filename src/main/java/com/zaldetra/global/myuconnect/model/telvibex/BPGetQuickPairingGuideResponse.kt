package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The quick pairing guide of the chosen phone and system. */
@Parcelize
data class BPGetQuickPairingGuideResponse(
    @SerializedName("quickGuidesOverview")
    val quickGuidesOverview: List<BPQuickPairingGuidesOverview>? = null
) : Parcelable
