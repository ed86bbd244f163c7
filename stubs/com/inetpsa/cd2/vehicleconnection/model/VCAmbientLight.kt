// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry), read from the head unit's JSON: the ambient light settings.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCAmbientLight(val color: Int, val intensity: Int, val effect: Int) {
    override fun toString() = "VCAmbientLight(color=$color, intensity=$intensity, effect=$effect)"
}
