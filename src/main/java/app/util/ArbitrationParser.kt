/*
 * Picks the brand's entry from a JSON object, falling back to a fixed key, and converts it to
 * ArbitrationCCCData.
 */
package app.util

import com.zaldetra.global.myuconnect.model.ArbitrationCCCData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF

object ArbitrationParser {

    fun parseArbitrationData(brand: String?, arbitrationJsonStr: String): ArbitrationCCCData? {
        try {
            val jsonData = JsonParser.parseString(arbitrationJsonStr).asJsonObject
            return Gson().fromJson(
                jsonData[brand] ?: jsonData[DSADF.dsadg("", "")],
                ArbitrationCCCData::class.java
            )
        } catch (error: Exception) {
            // Malformed JSON or a root that is not an object ends up here, and the method returns
            // null.
            error.printStackTrace()
        }
        return null
    }
}
