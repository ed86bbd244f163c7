/*
 * Parses a JSON string and reads one boolean from it, giving null when anything throws.
 */
package app.util

import com.xtn.seapsdk.DSADF
import org.json.JSONObject

object SafeJsonReader {

    fun readBoolean(jsonKey: String?, jsonString: String): Boolean? {
        return try {
            var returnBoolean: Boolean?
            JSONObject(jsonString).let { json ->
                if (json.has(jsonKey)) {
                    returnBoolean = json.optBoolean(jsonKey, false)
                } else {
                    // Falls back to a default key when the requested one is absent
                    returnBoolean = json.optBoolean(DSADF.dsadg("", ""), false)
                }
            }
            returnBoolean
        } catch (e: Exception) {
            e.printStackTrace()
            // Null means parsing or reading failed; a present key whose value can't be read as a
            // boolean gives false instead.
            return null
        }
    }
}
