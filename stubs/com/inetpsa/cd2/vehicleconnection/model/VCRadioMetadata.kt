// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio text of the station playing.
package com.inetpsa.cd2.vehicleconnection.model

class VCRadioMetadata(val text: String) {
    override fun toString() = "VCRadioMetadata($text)"
}
