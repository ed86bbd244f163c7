package app.vehicle.connection2

import android.content.Context
import app.vehicle.R
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import app.common.logging.Logger

/**
 * Service responsible for reading and parsing VehicleConnection information from a JSON resource.
 *
 * The JSON may contain the keys defined by the *_KEY constants.
 *
 * @param context The application context used to access resources.
 */
class VehicleInfoReader(val context: Context) {

    /**
     * Reads the VehicleConnection information from the bundled JSON resource.
     *
     * @return A VehicleInfo2 object containing the information.
     */
    fun readVehicleInfo(): VehicleInfo2 {
        // Always parses this fixed bundled resource.
        return parseVehicleInfo(R.raw.vcb_2_0_6)
    }

    /**
     * Reads content from a raw resource file and returns it as a string.
     *
     * @param resourceId The resource ID of the raw resource file.
     * @return The content of the raw resource file as a string.
     */
    fun readRawResourceAsString(resourceId: Int): String =
        context.resources.openRawResource(resourceId).use {
            // available() is taken as the full resource size and read in one call; the logged
            // count is what read actually returned.
            val buffer = ByteArray(it.available())
            val size = it.read(buffer)
            Logger.log("readFileFromRawResourcesAsString: $size Bytes read")
            String(buffer, charset = Charsets.UTF_8)
        }

    /**
     * Parses VehicleConnection information from a JSON resource and returns it as a VehicleInfo2 object.
     *
     * @param resourceId The resource ID of the raw resource file containing the information in JSON format.
     * @return A VehicleInfo2 object containing the parsed information;
     *         missing keys stay null, and on a read or JSON error the fields read so far are returned.
     */
    fun parseVehicleInfo(resourceId: Int): VehicleInfo2 {
        // Created before the try so fields parsed before a failure are still returned.
        val file = VehicleInfo2()

        try {
            val jsObject = JSONObject(readRawResourceAsString(resourceId))

            if (jsObject.has(VERSION_KEY)) {
                // Each value must be a JSON string; any other type makes the cast throw
                // ClassCastException, which neither catch below handles.
                file.version = jsObject.get(VERSION_KEY) as String
            }

            if (jsObject.has(REVISION_KEY)) {
                file.revision = jsObject.get(REVISION_KEY) as String
            }

            if (jsObject.has(BUILD_KEY)) {
                file.build = jsObject.get(BUILD_KEY) as String
            }

            if (jsObject.has(DATE_KEY)) {
                file.date = jsObject.get(DATE_KEY) as String
            }
        } catch (jsonException: JSONException) {
            // Errors are logged and not rethrown; the caller receives whatever fields were set.
            Logger.logException(jsonException, "readInfoJsonFromFile: ")
        } catch (ioException: IOException) {
            Logger.logException(ioException, "readInfoJsonFromFile: ")
        }

        return file
    }

    companion object {
        private const val VERSION_KEY = "version"
        private const val REVISION_KEY = "revision"
        private const val BUILD_KEY = "build"
        private const val DATE_KEY = "date"
    }
}
