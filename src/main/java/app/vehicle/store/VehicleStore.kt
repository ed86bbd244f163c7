/*
 * Saves the dongle VIN and the last vehicle information through the DataManager in application
 * store mode, each under its own fixed key. Vehicle information is stored as Gson JSON and decoded
 * back into a VehicleStatusTracker. clear removes both keys.
 */
package app.vehicle.store

import app.vehicle.session.status.VehicleStatusTracker
import app.command.connectivity.DataManager
import com.google.gson.Gson
import com.inetpsa.mmx.foundation.tools.StoreMode

internal class VehicleStore(private val dataManager: DataManager) {
    fun saveVin(vin: String) {
        dataManager.store("O2X_DONGLE_VIN", vin, StoreMode.APPLICATION)
    }

    fun getVin(): String? {
        // The safe cast returns null for a stored value that is not a String.
        return dataManager.read("O2X_DONGLE_VIN", StoreMode.APPLICATION) as? String
    }

    fun saveVehicleInformation(vehicleInformation: VehicleStatusTracker) {
        val json = Gson().toJson(vehicleInformation)
        dataManager.store("O2X_VEHICLE_INFORMATION", json, StoreMode.APPLICATION)
    }

    fun getVehicleInformation(): VehicleStatusTracker? {
        // For a missing entry, toString gives the text "null", which Gson decodes to null, so the
        // caller gets null.
        val json = dataManager.read("O2X_VEHICLE_INFORMATION", StoreMode.APPLICATION).toString()
        return Gson().fromJson(json, VehicleStatusTracker::class.java)
    }

    fun clear() {
        dataManager.remove("O2X_DONGLE_VIN", StoreMode.APPLICATION)
        dataManager.remove("O2X_VEHICLE_INFORMATION", StoreMode.APPLICATION)
    }
}
