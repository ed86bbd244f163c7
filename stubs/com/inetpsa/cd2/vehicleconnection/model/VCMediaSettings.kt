// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio settings (a null one is not set), as the head unit's JSON carries them.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCMediaSettings(
    val serviceAnnouncements: Boolean? = null,
    val sourceHandover: Boolean? = null,
    val trafficAnnouncements: Boolean? = null,
    val alternativeFrequency: Boolean? = null
)
