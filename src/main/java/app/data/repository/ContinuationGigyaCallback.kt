package app.data.repository

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.network.GigyaError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with the SDK's answer, or throws [ApiException2] into it on an error. */
class ContinuationGigyaCallback<T : Any>(
    private val continuation: CancellableContinuation<T>
) : GigyaCallback<T>() {

    override fun onSuccess(value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    override fun onError(error: GigyaError) {
        if (continuation.isActive) continuation.resumeWithException(ApiException2(error))
    }
}
