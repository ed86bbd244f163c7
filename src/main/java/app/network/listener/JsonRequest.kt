package app.network.listener

import com.android.volley.Response

/** A [ListenerApiRequest] that sends no extra headers: [requestBody] is its JSON body, if any. */
open class JsonRequest<T>(
    method: Int,
    url: String,
    clazz: Class<T>,
    requestBody: String?,
    listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : ListenerApiRequest<T>(method, url, null, clazz, requestBody, listener, errorListener) {

    constructor(
        url: String,
        clazz: Class<T>,
        requestBody: String?,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener
    ) : this(Method.DEPRECATED_GET_OR_POST, url, clazz, requestBody, listener, errorListener)
}
