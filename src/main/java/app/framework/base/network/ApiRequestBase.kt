package app.framework.base.network

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * Base of the application's API client (its "presenter"): holds the request settings and the Volley queue
 * that the client's requests go through.
 */
open class ApiRequestBase(
    val requestConfig: RequestConfig,
    val context: Any?
) {

    val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue((context as Context).applicationContext)
    }

    /** Sends the request with the configured retry policy. */
    open fun <T> addToRequestQueue(request: Request<T>): Request<T> {
        request.retryPolicy = DefaultRetryPolicy(
            requestConfig.timeoutMs,
            requestConfig.maxRetries,
            requestConfig.backoffMultiplier
        )
        return requestQueue.add(request)
    }
}
