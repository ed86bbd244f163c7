/*
 * Sends securityQuestionList as the JSON body of a PUT via BaseApiRequest, with the response typed
 * only as Any.
 */
package app.network.request3

import app.endpoint.registry.BaseApiRequest
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.google.gson.GsonBuilder

class SecurityQuestionRequest(url: String, val securityQuestionList:SecurityQuestionList, listener: Response.Listener<Any>,
                              errorListener: Response.ErrorListener) : BaseApiRequest<Any>(Request.Method.PUT, url, Any::class.java, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getBodyString(): String {
        val builder = GsonBuilder()
        // Keeps characters such as < and & literal rather than Unicode-escaped.
        builder.disableHtmlEscaping()
        // Null fields appear as JSON null instead of being omitted.
        builder.serializeNulls()
        val gson = builder.create()
        return gson.toJson(securityQuestionList)
    }
}
