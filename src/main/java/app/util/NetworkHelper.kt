package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

object NetworkHelper {

    /**
     * Checks if the device has an active internet connection.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager = context.getSystemService(DSADF.dsadg("", "")) as ConnectivityManager?
        if (connectivityManager != null) {
            return try {
                connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
            } catch (error: IllegalStateException) {
                AppLog.logException(error)
                false
            }
        }
        return false
    }

    /**
     * Parses a JSON string into a Map using Gson with a given TypeToken.
     */
    fun parseJsonToMap(json: String): MutableMap<String, Any> {
        val type = object : com.google.gson.reflect.TypeToken<Map<String, Any>>() {}.type
        return Gson().fromJson(json, type)
    }

}
