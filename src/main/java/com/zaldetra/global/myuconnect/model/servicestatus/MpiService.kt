package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One extra service the dealer proposes after the inspection, and whether the user approved it. */
@Keep
data class MpiService(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("serviceAdvisorComments")
    val serviceAdvisorComments: String? = null,
    @SerializedName("approvalState")
    val approvalState: MpiApprovalState? = null
) : Serializable
