// Stand-in for the vendor car SDK (careasyapps, not served by any registry): tells a head unit's type from its id.
package com.inetpsa.cd2.careasyapps.devices

/**
 * Identifies the head unit behind [deviceId]. The vendor's table of head-unit ids is not
 * available, so every head unit reads as [CeaDeviceType.UNKNOWN_DEVICE]; the software version is
 * kept as the head unit reports it.
 */
class CeaDeviceIdentificator(val deviceId: String) {
    var softwareVersion: String? = null

    fun getIdentity(): CeaDeviceType = CeaDeviceType.UNKNOWN_DEVICE
}
