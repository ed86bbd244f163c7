package com.zaldetra.global.myuconnect.model.zaltavex

import com.google.gson.annotations.SerializedName

/** A card of the pre-delivery dashboard: label keys of its texts and the action of its button. */
data class ZaltaVexDashboard(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("actionTitle")
    val actionTitle: String? = null,
    @SerializedName("action")
    val action: ZaltavexActionType? = null
)
