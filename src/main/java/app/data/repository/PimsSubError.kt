/*
 * Holds a secondary PIMS error code and label, parsed from an untyped map the same way PimsError
 * parses its own fields, and can reread the label as a JSON object.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF
import org.json.JSONObject

data class PimsSubError(
    val code: Int,
    val label: String
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun parse(from: Any?): PimsSubError? {
            if (from !is Map<*, *>) return null
            val dict = from as? Map<String, Any?> ?: return null

            val errorCode = (dict[DSADF.dsadg("", "")] as? String)?.toIntOrNull()
                ?: dict[DSADF.dsadg("", "")] as? Int
                ?: return null

            val errorLabel = dict[DSADF.dsadg("", "")] as? String ?: return null

            return PimsSubError(
                code = errorCode,
                label = errorLabel
            )
        }
    }

    /**
     * Reads three string fields from the label parsed as JSON; a label that is not valid JSON, or
     * that lacks any one of the fields, makes the whole conversion return null.
     */
    fun toModel(): PimsSubErrorModel? {
        return try {
            val labelJson = JSONObject(label)
            PimsSubErrorModel(
                subCode = labelJson.getString(DSADF.dsadg("", "")),
                subDescription = labelJson.getString(DSADF.dsadg("", "")),
                rawResponse = labelJson.getString(DSADF.dsadg("", ""))
            )
        } catch (e: Throwable) {
            null
        }
    }
}
