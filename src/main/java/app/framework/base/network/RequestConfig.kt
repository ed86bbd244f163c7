package app.framework.base.network

import com.android.volley.DefaultRetryPolicy

/** How the application's requests are sent: time-out of one try, number of retries and back-off factor. */
data class RequestConfig(
    val timeoutMs: Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
    val maxRetries: Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
    val backoffMultiplier: Float = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
)
