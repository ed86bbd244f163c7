// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a CEA head unit. No head unit is reachable here, so every request answers through its callback with a "no device" error.
package com.inetpsa.cd2.careasyapps.devices

import a.a.a.core.CeaError2
import a.a.a.core.DeviceFactoryError
import android.content.Context
import app.sdk.cea.core.error.ErrorCatalog
import app.signal.handlers.SignalCommand
import org.json.JSONArray
import org.json.JSONObject

/**
 * A CEA head unit: signals are read ([get]), written ([set]) and followed ([subscribe]) by name,
 * once a session is open ([openSession]). Each callback gets the value, or null and the error.
 * The stand-in reaches no car, so every request answers with [noDevice].
 */
abstract class CeaDevice(uin: String, val ceaConnection: CeaConnection) : Device(uin) {

    /** The app's context the device was opened with: none here, as no head unit is opened. */
    val appContext: Context? = null

    /** Queues a command of the app's virtual signal manager on the head unit: with none, its callback gets the "no device" error. */
    fun addCommandFromVirtualSignalManager(command: SignalCommand) {
        command.getCallback().error(this, CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED))
    }

    fun openSession(token: String, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse("openSession", callback)

    fun get(signal: String, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: Int, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: Float, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: Boolean, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: String, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: ByteArray, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: JSONArray, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun set(signal: String, value: JSONObject, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun subscribe(signal: String, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    fun unsubscribe(signal: String, callback: (Any?, DeviceFactoryError?) -> Unit) = refuse(signal, callback)

    private fun refuse(request: String, callback: (Any?, DeviceFactoryError?) -> Unit) {
        callback(null, noDevice(request))
    }

    companion object {
        /** The error every request gets: no head unit answers on this phone. */
        @JvmStatic
        fun noDevice(request: String): DeviceFactoryError =
            DeviceFactoryError(ErrorCatalog.CertificateErrors.NOT_CONNECTED.code, "No device: $request not sent")
    }
}
