package app.util

import com.fca.myconnect.utils.SunsetLevel
import com.zaldetra.global.myuconnect.model.SunsetData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF

/**
 * Shared utility for parsing [SunsetData] from a JSON response keyed by service,
 * and for building sunset URLs.
 */
object SunsetParser {

    /**
     * Parses sunset data for a specific service key, with fallback to a default key.
     *
     * @param serviceKey    the key of the specific service
     * @param sunsetsJson   JSON string containing keyed sunset data
     * @return SunsetData or null if parsing fails or no matching key
     */
    fun parseSunsetData(
        serviceKey: String?,
        sunsetsJson: String,
    ): SunsetData? =
        try {
            val json = JsonParser.parseString(sunsetsJson).asJsonObject
            val gson = Gson()

            // 1) Try the exact service key first
            val matchingElement = json.get(serviceKey)
                // 2) Fall back to the default entry
                ?: json.get(DSADF.dsadg("", ""))

            gson.fromJson(matchingElement, SunsetData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /**
     * Returns true if the sunset data indicates a WARNING level.
     */
    fun isWarningLevel(sunsetData: SunsetData?): Boolean =
        sunsetData?.sundownLevel == SunsetLevel.WARNING

    /**
     * Returns true if the sunset data indicates END_OF_LIFE level.
     */
    fun isEndOfLifeLevel(sunsetData: SunsetData?): Boolean =
        sunsetData?.sundownLevel == SunsetLevel.END_OF_LIFE

    /**
     * Builds the full sunset URL from a relative path.
     */
    fun buildSunsetUrl(htmlPath: String?): String? {
        if (htmlPath.isNullOrEmpty()) return null

        return "https://" +
            DSADF.dsadg("", "") +
            "" +
            DSADF.dsadg("", "") +
            "/common/sunset/" +
            htmlPath
    }
}
