// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a CEA device's link and what was agreed on it.
package com.inetpsa.cd2.careasyapps.devices

/** What the link to a head unit agreed on: the CEA protocol version the head unit speaks. */
data class CeaConnectionInfo(val protocolVersion: String)

/** The link a [CeaDevice] talks over; [info] and [connectionInfo] are the same facts. */
class CeaConnection(val connectionInfo: CeaConnectionInfo) {
    fun info(): CeaConnectionInfo = connectionInfo

    /** The kind of head unit on the link: the vendor's id table is not available, so none is known. */
    val deviceType: CeaDeviceType get() = CeaDeviceType.UNKNOWN_DEVICE
}
