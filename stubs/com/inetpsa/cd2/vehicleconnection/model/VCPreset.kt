// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a radio preset.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCPreset(
    val sid: Long?,
    val band: VCBand,
    val name: String?,
    val preset: Int?,
    val frequency: Int?,
    val channel: String?,
    val serviceCount: Int?,
    val serviceIndex: Int?
) {
    override fun toString() = "VCPreset(sid=$sid, band=$band, name=$name, preset=$preset)"
}
