// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio settings.
package com.inetpsa.cd2.vehicleconnection.model

class VCMediaSettings(
    val serviceAnnouncements: Boolean,
    val sourceHandover: Boolean,
    val trafficAnnouncements: Boolean,
    val alternativeFrequency: Boolean
)
