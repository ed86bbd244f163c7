// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a radio station, as the head unit reports it.
package com.inetpsa.cd2.vehicleconnection.model

class VCStation(
    val sid: Long? = null,
    val band: VCBand,
    val name: String? = null,
    val preset: Int? = null,
    val frequency: Int? = null,
    val channel: String? = null,
    val serviceCount: Int? = null,
    val serviceIndex: Int? = null,
    val programName: String? = null,
    val used: Boolean? = null
) {
    override fun toString() = "VCStation(sid=$sid, band=$band, name=$name, frequency=$frequency)"
}
