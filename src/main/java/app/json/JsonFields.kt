package app.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The text of the field [name] of this JSON object; null when there is no such field or it is no plain value. */
fun JsonElement.getStringField(name: String): String? =
    (this as? JsonObject)?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
