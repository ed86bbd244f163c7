/*
 * Sends a string body built by the caller, using an HTTP method the caller chooses, and parses the
 * reply as NotificationRegistration. It is the only request in this package that passes method to
 * BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.NotificationRegistration

class NotificationRegistrationRequest(
    url: String,
    method: Int,
    private val body3: String,
    listener: Response.Listener<NotificationRegistration>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<NotificationRegistration>(
    url = url,
    method = method,
    clazz = NotificationRegistration::class.java,
    listener = listener,
    errorListener = errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // The string is sent unchanged, so the caller must already have encoded it the way the
        // endpoint expects.
        return body3
    }
}
