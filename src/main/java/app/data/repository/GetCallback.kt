/*
 * Turns an SDK GET response map into a Result for a suspended caller. A success status resumes the
 * caller with the payload, and a failure status resumes it with a PimsException2 that wraps the
 * parsed error. Both outcomes are logged with the API name and params.
 */
package app.data.repository

import app.util.AppLog
import com.zaldetra.global.myuconnect.data.PimsCommandType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GetCallback(
    private val continuation: CancellableContinuation<Result<Any?>>,
    private val apiName: String,
    private val params: Map<String, Any?>?
) : (Map<String, Any?>) -> Unit {
    override fun invoke(map: Map<String, Any?>) = onResponse(map)

    private fun onResponse(map: Map<String, Any?>) {
        val status = map[DSADF.dsadg("","")] as? String
        if (status == DSADF.dsadg("","")) {
            // The isActive check keeps a caller that is cancelled or already resumed from being
            // resumed a second time.
            if (continuation.isActive) {
                AppLog.appendLog("PIMS_LOG:  get::$apiName PARAMS::$params SUCCESS :: $map")
                continuation.resume(Result.success(map[DSADF.dsadg("","")]))
            }
        } else if (status == DSADF.dsadg("","")) {
            if (continuation.isActive) {
                AppLog.appendLog("PIMS_LOG:  get::$apiName PARAMS::$params FAILURE :: $map")
                continuation.resume(
                    Result.failure(
                        PimsException2(apiName, PimsCommandType.GET, PimsError.parse(map[DSADF.dsadg("","")]))
                    )
                )
            }
        }
    }
}
