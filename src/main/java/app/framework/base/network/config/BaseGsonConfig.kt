package app.framework.base.network.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type

/** The Gson set-up the application parses its responses with; subclasses add their type adapters. */
open class BaseGsonConfig {

    open val gson: Gson by lazy {
        GsonBuilder().also { configureBuilder(it) }.create()
    }

    /** Hook for subclasses: called with the builder before the Gson instance is created. */
    open fun configureBuilder(builder: GsonBuilder?) {
        builder?.serializeSpecialFloatingPointValues()
    }

    fun <T> registerDeserializer(builder: GsonBuilder?, type: Type, deserializer: JsonDeserializer<T>) {
        builder?.registerTypeAdapter(type, deserializer)
    }
}
