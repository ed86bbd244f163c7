package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The request body that confirms a secure-delivery service slot; the request sends it as JSON: the slot's reservation
 * and whether the user accepts (true) or denies (false) it.
 */
data class ConfirmServiceSlotRequestDataClass(
    @SerializedName("reservationId")
    val reservationId: String,
    @SerializedName("accepted")
    val accepted: Boolean
) : Serializable
