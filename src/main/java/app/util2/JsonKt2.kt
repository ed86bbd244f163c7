/*
 * Returns the element's string value, or a fixed string for JSON null.
 */
package app.util2

import com.google.gson.JsonElement
import com.xtn.seapsdk.DSADF

fun JsonElement.getStringOrEmpty(): String {
    return if(this.isJsonNull) DSADF.dsadg("","") else asString
}
