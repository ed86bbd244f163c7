// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry), read from the head unit's JSON: an audio source of the head unit.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCAudioSource(val id: Int, val type: Type, val name: String?) {
    enum class Type { RADIO, MEDIA, PHONE, OTHER }

    override fun toString() = "VCAudioSource(id=$id, type=$type, name=$name)"
}
