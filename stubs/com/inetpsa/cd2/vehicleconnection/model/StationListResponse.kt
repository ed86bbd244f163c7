// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the station list as the head unit sends it.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class StationListResponse(
    val am: List<Station> = emptyList(),
    val fm: List<Station> = emptyList(),
    val dab: List<Station> = emptyList()
) {
    @Serializable
    class Station(
        val sid: Long? = null,
        val name: String? = null,
        val frequency: Int? = null,
        val channel: String? = null,
        val programName: String? = null
    )
}

fun StationListResponse.Station.toVCStation(band: VCBand): VCStation =
    VCStation(sid = sid, band = band, name = name, frequency = frequency, channel = channel, programName = programName)
