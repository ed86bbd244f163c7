/*
 * Turns JSON files in the app's files directory into typed objects with Gson, seeding them from
 * bundled raw resources. loadLocalJson parses the cached file, copying the resource over it first
 * when it is missing or refresh is set. loadRemoteJson parses an existing cached file if it can;
 * otherwise it seeds the file from the resource, downloads the regional copy over it and parses
 * that, falling back to loadLocalJson after any failure. deleteRemoteJson removes a cached file
 * and records whether one existed.
 */
package app.util

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.InputStreamReader

object CmsJsonCache {
    /**
     * Holds the outcome of the latest deleteRemoteJson call: true only if that call found and
     * removed a file.
     */
    private var fileDeleted = false

    fun <T> loadLocalJson(context: Context, clazz: Class<T>, fileName: String, rawResId: Int, refresh: Boolean = false): T {
        val file = File(context.filesDir, fileName)

        // With refresh set, the bundled copy overwrites any downloaded one.
        if (!file.exists() || refresh) {
            AppUtils.copyRawResourceToFile(context, rawResId, file)
            AppLog.appendLog("loadCMSJsonRes: FILE $fileName LOADED FROM LOCAL")
        }

        val inputStreamReader = InputStreamReader(file.inputStream())
        val result = Gson().fromJson(inputStreamReader, clazz)
        inputStreamReader.close()
        return result
    }

    fun <T> loadRemoteJson(context: Context, clazz: Class<T>, fileName: String, rawResId: Int, region: String): T {
        val file = File(context.filesDir, fileName)

        // A cached file is returned without downloading; if it fails to parse, it is deleted and
        // reseeded, and control falls through to the download path below.
        if (file.exists()) {
            AppLog.appendLog("loadCMSJsonRemote: FILE $fileName ALREADY EXIST")
            val inputStreamReader = InputStreamReader(file.inputStream())
            try {
                val result = Gson().fromJson(inputStreamReader, clazz)
                inputStreamReader.close()
                return result
            } catch (e: Exception) {
                file.delete()
                // Restores the bundled copy; the result is not used
                loadLocalJson(context, clazz, fileName, rawResId)
            } finally {
                try {
                    inputStreamReader.close()
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            }
        }

        // Seeds the file so a bundled copy exists before downloadToFile writes over it.
        AppUtils.copyRawResourceToFile(context, rawResId, file)

        val inputStreamReader = InputStreamReader(file.inputStream())
        return try {
            AppUtils.downloadToFile("https://cms.example/content/dam/iap/$region/$fileName", file)

            AppLog.appendLog("loadCMSJsonRemote: FILE $fileName LOADED FROM CMS")

            Gson().fromJson(inputStreamReader, clazz)
        } catch (e: Exception) {
            file.delete()
            loadLocalJson(context, clazz, fileName, rawResId)
        } finally {
            try {
                inputStreamReader.close()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    fun deleteRemoteJson(context: Context, fileName: String) {
        val file = File(context.filesDir, fileName)

        if (file.exists()) {
            AppLog.appendLog("deleteCMSJsonRemote: DELETE FILE $fileName")
            file.delete()
            setFileDeleted(true)
        } else {
            AppLog.appendLog("deleteCMSJsonRemote: FILE $fileName NOT EXIST")
            setFileDeleted(false)
        }
    }

    fun setFileDeleted(value: Boolean) {
        fileDeleted = value
    }

    fun getFileDeleted() = fileDeleted
}
