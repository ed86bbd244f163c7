// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the passenger seat as the head unit sends it.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class PassengerSeat(val position: VCSeatPosition)
