package app.data.repository

import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.network.GigyaError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the signed-in account, throws [ApiException2] into it on an error,
 * and cancels it when the sign-in is cancelled.
 */
class ContinuationGigyaLoginCallback<T : Any>(
    private val continuation: CancellableContinuation<T>
) : GigyaLoginCallback<T>() {

    override fun onSuccess(value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    override fun onError(error: GigyaError) {
        if (continuation.isActive) continuation.resumeWithException(ApiException2(error))
    }

    override fun onOperationCanceled() {
        continuation.cancel()
    }
}
