package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.NotificationVehicleResponse

/**
 * Returns a list of notifications for a vehicle.
 */
class VehicleNotificationRequest(
    url: String,
    listener: Response.Listener<NotificationVehicleResponse>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<NotificationVehicleResponse>(
    url,
    NotificationVehicleResponse::class.java,
    listener,
    errorListener
)
