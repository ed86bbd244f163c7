/*
 * Sends a BookOrUpdateAppointmentRequestEmeaMase as JSON and parses the reply as
 * BookOrUpdateAppointmentResponseEmeaMase. It goes through the base constructor that takes no
 * explicit method.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import com.google.gson.Gson

class EmeaAppointmentBookRequest(
    mase: BookOrUpdateAppointmentRequestEmeaMase?,
    url: String,
    listener: Response.Listener<BookOrUpdateAppointmentResponseEmeaMase>,
    errorListener: Response.ErrorListener,
    c: Class<BookOrUpdateAppointmentResponseEmeaMase>
) : BaseApiRequest<BookOrUpdateAppointmentResponseEmeaMase>(
    url,
    c,
    listener,
    errorListener
) {
    /**
     * mase may be null; Gson then turns it into the text null, so the body is that literal rather
     * than empty. The string is fixed at construction.
     */
    private val bodyString: String = Gson().toJson(mase)
    override fun getBodyString(): String {
        return bodyString
    }
}
