/*
 * Completes a suspended coroutine with the parsed CiAssociateStatusResponseData once Volley
 * reports success; onResponse simply forwards to deliverData, which resumes the continuation.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateStatusResponseData
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CiAssociateStatusListener(val continuation: CancellableContinuation<CiAssociateStatusResponseData>) : Response.Listener<CiAssociateStatusResponseData> {

    override fun onResponse(response: CiAssociateStatusResponseData) {
        deliverData(response)
    }

    fun deliverData(data: CiAssociateStatusResponseData) {
        // A CancellableContinuation accepts one resume; a second one throws.
        continuation.resume(data)
    }
}
