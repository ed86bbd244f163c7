/*
 * Builds a text body by inserting functionName into a format pattern and passes LambdaAwsObject as
 * the response type to BaseApiRequest.
 */
package app.network.request2

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.LambdaAwsObject

class LambdaAwsRequest(
    url: String,
    private val functionName: String,
    listener: Response.Listener<LambdaAwsObject>,
    errorListener: Response.ErrorListener
) : BaseApiRequest<LambdaAwsObject>(
    url, LambdaAwsObject::class.java, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        // The pattern comes from DSADF.dsadg, and String.format places functionName into it as-is,
        // with no quoting or escaping.
        return String.format(com.xtn.seapsdk.DSADF.dsadg("", ""), functionName)
    }
}
