// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a seat position.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCSeatPosition(val horizontal: Int, val vertical: Int, val angle: Int) {
    override fun toString() = "VCSeatPosition(horizontal=$horizontal, vertical=$vertical, angle=$angle)"
}
