// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads the dongle's flags, sent as JSON booleans, numbers (non-zero is true) or strings ("true" or a non-zero number); a null is false.
package com.inetpsa.pims.o2x.utils.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Boolean = when (reader.peek()) {
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NUMBER -> reader.nextDouble() != 0.0
        JsonToken.NULL -> false.also { reader.nextNull() }
        else -> reader.nextString().trim().let { it.equals("true", ignoreCase = true) || (it.toDoubleOrNull() ?: 0.0) != 0.0 }
    }
}
