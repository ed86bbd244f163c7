/*
 * Resumes an untyped Any? continuation with the UpdatePin that Volley parsed, so the awaiting
 * caller must cast the result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.UpdatePin
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UpdatePinSuccessListener(
    private val continuation: CancellableContinuation<Any?>,
) : Response.Listener<UpdatePin> {

    override fun onResponse(response: UpdatePin) {
        deliverResponse(response)
    }

    /**
     * Accepts null, which resumes the coroutine with null.
     */
    fun deliverResponse(updatePin: UpdatePin?) {
        continuation.resume(updatePin)
    }

}
