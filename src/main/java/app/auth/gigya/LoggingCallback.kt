/*
 * Gigya API callback that writes one log line on success and one on error, ignoring both the
 * response and the error object.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

class LoggingCallback : GigyaCallback<GigyaApiResponse>() {
    override fun onSuccess(value: GigyaApiResponse?) {
        AppLog.appendLog(DSADF.dsadg("", ""))
    }

    override fun onError(e: GigyaError?) {
        AppLog.appendLog(DSADF.dsadg("", ""))
    }
}
