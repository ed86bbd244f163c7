package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes a schedule request with the correlation id its notification comes back with (no wait time given). */
class ScheduleSuccessCallback(
    private val continuation: CancellableContinuation<Pair<String?, Long?>>
) : Response.Listener<AsyncOperationApi.Post.Response> {
    override fun onResponse(response: AsyncOperationApi.Post.Response?) {
        if (continuation.isActive) continuation.resume(Pair(response?.correlationId, null))
    }
}
