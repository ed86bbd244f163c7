package app.command.json

import com.google.gson.Gson

/** The one Gson the JSON helpers convert with (plain settings). */
object GsonProvider {
    private val gson: Gson by lazy { Gson() }

    @JvmStatic
    fun gson(): Gson = gson
}
