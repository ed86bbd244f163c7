// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the code the head unit shows for signing the car in.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class VCUserCode(val code: String? = null, val url: String? = null) {
    override fun toString() = "VCUserCode(code=$code, url=$url)"
}
