/*
 * Builds a list of AlvoToApp objects from one section of a JSON tree. It picks a language (the app
 * default when none is given), lowercases it, reads that language's object under a fixed key and
 * takes its dataType array, then maps the array with Gson. Any failed lookup is logged and gives
 * null.
 */
package app.util

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.alvoto.AlvoToApp
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.util.Locale

object AlvoToLoader {
    fun parseAlvoTo(
        root: JsonObject,
        language: String?,
        dataType: String = DSADF.dsadg("", "")
    ): List<AlvoToApp>? {
        var lang = language
        if (lang.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
            lang = lang!!.split(*charArrayOf())[0]
        }
        val locale = (if (lang.isNullOrEmpty()) FcaApplication.defaultLanguage() else lang)
            .lowercase(Locale.ROOT)

        // A missing or non-object entry makes the cast throw; the catch logs it and yields null
        // instead of crashing.
        val rawData: JsonArray? = try {
            val langObj = root.get(DSADF.dsadg("", "")) as JsonObject
            val langData = langObj.get(locale) as JsonObject?
            langData?.get(dataType) as JsonArray?
        } catch (e: Exception) {
            AppLog.logException(e)
            null
        }

        // Null means the language or dataType has no array, which callers can tell apart from an
        // empty list.
        if (rawData == null) return null

        val gson = Gson()
        val array = gson.fromJson(rawData, Array<AlvoToApp>::class.java)
        return array.asList()
    }
}
