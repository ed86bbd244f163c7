// Stand-in for the vendor mobile foundation SDK (not served by any registry): the vehicle session the app reports the connected vehicle to.
package com.inetpsa.mmx.foundation.vehicleSession

interface IVehicleSessionManager {
    fun setConnectedVIN(vin: String)
}
