// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the answer to a device-factory request.
package com.inetpsa.cd2.careasyapps.devices

import a.a.a.core.DeviceFactoryError

interface ICompletionCallback {
    fun result()

    fun error(error: DeviceFactoryError)
}
