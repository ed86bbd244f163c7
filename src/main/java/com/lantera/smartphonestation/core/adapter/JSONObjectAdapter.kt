package com.lantera.smartphonestation.core.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONObject

/**
 * Reads and writes org.json [JSONObject] values (the remote configuration) with Moshi, as they
 * stand in the JSON text.
 */
object JSONObjectAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        return JSONObject(reader.nextSource().use { it.readUtf8() })
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(Buffer().writeUtf8(value.toString()))
        }
    }
}
