/*
 * Picks an odometer reading: for vehicles with the VHSG or VHS service it tries the locally stored
 * vehicle info first, otherwise or on failure it asks the remote API.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import app.locale.Units
import app.util.UnitConverter
import app.util2.VehicleMapUtils

suspend fun odometerFetch(
    vin: String,
    repo: VehicleRepository2,
    token: String,
): Odometer {
        val vehicle = repo.vehicleDao.getVehicleByVinSync(vin)
        if (VehicleMapUtils.hasServices(vehicle, VehicleServiceType.VHSG) ||
            VehicleMapUtils.hasServices(vehicle, VehicleServiceType.VHS)
        ) {
            val odometer = repo.vehicleInfoDao.getByVinSync(vin)?.vehicleInfo?.odometer
            try {
                val value = odometer?.odometer?.value?.toDoubleOrNull()
                // Converted to the imperial system and reparsed as a float; a null anywhere skips
                // the early return, and a throw is swallowed so the remote call still runs.
                UnitConverter.convertUnit(
                    value, odometer?.odometer?.unit, distance = true, system = Units.UnitSystem.System.IMPERIAL,
                )?.value?.let { UnitConverter.parseNumber(it)?.toFloat() }?.let { odo ->
                    return Odometer(odo.toString(), false)
                }
            } catch (ignored: Throwable) {
                // Fall back to the reading from the server
            }
        }
        return try {
            val resp = repo.remoteApi.getOdometer(token, vin)
            val odo = resp.lastOdometerReading?.toFloatOrNull()
            Odometer(odo?.toString(), true)
        } catch (e: VolleyError) {
            Odometer(null, false)
        }
    }
