/*
 * Sends a ProfileCompleteRequest as JSON, or a DSADF.dsadg value when the request is null, and
 * sets its own content type. Its behaviour matches ProfileCompleteRefRequest line for line.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

class ProfileCompleteRequest2(
    request: ProfileCompleteRequest?,
    url: String,
    listener: Response.Listener<DefaultResponse>,
    errorListener: Response.ErrorListener,
    c: Class<DefaultResponse>
) : BaseApiRequest<DefaultResponse>(
    url,
    c,
    listener,
    errorListener
) {
    // Falls back to a fixed body when there is no request or it cannot be serialized
    private val bodyString: String =
        request?.let { Gson().toJson(it) } ?: DSADF.dsadg("", "")

    /**
     * The body never changes after construction, because bodyString is a val computed once from
     * the request given then.
     */
    override fun getBodyString(): String {
        return bodyString
    }

    /**
     * The content type comes from DSADF.dsadg instead of the base class default.
     */
    override fun getBodyContentType(): String {
        return DSADF.dsadg("", "")
    }
}
