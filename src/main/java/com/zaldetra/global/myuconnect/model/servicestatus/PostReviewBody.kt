package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The user's review of the proposed services: whether it was dismissed, and the answer on each. */
@Keep
data class PostReviewBody(
    @SerializedName("dismissed") val dismissed: Boolean,
    @SerializedName("services") val services: List<ConfirmedService>
)
