package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.ContactPreferencesArray

/**
 * Get contact preferences from the server.
 */
class ContactPreferencesRequest(
    url: String, listener: Response.Listener<ContactPreferencesArray>,
    errorListener: Response.ErrorListener
) : GsonApiRequest<ContactPreferencesArray>(
    url, ContactPreferencesArray::class.java,
    listener, errorListener
)
