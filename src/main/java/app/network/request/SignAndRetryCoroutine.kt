/*
 * Runs a signing action under api.lock. If that throws, it refreshes the session and runs the
 * action once more from the refresh callback. On the failure path the lock stays held across the
 * asynchronous refresh. It is then released in one of three places: by onJwtReady after the second
 * action, by onSigningFailed, or by the inner catch if starting the refresh itself throws. In both
 * failure outcomes the original DefaultRequest is handed to listener.
 */
package app.network.request

import app.ui.base2.HomeActivity
import app.util.AppLog
import com.amazonaws.DefaultRequest
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

class SignAndRetryCoroutine(
    private val api: ServiceSchedulerApi,
    private val action: () -> Unit,
    private val listener: (DefaultRequest<Void>) -> Unit,
    private val request: DefaultRequest<Void>
) {
    // Runs the signing action; on failure refreshes the session and retries once
    suspend fun run() {
        try {
            // If action throws, the release on the next line but one is skipped, and the lock
            // stays held into the refresh path below.
            api.lock.acquire()
            action()
            api.lock.release()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.appendLog("*** Exception while signing before get JWT --> $Unit")

            try {
                AppLog.appendLog(DSADF.dsadg("", ""))

                val theActivity: HomeActivity? =
                        FcaApplication.getInstance().popupControllerOrNull
                // The refresh completes through these two callbacks, which then own the lock
                // release. theActivity may be null and is passed through as it is.
                api.refreshSessionDefaults(
                    theActivity,
                    Response.Listener<String> { jwtBearerToken -> onJwtReady(api, action, jwtBearerToken) },
                    Response.ErrorListener { error -> onSigningFailed(
                        listener,
                        request,
                        api,
                        error
                    ) }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.appendLog("*** Exception while signing after get JWT --> $Unit")
                listener(request)
                api.lock.release()
            }
        }
    }

    companion object {
        fun onJwtReady(
            api: ServiceSchedulerApi,
            action: () -> Unit,
            jwtBearerToken: String
        ) {
            // Installs a status callback that discards every MQTT client status, then runs the
            // action again. The token received is not passed to the action.
            api.settings.setStatusCallback { ignoreStatus(it) }

            action()
            api.lock.release()
        }

        fun ignoreStatus(status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus) = Unit

        fun onSigningFailed(
            listener: (DefaultRequest<Void>) -> Unit,
            request: DefaultRequest<Void>,
            api: ServiceSchedulerApi,
            error: VolleyError
        ) {
            // The caller receives the original request back, and the lock taken in run is freed.
            listener(request)
            api.lock.release()
        }
    }
}
