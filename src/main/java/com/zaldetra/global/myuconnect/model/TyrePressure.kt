package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The pressure of one tyre: which tyre (type), its reading, its status and whether it warns. */
@Keep
data class TyrePressure(
    @SerializedName("type")
    var type: String = "",
    @SerializedName("pressure")
    var pressure: ValueUnit = ValueUnit(),
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("warning")
    var warning: Boolean = false
) {
    fun isEmpty(): Boolean = type.isEmpty() && pressure.isEmpty() && status.isNullOrEmpty()
}
