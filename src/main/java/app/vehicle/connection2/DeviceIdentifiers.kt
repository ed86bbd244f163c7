package app.vehicle.connection2

import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

/** How the app names a head unit to its listeners and to the token service. */
object DeviceIdentifiers {

    /** The head unit's type, as its id tells it (a smart-apps head unit) or as its link reports it. */
    fun getIdentifier(device: CeaDevice): String =
        ((device as? CeaSmartAppsDevice)?.deviceIdentification ?: device.ceaConnection.deviceType).name

    /** The type a head unit is announced with, beside its vin. */
    fun getDeviceInformation(device: CeaDevice): String = getIdentifier(device)

    /**
     * The version of the head unit's CEA protocol the token is asked for: the major number of the version its link agreed on
     * ("2.1" gives 2), 0 when the link reports none it can read.
     */
    fun identifierOf(device: CeaDevice): Int =
        device.ceaConnection.connectionInfo.protocolVersion.substringBefore('.').trim().toIntOrNull() ?: 0
}
