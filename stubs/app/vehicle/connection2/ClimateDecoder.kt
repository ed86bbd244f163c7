// Stand-in for the head unit's climate protocol (the CEA.IntEnvironment.ClimateContext value and its push zones), whose layout
// only the head unit defines: no head unit answers here, so the keys and zone numbers are this stand-in's own.
package app.vehicle.connection2

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.ClimateAction
import com.inetpsa.cd2.vehicleconnection.model.ClimateContext
import com.inetpsa.cd2.vehicleconnection.model.ClimateSide
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCClimateZone
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.roundToInt

object ClimateDecoder {
    /** A mono-zone cabin reports one temperature, which both sides then have. */
    fun parseContext(json: JSONObject): ClimateContext {
        val left = json.getDouble("left")
        return ClimateContext(
            if (json.has("right")) VCClimateZone.DUAL else VCClimateZone.MONO,
            left,
            json.optDouble("right", left),
            json.getDouble("min"),
            json.getDouble("max"),
            json.getDouble("step")
        )
    }

    fun parseMeasurement(json: JSONObject): ClimateContext = parseContext(json)

    fun temperatureFor(context: ClimateContext) =
        VCClimateTemperature(context.left.toFloat(), context.right.toFloat(), context.zoneType)

    fun toTemperature(measurement: ClimateContext) = temperatureFor(measurement)

    /** One push button per side and direction. */
    fun zoneFor(action: ClimateAction, side: ClimateSide, device: CeaSmartAppsDevice): Int = side.ordinal * 2 + action.ordinal

    /** The absolute temperature sent in one push, kept within what the head unit accepts. */
    fun temperatureValue(desired: Double, context: ClimateContext): Any = desired.coerceIn(context.min, context.max)

    /** How many steps of the head unit's size separate the side's temperature from the one wanted. */
    fun stepDistance(desired: Double, side: ClimateSide, context: ClimateContext): Int {
        val current = if (side == ClimateSide.LEFT) context.left else context.right
        return (abs(desired.coerceIn(context.min, context.max) - current) / context.step).roundToInt()
    }
}
