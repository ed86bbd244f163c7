package com.zaldetra.global.myuconnect.model.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A reading as the server sends it: the number as text and its unit. */
@Keep
data class ValueUnit(
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("unit")
    var unit: String? = null
) {
    /** True when there is no value. */
    fun isEmpty(): Boolean = value.isNullOrEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()
}
