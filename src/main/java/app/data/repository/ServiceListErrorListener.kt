/*
 * Resumes a ServiceList continuation with the VolleyError as an exception; unlike several other
 * listeners here, the parameter is non-null, so it is rethrown as is.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ServiceListErrorListener(val continuation: CancellableContinuation<ServiceList>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
