/*
 * Holds string helpers: whitespace collapsing, random ID and hex generation, Base64 encoding,
 * masking of emails and phone numbers, HTML parsing, and loading of the localized string table.
 * The table comes either from a bundled raw resource copied into app storage or from an HTTPS
 * download into the same file. Both paths push that file to paired wearables and parse it with
 * Gson into a StringEntity. Lookups read the table from FcaApplication.stringEntity, not from the
 * loaders' return values.
 */
package com.zaldetra.global.myuconnect.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.Html
import android.text.Spanned
import android.util.Base64
import app.locale.resolveLocale
import app.locale.resolveString
import app.util.AppUtils
import app.common.logging.Logger
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.string.StringEntity
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.HashMap

/**
 * The Class StringUtils.
 */
object StringUtils {

    /**
     * File name inside the app's files directory that both loaders write and that readers here
     * open by default.
     */
    val localizableFileName = "localizable.json"

    /**
     * Turns every run of whitespace into one space, so at most one leading and one trailing space
     * can remain to trim; for example "  a\t\n b " becomes "a b".
     */
    fun removeSpace(badString: String): String {
        var str = badString.replace("\\s+".toRegex(), " ")
        if (str.isNotEmpty() && str[str.length - 1] == ' ') {
            str = str.substring(0, str.length - 1)
        }
        if (str.isNotEmpty() && str[0] == ' ') {
            str = str.substring(1, str.length)
        }
        return str
    }


    /**
     * Generate a clientRequestId from the current time and random digits.
     */
    @SuppressLint("DefaultLocale")
    fun generateClientRequestId(): String {
        // The millisecond count, currently 13 digits, plus six random digits gives a 19-digit ID;
        // lowercase leaves digits unchanged.
        val timeStamp = System.currentTimeMillis().toString()
        val userGenerated = generateRandonIntString(6)

        return (timeStamp + userGenerated).lowercase()
    }

    /**
     * Generate random hexastring.
     */
    @SuppressLint("DefaultLocale")
    fun generateRandomHexString(length: Int): String {
        val r = SecureRandom()
        val sb = StringBuilder()
        // Each nextInt adds 1 to 8 hex digits, so the loop runs until at least length characters
        // exist; the result is then cut to exactly length and uppercased, and length 0 gives an
        // empty string.
        while (sb.length < length) {
            sb.append(Integer.toHexString(r.nextInt()))
        }
        return if (length >= 0) sb.toString().substring(0, length).uppercase() else ""
    }

    /**
     * Generate rand int string.
     */
    fun generateRandonIntString(length: Int): String {
        val r = SecureRandom()
        val sb = StringBuilder()
        // Adds one digit from 0 to 9 per pass, so the builder ends at exactly length characters.
        while (sb.length < length) {
            val randomInt = r.nextInt(10)
            sb.append(randomInt)
        }
        return if (length >= 0) sb.toString().substring(0, length) else ""
    }

    /**
     * Recopies the raw resource when the file is absent or removeFile is true, then offers it to
     * wearables as version 0. The wearable check skips any watch that already holds a non-negative
     * version.
     */
    fun loadStringsRes(c: Context, removeFile: Boolean = false) : StringEntity {
        Logger.logMemoryUsage("Loading strings from resources")

        val localizableFile = File(c.filesDir, localizableFileName)

        if (!localizableFile.exists() || removeFile){
            AppUtils.copyRawResourceToFile(
                c,
                R.raw.localizable,
                localizableFile
            )
        }

        wearablePutLocalizableItem(localizableFile, 0)

        return getStringEntityFromLocalizableFile(c)
    }

    fun loadStringsRemote(c: Context, currentVersion: Long) : StringEntity {
        val localizableFile = File(c.filesDir, localizableFileName)
        try {
            Logger.logMemoryUsage("Loading strings from remote")
            // Any exception, from the download or from parsing, deletes the partial file and falls
            // back to loadStringsRes. That recopies the raw resource because the file no longer
            // exists.
            val urlconnection = "https://" + "localizable-host.example" + "/content/gma/" + "iap"
            AppUtils.downloadToFile(urlconnection, localizableFile)

            wearablePutLocalizableItem(localizableFile, currentVersion)

            return readJsonFromFile<StringEntity>(c, localizableFileName) ?: StringEntity(0L, HashMap())
        } catch (e: Exception) {
            localizableFile.delete()
            return loadStringsRes(c)
        }
    }

    /**
     * An out-of-memory error yields null and any other exception yields an empty entity; both end
     * as an empty StringEntity with version 0, so callers never get null.
     */
    fun getStringEntityFromLocalizableFile(context: Context) : StringEntity {
        val stringEntity =  try {
            val gson = Gson()
            val inputStream = context.openFileInput(localizableFileName)
            inputStream.use {
                InputStreamReader(inputStream, Charsets.UTF_8).use { r ->
                    val objectType: Type = object : TypeToken<StringEntity>() {}.type
                    gson.fromJson<StringEntity>(r, objectType)
                }
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            Logger.appendLog("readJsonFromFile: OutOfMemoryError while loading $localizableFileName")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.appendLog("Exception when parsing copied localizable file: retrying once with local file -  $e. ")
            StringEntity(0L, HashMap())
        } finally {
            // Memory is logged after success and failure alike.
            Logger.logMemoryUsage("After loading file $localizableFileName")
        }

        return stringEntity ?: StringEntity(0L, HashMap())
    }

    /**
     * Reads the file as text in 2048-character chunks with the platform default charset. Any
     * exception returns an empty string, and the stream is closed either way.
     */
    fun getStringFromFile(c: Context, fileName: String = localizableFileName) : String {
        var stream: FileInputStream? = null

        return try {
            stream = c.openFileInput(fileName)
            val isReader = InputStreamReader(stream)
            val inputString = StringBuilder()
            val buffer = CharArray(2048)
            var bytesRead = isReader.read(buffer)
            while (bytesRead != -1) {
                inputString.append(buffer, 0, bytesRead)
                bytesRead = isReader.read(buffer)
            }

            inputString.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            stream?.close()
        }
    }

    /**
     * Reified T lets the anonymous TypeToken capture the concrete generic type at each call site.
     * Only OutOfMemoryError becomes null; a missing file or a JSON error reaches the caller, and
     * loadStringsRemote relies on this to fall back.
     */
    @Throws(FileNotFoundException::class)
    inline fun <reified T> readJsonFromFile(context: Context, fileName: String, gson: Gson = Gson()): T? {

        return try {
            context.openFileInput(fileName).use { `is` ->
                InputStreamReader(`is`, Charsets.UTF_8).use { r ->
                    gson.fromJson(r, object : TypeToken<T>() {}.type)
                }
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            Logger.appendLog("readJsonFromFile: OutOfMemoryError while loading $fileName")
            null
        }
    }

    /**
     * Work continues in the success callback, so this returns before any upload ends. The version
     * is stored as the asset's key string and read back by parsing the first key as a Long.
     */
    fun wearablePutLocalizableItem(file: File, currentVersion: Long) {
        val dataClient = Wearable.getDataClient(FcaApplication.application)
        val uri: Uri = Uri.parse("wear:///localizable/")
        val getFeed = dataClient.getDataItems(uri)

        getFeed.addOnSuccessListener { dataItems: DataItemBuffer ->
            // Skip the upload when the watch already holds this version or a newer one
            try {
            if (dataItems.count != 0) {
                val g = dataItems[0] as DataItem
                val keyString = g.assets.keys.first()
                val currentVersionWear = keyString.toLong()
                // For example, a stored key "12" with currentVersion 15 goes on to upload, while
                // currentVersion 12 or lower returns.
                if (currentVersionWear >= currentVersion) return@addOnSuccessListener
            }
            } finally {
                // Releases the buffer on the early return too, before any upload is built.
                dataItems.release()
            }
            val req: PutDataRequest = PutDataRequest.create("/localizable/")
            val newAsset = Asset.createFromFd(
                ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            )
            // Keying the asset by version is what the next call compares against; setUrgent
            // requests prompt delivery.
            req.putAsset(currentVersion.toString(), newAsset)
            req.setUrgent()

            val response: Task<DataItem> = dataClient.putDataItem(req)
            response.addOnSuccessListener { dataItem ->
                Logger.appendLog("WEAR: " + dataItem.uri)
            }
        }

    }

    /**
     * A null or blank key gives an empty string. Otherwise the text is looked up, with the default
     * locale language when lang is empty, and each placeholder %1$@, %2$@ and so on is replaced by
     * the matching argument, with null becoming an empty string.
     */
    fun getStringfromJson(
        key: String?,
        lang: String = "",
        vararg replacement: Any?
    ) : String {
        var localizedString = ""
        if (key?.isBlank() != false) {
            return localizedString
        }

        localizedString = if (lang.isEmpty()) findTagInLocalizables(key) else findTagInLocalizables(key, lang)
        // For keys BA_41 through BA_48, each placeholder gets the app name from resources instead
        // of the passed value.
        replacement.forEachIndexed { index, value ->
            localizedString = if (key in (41..48).map { "BA_$it" })
            {
                localizedString.replace("%${index + 1}$@", FcaApplication.application.getString(net.zetetic.database.R.string.app_name))
            } else
            {
                localizedString.replace("%${index + 1}$@", value?.toString() ?: "")
            }
        }
        return localizedString
    }

    fun findTagInLocalizables(key: String?, lang: String = resolveLocale("myuconnect").language) : String {
        if (key == null || key.isBlank()) {
            return ""
        }

        // Spaces are removed from the selected vehicle's sub-make or make, so "Sub Make" becomes
        // "SubMake", with "myuconnect" used when it is empty. The lookup gets en_GB and an empty
        // map when no table is loaded.
        val brand = FcaApplication.cache.selectedVehicle().subMakeOrMake.trim().replace(" ", "").ifEmpty { "myuconnect" }
        return app.locale.resolveString(
            key,
            brand,
            lang,
            "en_GB",
            FcaApplication.stringEntity?.data ?: HashMap<String, HashMap<String, HashMap<String, String>>>()
        )
    }

    fun getVehicleName(vin: String) : String {
        // Needs an exact VIN match among cached vehicles; no match gives an empty string.
        return FcaApplication.cache.vehicles().find { it.vin == vin }?.nicknameOrModel ?: ""
    }

    /**
     * Uses the platform default charset; NO_WRAP keeps the output free of line breaks.
     */
    fun encodeBase64(text: String) : String {
        val bytes = text.toByteArray(charset = Charset.defaultCharset())
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    fun obfuscateEmail(text: String): String {
        return try {
            val parts = text.split("@")
            val sub = parts[1].split(".") // for example gmail
            obfuscateStringWithoutFirstChar(parts[0]) + "@" + obfuscateStringWithoutFirstChar(sub[0]) + "." + sub[1]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Keeps the first three and last two characters and stars the middle, so "5551234567" becomes
     * "555*****67". Text of three characters or fewer is returned unchanged.
     */
    fun obfuscatePhone(text: String): String {
        var r = text
        if (text.length > 3) {
            var st = text.substring(0, 3)
            var st2 = text.substring(3, text.length - 2)
            st2 = st2.replace(".".toRegex(), "*")
            st += st2
            st2 = text.substring(text.length - 2, text.length)
            st += st2
            r = st
        }
        return r
    }

    /**
     * Needs a non-empty string; each character after the first becomes "*".
     */
    fun obfuscateStringWithoutFirstChar(str: String): String {
        val builder = StringBuilder()
        builder.append(str[0])
        builder.append(str.substring(1).replace(".".toRegex(), "*"))
        return builder.toString()
    }

    /**
     * Parses HTML into styled text in legacy mode, which separates block-level elements with blank
     * lines.
     */
    fun legacyHtml(source: String): Spanned {
        @Suppress("DEPRECATION")
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    }
}
