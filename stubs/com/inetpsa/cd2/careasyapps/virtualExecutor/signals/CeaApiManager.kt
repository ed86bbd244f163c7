// Stand-in for the vendor car SDK (careasyapps, not served by any registry): its table of virtual signals, which stand for other signals on some head units. The table is not available, so no signal is virtual.
package com.inetpsa.cd2.careasyapps.virtualExecutor.signals

import android.content.Context
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceType
import org.json.JSONObject

/** A virtual signal: the signal and parameters actually sent in its place. */
class CeaApi(val finalSignal: String, val finalParams: JSONObject?)

class CeaApiManager(val context: Context) {
    /** The virtual API that stands for [signal] on [deviceType], or null when the signal is sent as it is. */
    fun getApi(signal: String?, params: JSONObject?, deviceType: CeaDeviceType?): CeaApi? = null
}
