package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The approval of a digital key deletion: of every key of the vehicle, or of the one of [DigitalKeyApprovalBodyWithKeyId.ownerKeyId]. */
sealed class DigitalKeyApprovalBody {

    @Keep
    data class DigitalKeyApprovalBodyDeleteAll(
        @SerializedName("directShare") val directShare: Boolean,
        @SerializedName("actions") val actions: DigitalKeyDeleteActions
    ) : DigitalKeyApprovalBody()

    @Keep
    data class DigitalKeyApprovalBodyWithKeyId(
        @SerializedName("ownerKeyId") val ownerKeyId: String,
        @SerializedName("directShare") val directShare: Boolean,
        @SerializedName("actions") val actions: DigitalKeyDeleteActions
    ) : DigitalKeyApprovalBody()
}
