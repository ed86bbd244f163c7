/*
 * Bridges a Volley request failure into a suspended coroutine: the VolleyError is rethrown at the
 * point where the caller awaits a CiAssociateStatusResponseData.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.calendarsync.CiAssociateStatusResponseData
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CiAssociateStatusErrorListener(val continuation: CancellableContinuation<CiAssociateStatusResponseData>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
