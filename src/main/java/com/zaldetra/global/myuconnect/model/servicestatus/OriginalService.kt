package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One service the user asked for at the visit: what it is, its cost, photos and the comments on it. */
@Keep
data class OriginalService(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cost")
    val cost: String = "0",
    @SerializedName("photos")
    val photos: List<String>? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("customerComment")
    val customerComment: String? = null,
    @SerializedName("serviceAdvisorComment")
    val serviceAdvisorComment: String? = null
) : Serializable
