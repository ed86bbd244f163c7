/*
 * Builds a PimsError from an untyped map, returning null instead of throwing when the input has
 * the wrong shape.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF

/**
 * Error returned by a PIMS request, with an optional [PimsSubError].
 */
data class PimsError (
    val code: Int,
    val label: String,
    val subCode: PimsSubError? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun parse(from: Any?): PimsError? {
            if (from !is Map<*, *>) return null
            val dict = from as? Map<String, Any?> ?: return null

            // The code may arrive as a numeric string or an Int: "42" gives 42, while "abc" fails
            // toIntOrNull and then fails the Int cast too, so parse returns null.
            val errorCode = (dict[DSADF.dsadg("", "")] as? String)?.toIntOrNull()
                ?: dict[DSADF.dsadg("", "")] as? Int
                ?: return null

            val errorLabel = dict[DSADF.dsadg("", "")] as? String ?: return null

            return PimsError(
                code = errorCode,
                label = errorLabel,
                subCode = PimsSubError.parse(dict[DSADF.dsadg("", "")])
            )
        }
    }
}
