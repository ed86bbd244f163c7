// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry), read from the head unit's JSON: a radio announcement.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCRadioAnnouncement
