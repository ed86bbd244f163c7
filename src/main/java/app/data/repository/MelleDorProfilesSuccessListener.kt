/*
 * Resumes the coroutine suspended for MelleDorProfiles with the object Volley parsed, making it
 * the result of the awaiting call.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MelleDorProfilesSuccessListener(
    private val continuation: CancellableContinuation<MelleDorProfiles>,
) : Response.Listener<MelleDorProfiles> {

    /**
     * Delegates so both Volley and direct calls complete the continuation identically.
     */
    override fun onResponse(response: MelleDorProfiles) {
        deliverResponse(response)
    }

    /**
     * Only the first resume counts; repeating it throws.
     */
    fun deliverResponse(melleDorProfiles: MelleDorProfiles) {
        continuation.resume(melleDorProfiles)
    }

}
