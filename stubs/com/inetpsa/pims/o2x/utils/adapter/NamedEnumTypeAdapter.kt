// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads one of the dongle's enum values by its name (any case; the vendor's wire names are not available), null when it names no value; writes the name.
package com.inetpsa.pims.o2x.utils.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

open class NamedEnumTypeAdapter<E : Enum<E>>(private val type: Class<E>) : TypeAdapter<E>() {
    override fun write(out: JsonWriter, value: E?) {
        if (value == null) out.nullValue() else out.value(value.name)
    }

    override fun read(reader: JsonReader): E? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val name = reader.nextString()
        return type.enumConstants?.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
