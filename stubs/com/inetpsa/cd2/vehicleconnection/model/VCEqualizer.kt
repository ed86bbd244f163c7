// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry), read from the head unit's JSON: the sound settings.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCEqualizer(val bass: Int, val mid: Int, val treble: Int) {
    override fun toString() = "VCEqualizer(bass=$bass, mid=$mid, treble=$treble)"
}
