package app.vehicle.connection2

import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import org.json.JSONObject

/**
 * Reads a navigation location the head unit reports as JSON text: the latitude and longitude of a
 * coordinates waypoint, under the keys toGuidanceJson writes them with, and the address when one is
 * given; and the car's current GPS fix under the same keys. Text that is not such an object, or an
 * object without them, throws JSONException.
 */
object NavigationLocationCodec {

    fun decode(text: String): VCNavigationLocation {
        val json = JSONObject(text)
        val address = if (json.isNull("address")) null else json.getString("address")
        return VCNavigationLocation(json.getDouble("latitude"), json.getDouble("longitude"), address)
    }

    fun toGpsCurrent(json: JSONObject): VCGPSCurrent =
        VCGPSCurrent(json.getDouble("latitude"), json.getDouble("longitude"))
}
