package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LastLocationResponse

/**
 * Returns vehicle location.
 */
class LastLocationRequest(
    url: String,
    listener: Response.Listener<LastLocationResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<LastLocationResponse>(
    url,
    LastLocationResponse::class.java,
    listener,
    errorListener
)
