/*
 * Runs a suspend block, logs its value and wraps it as a success; a Volley error becomes a
 * failure, and other exceptions reach the caller.
 */
package app.data.repository

import com.android.volley.VolleyError
import app.util.AppLog

class ApiCallCoroutine(private val block: suspend () -> Any?) {
    suspend operator fun invoke(): ApiResult<Any?> =
        try {
            block().also {
                AppLog.appendLog("API SUCCESS RESPONSE: $it")
            }.let { ApiResult.Success(value = it) }
        } catch (ex: VolleyError) {
            ApiResult.Failure(ex)
        }
}
