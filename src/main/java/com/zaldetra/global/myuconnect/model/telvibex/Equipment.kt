package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One group of the vehicle's equipment and the items in it. */
@Keep
data class Equipment(
    @SerializedName("equipment")
    val equipment: List<Item> = emptyList()
) {
    /** One equipment item and its description. */
    @Keep
    data class Item(
        @SerializedName("equipmentDesc")
        val equipmentDesc: String? = null
    )
}
