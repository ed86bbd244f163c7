// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a Quasara head unit's link coming, going or failing.
package com.inetpsa.cd2.careasyapps.devices.Quasara

interface IQuasaraDeviceConnectionCallback {
    fun onQuasaraDeviceAppeared(device: QuasaraDevice)

    fun onQuasaraDeviceDisappeared(device: QuasaraDevice)

    fun onError(device: QuasaraDevice, error: QuasaraDeviceError)
}
