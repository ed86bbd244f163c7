package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An entity sync push: the entities of the user's vehicles that changed on the backend, one entry each. */
@Keep
class EntitySync : ArrayList<EntitySync.Entry>() {

    /** A changed entity: the vehicle, the entity's id (an MQTT channel's entity name) and when it changed. */
    @Keep
    data class Entry(
        @SerializedName("vin")
        val vin: String? = null,
        @SerializedName("entityId")
        val entityId: String? = null,
        @SerializedName("timestamp")
        val timestamp: String? = null
    )
}
