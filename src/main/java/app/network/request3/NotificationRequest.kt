package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.NotificationResponse

/**
 * Returns a list of notifications.
 */
class NotificationRequest(
    url: String,
    listener: Response.Listener<NotificationResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<NotificationResponse>(
    url,
    NotificationResponse::class.java,
    listener,
    errorListener
)
