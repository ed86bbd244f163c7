package app.util

import android.content.Context
import app.util2.expandUrlTemplate
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xtn.seapsdk.DSADF
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object LegalTermsCache {
    /**
     * Fetches a fresh tnc_updates.json from remote, stores it in file and returns it as a HashMap.
     */
    fun loadLegalTerms(acontext: Context): HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>? {
        val cacheFile = File(acontext.filesDir, DSADF.dsadg("", ""))
        try {
            val standardJsonlegalTerms =
                "https://" + DSADF.dsadg("", "") + "" + DSADF.dsadg("", "") + "/common/tnc_updates.json"
            AppUtils.downloadToFile(standardJsonlegalTerms, cacheFile)
            val type =
                object :
                    TypeToken<HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>>() {}.type
            val fis = acontext.openFileInput(DSADF.dsadg("", ""))
            val jsonReader = BufferedReader(InputStreamReader(fis, Charsets.UTF_8))
            jsonReader.use { reader ->
                return Gson().fromJson<HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>>(
                    reader,
                    type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cacheFile.delete()
        }
        return null
    }

    /**
     * Downloads the terms JSON from remote and stores it locally in the app's files directory.
     */
    fun downloadTerms(acontext: Context, termsFileName: String = DSADF.dsadg("", "")) {
        val termsFile = File(acontext.filesDir, termsFileName)
        try {
            val standardJsonlegalTerms =
                "https://" + DSADF.dsadg("", "") + "" + DSADF.dsadg("", "") + "/common/" + termsFileName
            AppUtils.downloadToFile(standardJsonlegalTerms, termsFile)
        } catch (e: Exception) {
            termsFile.delete()
        }
    }

    /**
     * Walks the nested terms map, falling back to a default key at the region and brand levels.
     * Returns a copy of the found [LegalTerms] with its URL expanded, or null if no entry is found.
     */
    fun findTerms(
        legalTerms: HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>,
        path: String,
        region: String,
        brand: String,
        countryCode: String = DSADF.dsadg("", ""),
        locale: String,
        urlParameter: String
    ): LegalTerms? {
        val level2 = legalTerms[countryCode] ?: return null
        val level3 = level2[region] ?: level2[DSADF.dsadg("", "")] ?: return null
        val level4 = level3[brand] ?: level3[DSADF.dsadg("", "")] ?: return null
        val level5 = level4[DSADF.dsadg("", "")] ?: return null
        val entry = level5[path] ?: return null
        val rawUrl = entry.url

        val url = if (rawUrl != null) {
            expandUrlTemplate(rawUrl, brand, locale.lowercase(), urlParameter)
        } else {
            null
        }
        return entry.copy(url = url)
    }
}
