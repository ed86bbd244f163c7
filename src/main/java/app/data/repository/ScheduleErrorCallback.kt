package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/** Fails a schedule request with the error of its call. */
class ScheduleErrorCallback(
    private val continuation: CancellableContinuation<Pair<String?, Long?>>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}
