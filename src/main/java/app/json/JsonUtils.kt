package app.json

import app.command.json.GsonProvider
import com.google.gson.reflect.TypeToken

// Basic Json-oriented operations that use GsonProvider and Gson's TypeToken

/**
 * Converts an object of type I into an object of type O through its JSON form.
 */
inline fun <reified I, reified O> roundTrip(root: I) = GsonProvider.gson().fromJson<O>(
    GsonProvider.gson().toJson(root), object : TypeToken<O>() {}.type
)

/**
 * Converts an object into a Map through its JSON form.
 */
fun <T> toMap(root: T): Map<String, Any>
        = GsonProvider.gson().fromJson(GsonProvider.gson().toJson(root), object : TypeToken<Map<String, Any>>() {}.type)
