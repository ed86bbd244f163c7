/*
 * Sends a CalendarPrimaryVehicleBody as JSON with PUT and replaces the base class's body content
 * type with its own.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarPrimaryVehicleBody
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class CalendarPrimaryVehicleRequest  (
    body: CalendarPrimaryVehicleBody?,
    url: String?,
    listener: Response.Listener<GeneralMessageResponse>?,
    errorListener: Response.ErrorListener?,
    c: Class<GeneralMessageResponse>
) : BaseApiRequest<GeneralMessageResponse>(
    Method.PUT,
    url,
    c,
    listener,
    errorListener
) {
    /**
     * The body may be null; Gson then produces the text null, and that text becomes the body.
     * Serialization happens once, at construction.
     */
    private val bodyString: String = Gson().toJson(body)
    override fun getBodyString(): String {
        return bodyString
    }

    /**
     * Replaces the base class content type with whatever DSADF.dsadg returns.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
