/*
 * Handles each connection-and-event subscription result for a PimsSessionManager. On success, it
 * takes an event string from the payload itself or from a map entry under a DSADF.dsadg key, and
 * resets live data when that string matches a given value. On failure, it logs the error label and
 * always resets live data.
 */
package app.data.repository

import app.util.AppLog
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

internal object SubscribeEventCollector {
    suspend fun PimsSessionManager.invokeResult(result: Result<Any?>){
        AppLog.appendLog("PIMS_LOG:  Subscribe ConnectionAndEvent RESULT: $result")
        if (result.isSuccess) {
            val entry = if (result.isFailure) null else result.getOrNull()

            var data: String? = null
            if (entry != null) {
                val key = DSADF.dsadg("","")
                // Reads the event either directly as a string or from the map entry under the key
                data = try {
                    // A payload of any other shape throws and is caught here, so data stays null,
                    // is logged as null, and no reset happens.
                    when {
                        entry.javaClass == String::class.java -> entry as String
                        entry.javaClass == String::class.java -> Gson().fromJson(entry as String, String::class.java)
                        entry is Map<*, *> && entry.containsKey(key) -> entry[key] as? String
                        else -> throw Exception()
                    }
                } catch (e: Exception) {
                    AppLog.appendLog("PIMS_LOG:  result cannot cast to data class : " + String::class.java)
                    null
                }
            }
            AppLog.appendLog("PIMS_LOG:  Subscribe ConnectionAndEvent event: $data")
            if(data == DSADF.dsadg("","")) {
                AppLog.appendLog("${DSADF.dsadg("","")}")
                resetLiveData()
            }
        } else {
            // An error that is not a PimsException2 gives a null label, so the fallback string is
            // logged instead.
            val error = (result.exceptionOrNull() as? PimsException2)?.error
            val errorString = error?.label ?: DSADF.dsadg("","")
            AppLog.appendLog("PIMS_LOG:  Subscribe ConnectionAndEvent ERROR: $errorString")
            resetLiveData()
        }
    }
}
