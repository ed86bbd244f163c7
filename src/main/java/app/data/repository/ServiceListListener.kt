/*
 * Completes the suspended ServiceList request: onResponse passes Volley's parsed list to
 * deliverList, which resumes the continuation and returns the list from the caller's suspending
 * call.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ServiceListListener(val continuation: CancellableContinuation<ServiceList>) : Response.Listener<ServiceList> {
    override fun onResponse(response: ServiceList) {
        deliverList(response)
    }

    fun deliverList(list: ServiceList) {
        continuation.resume(list)
    }
}
