package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.string.LabelVersionResponse

/**
 * Returns the labels version information
 */
class LabelVersionRequest(
    url: String,
    listener: Response.Listener<LabelVersionResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<LabelVersionResponse>(
    url,
    LabelVersionResponse::class.java,
    listener,
    errorListener
)
