package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.ConfiguredPin

/**
 * Get Configured PIN
 */
class ConfiguredPinRequest(
    url: String,
    listener: Response.Listener<ConfiguredPin>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<ConfiguredPin>(
    url, ConfiguredPin::class.java,
    listener, errorListener
)
