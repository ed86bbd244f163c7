package app.vehicle.util

import com.google.gson.Gson
import org.json.JSONObject

/** Reads a vehicle status payload into its model class. */
object JsonParser2 {
    private val gson = Gson()

    fun <T> parse(json: JSONObject, type: Class<T>): T = gson.fromJson(json.toString(), type)
}
